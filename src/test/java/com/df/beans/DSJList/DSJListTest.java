/*
 * Checks that Enter in a DSJList moves the focus to the next component.
 */
package com.df.beans.DSJList;

import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJListTest extends SwingTest {

	/** Enter moves to the next component. */
	@Test
	public void enterMovesFocus() {
		final DSJList l = new DSJList();
		l.setListData(new Object[] {"one", "two"});
		final JTextField next = new JTextField(4);
		show(l, next);
		focus(l);
		key(KeyEvent.VK_ENTER);
		assertSame(next, focusOwner());
	}
}
