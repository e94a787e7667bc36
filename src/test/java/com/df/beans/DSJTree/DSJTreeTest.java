/*
 * Checks DSJTree's key handling: an F-key fires FKey only when its bit is in m_FKeyMask, and Enter
 * and Tab each fire DataEnter and move focus to the next component.
 */
package com.df.beans.DSJTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJTreeTest extends SwingTest {

	/** Masked F-keys fire FKey with their key; Enter and Tab fire DataEnter and move on. */
	@Test
	public void fKeysAndDataEnter() {
		final List<String> got = new ArrayList<String>();
		final DSJTree t = new DSJTree();
		t.m_FKeyMask = FKeyEvent.FKEYMASK_F3;
		t.addFKeyListener(new FKeyListener() {
			// F-key codes are consecutive, so VK_F3 - VK_F1 + 1 gives 3 and the entry "F3".
			public void FKey(FKeyEvent e) { got.add("F" + (e.getFKey() - KeyEvent.VK_F1 + 1)); }
		});
		t.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { got.add("enter"); }
		});
		final JTextField next = new JTextField(4);
		show(t, next);
		focus(t);
		// F4 is outside the F3-only mask and adds nothing.
		key(KeyEvent.VK_F4);
		key(KeyEvent.VK_F3);
		key(KeyEvent.VK_ENTER);
		assertSame(next, focusOwner());
		focus(t);
		key(KeyEvent.VK_TAB);
		assertSame(next, focusOwner());
		assertEquals("[F3, enter, enter]", got.toString());
	}
}
