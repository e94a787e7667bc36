package com.df.beans.DSJTabbedPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.DSJPanel.DSJPanel;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class DSJTabbedPaneTest extends SwingTest {

	private DSJTabbedPane tabs(final String mnemonics) {
		// Built here but filled on the EDT below.
		final DSJTabbedPane t = new DSJTabbedPane();
		onEdt(new Runnable() { public void run() {
			t.setIsUseAltKey(true);
			// Tabs follow the letter order: "abc" puts a at index 0, b at 1, c at 2.
			for (char ch : mnemonics.toCharArray()) {
				DSJPanel p = new DSJPanel();
				p.setMnemonicChar(ch);
				t.add(p, "Tab " + ch);
			}
			t.setPreferredSize(new Dimension(300, 120));
		} });
		return t;
	}

	/** A tab's mnemonic letter selects it, typed plain, with Ctrl or with Alt. */
	@Test
	public void mnemonicLetterSelectsTab() {
		final DSJTabbedPane t = tabs("abc");
		show(t);
		focus(t);
		key(KeyEvent.VK_C);
		assertEquals(2, selected(t));
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		assertEquals(0, selected(t));
		key(KeyEvent.VK_B, KeyEvent.VK_ALT);
		assertEquals(1, selected(t));
	}

	/** A plain letter passes over a tab that is not a DSJPanel to the one with that mnemonic. */
	@Test
	public void mnemonicLetterPassesOverPlainTab() {
		final DSJTabbedPane t = tabs("a");
		onEdt(new Runnable() { public void run() {
			// The plain JPanel takes index 1, so the c tab lands at index 2.
			t.add(new JPanel(), "Plain");
			DSJPanel p = new DSJPanel();
			p.setMnemonicChar('c');
			t.add(p, "Tab c");
		} });
		show(t);
		focus(t);
		key(KeyEvent.VK_C);
		assertEquals(2, selected(t));
	}

	/** Ctrl+Tab goes to the next enabled tab and wraps, with Shift back; Down moves the focus on. */
	@Test
	public void ctrlTabCyclesEnabledTabsDownMovesOn() {
		final DSJTabbedPane t = tabs("abcd");
		// Tab 1 is disabled, so the Ctrl+Tab steps below skip it.
		onEdt(new Runnable() { public void run() { t.setEnabledAt(1, false); } });
		final JTextField next = new JTextField(4);
		show(t, next);
		focus(t);
		// From tab 0, index 1 is passed over and tab 2 selected.
		key(KeyEvent.VK_TAB, KeyEvent.VK_CONTROL);
		assertEquals(2, selected(t));
		key(KeyEvent.VK_TAB, KeyEvent.VK_CONTROL);
		// From 2 to 3, then wrapping to 0.
		key(KeyEvent.VK_TAB, KeyEvent.VK_CONTROL);
		assertEquals(0, selected(t));
		// Shift runs backwards, wrapping from 0 to 3.
		key(KeyEvent.VK_TAB, KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT);
		assertEquals(3, selected(t));
		// Ctrl+Enter also goes forward, wrapping from 3 to 0.
		key(KeyEvent.VK_ENTER, KeyEvent.VK_CONTROL);
		assertEquals(0, selected(t));
		// Down moves the focus on and leaves the selected tab as it was.
		key(KeyEvent.VK_DOWN);
		assertSame(next, focusOwner());
		assertEquals(0, selected(t));
	}

	/**
	 * Read on the EDT.
	 */
	private static int selected(final DSJTabbedPane t) {
		return onEdt(new Callable<Integer>() { public Integer call() { return t.getSelectedIndex(); } });
	}
}
