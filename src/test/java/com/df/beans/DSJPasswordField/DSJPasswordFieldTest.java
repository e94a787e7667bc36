/*
 * Checks that DSJPasswordField stops typing at its text limit, that Enter and Down move the focus
 * to the next field, and that Up moves it back.
 */
package com.df.beans.DSJPasswordField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSJPasswordFieldTest extends SwingTest {

	/** Typing stops at the text limit; Enter and Down move on, Up moves back. */
	@Test
	public void limitAndKeysMoveFocus() {
		final DSJPasswordField a = new DSJPasswordField(), b = new DSJPasswordField(), c = new DSJPasswordField();
		for (DSJPasswordField f : new DSJPasswordField[] {a, b, c}) f.setColumns(5);
		a.setTextLimit(3);
		show(a, b, c);
		focus(a);
		// With a limit of 3, "abcde" keeps "abc"; getPassword returns a char array, so it is made
		// into a String to compare.
		type("abcde");
		assertEquals("abc", new String(a.getPassword()));
		key(KeyEvent.VK_ENTER);
		assertSame(b, focusOwner());
		key(KeyEvent.VK_DOWN);
		assertSame(c, focusOwner());
		key(KeyEvent.VK_UP);
		assertSame(b, focusOwner());
	}
}
