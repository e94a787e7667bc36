/*
 * Checks DSJTextField and DSJTextFieldPopup with real keys: focus moves on Enter, Down, Up and
 * Tab, DataEnter fires only for changed entries, the F-key mask filters FKey events, the text
 * limit cuts text, and the popup's button and editor both fire FKey. The field helper records the
 * source of each DataEnter, so assertions can tell which field reported.
 */
package com.df.beans.DSJTextField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DSJTextFieldTest extends SwingTest {

	private DSJTextField field(List<Object> events) {
		final DSJTextField f = new DSJTextField();
		f.setColumns(6);
		f.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { events.add(e.getSource()); }
		});
		return f;
	}

	/** Enter and Down move on, Up moves back; DataEnter fires once per changed entry, on Enter or focus loss. */
	@Test
	public void keysMoveFocusAndDataEnterFiresOnChange() {
		final List<Object> events = new ArrayList<Object>();
		final DSJTextField a = field(events), b = field(events), c = field(events);
		show(a, b, c);
		focus(a);
		// Nothing was typed in a, so leaving by Enter reports nothing.
		key(KeyEvent.VK_ENTER);
		assertSame(b, focusOwner());
		assertEquals("unchanged text fires nothing", 0, events.size());
		key(KeyEvent.VK_DOWN);
		assertSame(c, focusOwner());
		key(KeyEvent.VK_UP);
		assertSame(b, focusOwner());
		key(KeyEvent.VK_UP);
		assertSame(a, focusOwner());
		// Enter both commits and moves focus here, yet only one event from a is expected.
		type("x");
		key(KeyEvent.VK_ENTER);
		assertSame(b, focusOwner());
		assertEquals("Enter and the focus loss after it fire once", 1, events.size());
		assertSame(a, events.get(0));
		type("y");
		// Tab is not Enter; b's change is reported by its focus loss.
		key(KeyEvent.VK_TAB);
		assertSame(c, focusOwner());
		assertEquals(2, events.size());
		assertSame(b, events.get(1));
	}

	/** Only the F-keys in the mask fire, carrying their key; the text limit cuts typed and set text. */
	@Test
	public void maskedFKeysAndTextLimit() {
		final List<Integer> keys = new ArrayList<Integer>();
		final DSJTextField f = field(new ArrayList<Object>());
		f.setFKeyMask(FKeyEvent.FKEYMASK_F2 | FKeyEvent.FKEYMASK_F5);
		f.addFKeyListener(new FKeyListener() {
			public void FKey(FKeyEvent e) { keys.add(e.getFKey()); }
		});
		f.setText("abcdef");
		// The limit -4 cuts "abcdef" to its first four characters, "abcd".
		f.setTextLimit(-4);
		assertEquals("abcd", text(f));
		show(f);
		focus(f);
		// F3 is outside the mask and Shift+F2 carries a modifier, so of these three keys only F5
		// is recorded.
		key(KeyEvent.VK_F3);
		key(KeyEvent.VK_F5);
		key(KeyEvent.VK_F2, KeyEvent.VK_SHIFT);
		assertEquals("[" + KeyEvent.VK_F5 + "]", keys.toString());
		// End then Backspace leaves "abc", so only the "x" of "xyz" fits the four-character limit.
		key(KeyEvent.VK_END);
		key(KeyEvent.VK_BACK_SPACE);
		type("xyz");
		assertEquals("abcx", text(f));
	}

	/** The button and F2 in the editor both fire an FKey event for F2. */
	@Test
	public void popupButtonAndF2FireFKey() {
		final List<String> got = new ArrayList<String>();
		final DSJTextFieldPopup p = new DSJTextFieldPopup();
		p.setPreferredSize(new Dimension(150, 24));
		p.addFKeyListener(new FKeyListener() {
			// Each entry tells whether the source is the popup itself and whether the key is F2.
			public void FKey(FKeyEvent e) { got.add((e.getSource() == p) + " " + (e.getFKey() == KeyEvent.VK_F2)); }
		});
		show(p);
		click(p.m_Button);
		assertSame(p.m_editor, focusOwner());
		key(KeyEvent.VK_F2);
		assertEquals("[true true, true true]", got.toString());
	}

	/**
	 * Reads the text on the event dispatch thread through onEdt.
	 */
	private static String text(final DSJTextField f) {
		return onEdt(new Callable<String>() { public String call() { return f.getText(); } });
	}
}
