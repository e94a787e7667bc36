package com.df.beans.DSComboNumberEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

public class DSComboNumberEditTest extends SwingTest {
	private DSComboNumberEdit edit;
	private int dataEnters;

	private DSComboNumberEdit create(final boolean free, final double value) {
		edit = onEdt(new Callable<DSComboNumberEdit>() {
			public DSComboNumberEdit call() {
				DSComboNumberEdit n = new DSComboNumberEdit();
				n.setFreeNumber(free);
				n.setValue(value);
				n.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { dataEnters++; }
				});
				return n;
			}
		});
		show(edit, new JTextField(5));
		return edit;
	}

	@After
	public void closePopup() {
		onEdt(new Runnable() { public void run() { edit.calculatorPopupWindow.dispose(); } });
	}

	/** Waits until the pop-up holds the keyboard focus, as a user would before the next key. */
	private boolean popupFocused() {
		for (int i = 0; i < 40 && !(focusOwner() != null
				&& SwingUtilities.getWindowAncestor(focusOwner()) == edit.calculatorPopupWindow); i++)
			robot().delay(25);
		return popupShowing();
	}

	private boolean popupShowing() {
		return onEdt(new Callable<Boolean>() { public Boolean call() { return edit.calculatorPopupWindow.isShowing(); } });
	}

	private int windowListeners() {
		return onEdt(new Callable<Integer>() { public Integer call() { return edit.calculatorPopupWindow.getWindowListeners().length; } });
	}

	private String text(final JTextField field) {
		return onEdt(new Callable<String>() { public String call() { return field.getText(); } });
	}

	/** Job, fixed editor: the button opens the calculator seeded with the value; OK writes back. */
	@Test
	public void buttonOpensCalculatorAndOkWritesBack() {
		create(false, 12.5);
		click(edit.m_numEditor);
		// Five pixels in from the right edge falls on the drop-down button.
		click(edit, edit.getWidth() - 5, edit.getHeight() / 2);
		assertTrue(popupFocused());
		assertEquals("12.5", edit.m_calculator.getStringValue());
		key(KeyEvent.VK_8, KeyEvent.VK_SHIFT);
		type("2=");
		key(KeyEvent.VK_ENTER);
		assertFalse(popupShowing());
		// The fixed editor shows two decimals: 12.5 x 2 = 25.00.
		assertEquals("25.00", text(edit.m_numEditor));
		// OK fires DataEnter once.
		assertEquals(1, dataEnters);
	}

	/** Job, free editor: F2 opens the calculator; Cancel (Esc) leaves the value, OK takes the result. */
	@Test
	public void f2OpensCalculatorAndCancelLeavesValue() {
		create(true, 3.25);
		click(edit.m_freeNumEditor);
		key(KeyEvent.VK_F2);
		assertTrue(popupFocused());
		int listeners = windowListeners();
		// The typed 9 is thrown away by Esc, so the value stays 3.25.
		type("9");
		key(KeyEvent.VK_ESCAPE);
		assertFalse(popupShowing());
		assertEquals(3.25, edit.getValueDouble(), 0);
		click(edit.m_freeNumEditor);
		// Without the wait, the earlier pop-up's close timer could hide the reopened one.
		robot().delay(400);                        // the closed pop-up's delayed close runs out first
		key(KeyEvent.VK_F2);
		assertTrue(popupFocused());
		assertEquals(listeners, windowListeners());                  // reopening adds no second close handler
		key(KeyEvent.VK_EQUALS, KeyEvent.VK_SHIFT);
		type("1.5=");
		// Calculator coordinates of the OK button; they move if the calculator's layout changes.
		click(edit.m_calculator, 208, 116);                          // the OK button
		assertFalse(popupShowing());
		// 3.25 + 1.5 = 4.75.
		assertEquals(4.75, edit.getValueDouble(), 0);
	}
}
