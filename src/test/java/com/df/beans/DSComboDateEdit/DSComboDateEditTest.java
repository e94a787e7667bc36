package com.df.beans.DSComboDateEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;
import com.df.beans.DSDateChooser.LcwJButton;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

public class DSComboDateEditTest extends SwingTest {

	private DSComboDateEdit edit;

	@After
	public void closePopup() {
		// Every test sets edit, and disposing the pop-up keeps its window from outliving the test.
		onEdt(new Runnable() { public void run() { edit.m_windowPopup.dispose(); } });
	}

	private boolean popupShowing() {
		return onEdt(new Callable<Boolean>() { public Boolean call() { return edit.m_windowPopup.isShowing(); } });
	}

	/** Waits until the pop-up holds the keyboard focus, as a user would before the next key. */
	private boolean popupFocused() {
		// Waits at most 40 x 25 ms, one second.
		for (int i = 0; i < 40 && !(focusOwner() != null
				&& javax.swing.SwingUtilities.getWindowAncestor(focusOwner()) == edit.m_windowPopup); i++)
			robot().delay(25);
		// As SwingTest.show does for the frame: a freshly mapped window can believe it sits at 0,0.
		onEdt(new Runnable() { public void run() {
			java.awt.Point below = edit.getLocationOnScreen();
			below.y += edit.getHeight();
			if (edit.m_windowPopup.isShowing() && !below.equals(edit.m_windowPopup.getLocation()))
				edit.m_windowPopup.setLocation(below);
		} });
		idle();
		return popupShowing();
	}

	private int windowListeners() {
		return onEdt(new Callable<Integer>() { public Integer call() { return edit.m_windowPopup.getWindowListeners().length; } });
	}

	/** A day button of the shown month in the pop-up chooser. */
	private static LcwJButton day(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof LcwJButton && text.equals(((LcwJButton) k).getText())
					&& !((LcwJButton) k).getForeground().equals(Color.gray)) return (LcwJButton) k;
			if (k instanceof Container && day((Container) k, text) != null) return day((Container) k, text);
		}
		return null;
	}

	/** The button opens the chooser on the field's date; a clicked day is written back and fires DataEnter. */
	@Test
	public void buttonOpensChooserAndDayIsWrittenBack() {
		final int[] enters = new int[1];
		edit = onEdt(new Callable<DSComboDateEdit>() { public DSComboDateEdit call() {
			DSComboDateEdit e = new DSComboDateEdit();
			e.setDateValue("20240315");
			return e;
		} });
		edit.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { enters[0]++; }
		});
		show(edit);
		// Component 1 is clicked as the drop-down button.
		click(edit.getComponent(1));
		assertTrue(popupFocused());
		assertEquals("20240315", edit.m_dateChooser.getDateValue());
		click(day(edit.m_windowPopup, "20"));
		assertFalse(popupShowing());
		assertEquals("20240320", edit.getDateValue());
		// Exactly one DataEnter per chosen day.
		assertEquals(1, enters[0]);
	}

	/** F2 and Alt+Down open the chooser; Esc closes it and leaves the field as it was. */
	@Test
	public void keysOpenAndEscLeavesTheField() {
		edit = onEdt(new Callable<DSComboDateEdit>() { public DSComboDateEdit call() {
			DSComboDateEdit e = new DSComboDateEdit();
			e.setDateValue("20231231");
			return e;
		} });
		show(edit);
		focus(edit.m_dateEditor);
		key(KeyEvent.VK_F2);
		assertTrue(popupFocused());
		int listeners = windowListeners();
		assertEquals("20231231", edit.m_dateChooser.getDateValue());
		key(KeyEvent.VK_ESCAPE);
		assertFalse(popupShowing());
		focus(edit.m_dateEditor);
		// 400 ms outlasts the 250 ms close timer, so it cannot hide the reopened pop-up.
		robot().delay(400); // the closed pop-up's delayed close runs 250 ms after it lost activation
		key(KeyEvent.VK_DOWN, KeyEvent.VK_ALT);
		assertTrue(popupFocused());
		assertEquals(listeners, windowListeners()); // reopening adds no second close handler
		// A changed chooser date followed by Esc must not reach the field.
		onEdt(new Runnable() { public void run() { edit.m_dateChooser.setDateValue("20240115"); } });
		key(KeyEvent.VK_ESCAPE);
		assertFalse(popupShowing());
		assertEquals("20231231", edit.getDateValue());
	}

	/** A year-month field opens the chooser on the 1st and keeps only the month of a chosen day. */
	@Test
	public void monthOnlyFieldOpensOnTheFirst() {
		edit = onEdt(new Callable<DSComboDateEdit>() { public DSComboDateEdit call() {
			DSComboDateEdit e = new DSComboDateEdit();
			e.setDateType(com.df.beans.DSDateEdit.DSDateEdit.YYYYMM);
			e.setDateValue("202405");
			return e;
		} });
		show(edit);
		focus(edit.m_dateEditor);
		key(KeyEvent.VK_F2);
		assertTrue(popupFocused());
		// 202405 opens the chooser on 20240501.
		assertEquals("20240501", edit.m_dateChooser.getDateValue());
		click(day(edit.m_windowPopup, "20"));
		// Day 20 is chosen, but only the year and month are kept: 202405.
		assertEquals("202405", edit.getDateValue());
	}
}
