/*
 * Checks that DSJEditorPane stops typing at its text limit and that Ctrl+Enter moves the focus on
 * instead of adding a line.
 */
package com.df.beans.DSJEditorPane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJEditorPaneTest extends SwingTest {

	/** Typing stops at the text limit; Ctrl+Enter moves to the next component. */
	@Test
	public void limitAndCtrlEnterMovesFocus() {
		final DSJEditorPane p = new DSJEditorPane();
		p.setColumns(8);
		p.setRows(2);
		p.setTextLimit(4);
		final JTextField next = new JTextField(4);
		show(p, next);
		focus(p);
		// With a limit of 4, "abcdef" keeps "abcd"; the Ctrl+Enter that follows adds no line break
		// to the text.
		type("abcdef");
		key(KeyEvent.VK_ENTER, KeyEvent.VK_CONTROL);
		assertSame(next, focusOwner());
		assertEquals("abcd", p.getText());
	}
}
