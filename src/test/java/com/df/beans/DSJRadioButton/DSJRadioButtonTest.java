package com.df.beans.DSJRadioButton;

import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSJRadioButtonTest extends SwingTest {

	/** Right and Enter move to the next component, Left to the previous one. */
	@Test
	public void arrowsAndEnterMoveFocus() {
		final DSJRadioButton a = new DSJRadioButton(), b = new DSJRadioButton();
		show(a, b);
		focus(a);
		// Right and Left move the focus, though the buttons share no group.
		key(KeyEvent.VK_RIGHT);
		assertSame(b, focusOwner());
		key(KeyEvent.VK_LEFT);
		assertSame(a, focusOwner());
		// Enter moves the focus forward, like Right.
		key(KeyEvent.VK_ENTER);
		assertSame(b, focusOwner());
	}
}
