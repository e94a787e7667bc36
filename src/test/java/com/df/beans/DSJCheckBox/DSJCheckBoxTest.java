package com.df.beans.DSJCheckBox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJCheckBoxTest extends SwingTest {

	/** Down and Enter move to the next component, Up to the previous one. */
	@Test
	public void arrowsAndEnterMoveFocus() {
		final DSJCheckBox a = new DSJCheckBox(), b = new DSJCheckBox();
		// Sits ahead of a, so the focus order has a component before both boxes.
		final JTextField before = new JTextField(4);
		show(before, a, b);
		focus(a);
		key(KeyEvent.VK_DOWN);
		assertSame(b, focusOwner());
		key(KeyEvent.VK_UP);
		assertSame(a, focusOwner());
		// Enter moves the focus on without toggling the box, as checked below.
		key(KeyEvent.VK_ENTER);
		assertSame(b, focusOwner());
		assertFalse("moving does not toggle", a.isSelected() || b.isSelected());
	}

	/** "1" checks the box, anything else clears it. */
	@Test
	public void selectedFromString() {
		DSJCheckBox c = new DSJCheckBox();
		// "1" checks the box; "0", like any other string, clears it.
		c.setSelected("1");
		assertTrue(c.isSelected());
		c.setSelected("0");
		assertFalse(c.isSelected());
	}
}
