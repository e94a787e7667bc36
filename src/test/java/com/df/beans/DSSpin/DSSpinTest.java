/*
 * Drives the numeric spin through its up and down buttons and Alt+arrow keys, checking stepping,
 * clamping at the bounds, button enabling and DataEnter counts. It then checks how
 * setTransTabKeyCode redirects Enter, and that OkCancelBean forwards its button events. Setup runs
 * on the event thread before show, and values are read back on it through value.
 */
package com.df.beans.DSSpin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DSSpinTest extends SwingTest {

	/** Buttons and Alt+Up / Alt+Down step by the step, clamp at max and min and fire DataEnter. */
	@Test
	public void stepsWithinBoundsAndDisablesButtons() {
		final DSSpin spin = new DSSpin();
		final int[] enters = new int[1];
		// With step 0.5 starting from 9.0, one up click reaches 9.5 and one more step reaches the
		// max of 10.
		onEdt(new Runnable() { public void run() {
			spin.setDecimals(1);
			spin.setMin(0);
			spin.setMax(10);
			spin.setStep(0.5);
			spin.setValue(9.0);
			spin.addDataEnterListener(new DataEnterListener() {
				public void DataEnter(DataEnterEvent e) { enters[0]++; }
			});
			spin.setPreferredSize(new java.awt.Dimension(120, 24));
		} });
		show(spin);
		// The button click counts one DataEnter, so the counter is 1 here.
		click(spin.m_ButtonUp);
		assertEquals(9.5, value(spin), 0);
		assertEquals(1, enters[0]);
		assertTrue(spin.m_ButtonUp.isEnabled());
		focus(spin.m_editor);
		key(KeyEvent.VK_UP, KeyEvent.VK_ALT);
		assertEquals(10.0, value(spin), 0);
		// At 10.0 the value equals max, so the up button is disabled, and the next Alt+Up leaves
		// the value at 10.0.
		assertFalse(spin.m_ButtonUp.isEnabled());
		key(KeyEvent.VK_UP, KeyEvent.VK_ALT);
		assertEquals(10.0, value(spin), 0);
		key(KeyEvent.VK_DOWN, KeyEvent.VK_ALT);
		assertEquals(9.5, value(spin), 0);
		assertTrue(spin.m_ButtonUp.isEnabled());
		// setValue(0.5) puts the value one step above min, so the down click lands on 0.0 and
		// disables the down button.
		onEdt(new Runnable() { public void run() { spin.setValue(0.5); } });
		click(spin.m_ButtonDown);
		assertEquals(0.0, value(spin), 0);
		assertFalse(spin.m_ButtonDown.isEnabled());
		// The count ends at 2 after two button clicks, three Alt+arrow presses and one setValue.
		assertEquals(2, enters[0]);
	}

	/** With a tab code set, Enter goes to the adapter as that code, fires no DataEnter and keeps the focus. */
	@Test
	public void tabCodeHandsEnterToTheAdapter() {
		final DSSpin spin = new DSSpin();
		final List<Integer> codes = new ArrayList<Integer>();
		final int[] enters = new int[1];
		// The adapter records only KEY_PRESSED events, so the single Enter press is expected to
		// appear once, as the F12 code.
		spin.setTransTabKeyCode(KeyEvent.VK_F12, new com.df.beans.Event.TabKeyAdapter() {
			public void TabKey(KeyEvent e) { if (e.getID() == KeyEvent.KEY_PRESSED) codes.add(e.getKeyCode()); }
		});
		spin.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { enters[0]++; }
		});
		show(spin);
		focus(spin.m_editor);
		key(KeyEvent.VK_UP, KeyEvent.VK_ALT);
		key(KeyEvent.VK_ENTER);
		assertEquals("[" + KeyEvent.VK_F12 + "]", codes.toString());
		// Even after the Alt+Up step, the DataEnter counter stays at 0 in this test.
		assertEquals(0, enters[0]);
		assertTrue(spin.m_editor.hasFocus());
	}

	/** Each click on OK, Cancel and Help reaches the listeners as the bean's own event. */
	@Test
	public void okCancelHelpReachListeners() {
		final OkCancelBean bean = new OkCancelBean();
		final List<String> got = new ArrayList<String>();
		bean.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each entry records whether the event's source is the bean itself, followed by
				// its action command.
				got.add((e.getSource() == bean) + " " + e.getActionCommand());
			}
		});
		show(bean);
		// The three buttons sit in the bean's first child container, in the order OK, Cancel,
		// Help, as the expected list shows.
		java.awt.Container row = (java.awt.Container) bean.getComponent(0);
		for (int i = 0; i < 3; i++) click(row.getComponent(i));
		assertEquals("[true OkEvent, true CancelEvent, true HelpEvent]", got.toString());
	}

	/**
	 * Reads the value on the event thread and boxes it through a Callable.
	 */
	private double value(final DSSpin spin) {
		return onEdt(new Callable<Double>() { public Double call() { return spin.getValueDouble(); } });
	}
}
