/*
 * Checks that Ctrl+Enter in a DSJTextPane hands focus to the next component, a plain text field
 * shown after it.
 */
package com.df.beans.DSJTextPane;

import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJTextPaneTest extends SwingTest {

	/** Ctrl+Enter moves to the next component. */
	@Test
	public void ctrlEnterMovesFocus() {
		final DSJTextPane p = new DSJTextPane();
		p.setPreferredSize(new Dimension(120, 60));
		final JTextField next = new JTextField(4);
		show(p, next);
		focus(p);
		key(KeyEvent.VK_ENTER, KeyEvent.VK_CONTROL);
		assertSame(next, focusOwner());
	}
}
