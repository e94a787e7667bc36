/*
 * Steps a three-month text spin that starts at index 1, using its buttons and Alt+Down. It checks
 * the wrap at both ends, the current index and the DataEnter count, then types into the editor and
 * checks the shown item afterwards.
 */
package com.df.beans.DSTextSpin;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSTextSpinTest extends SwingTest {

	/** Up wraps past the end, down wraps from the first item; typing leaves the text alone. */
	@Test
	public void stepsThroughListWrappingRound() {
		final DSTextSpin spin = new DSTextSpin(new String[] {"Jan", "Feb", "Mar"}, 1);
		final int[] enters = new int[1];
		spin.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { enters[0]++; }
		});
		spin.setPreferredSize(new java.awt.Dimension(100, 24));
		show(spin);
		// Starting from Feb at index 1, up gives Mar, then wraps to Jan; down from Jan wraps back
		// to Mar at index 2.
		click(spin.m_ButtonUp);
		assertEquals("Mar", spin.m_editor.getText());
		click(spin.m_ButtonUp);
		assertEquals("Jan", spin.m_editor.getText());
		click(spin.m_ButtonDown);
		assertEquals("Mar", spin.m_editor.getText());
		assertEquals(2, spin.getCurTextItemIdx());
		// The three button clicks give three DataEnter events.
		assertEquals(3, enters[0]);
		focus(spin.m_editor);
		key(KeyEvent.VK_DOWN, KeyEvent.VK_ALT);
		assertEquals("Feb", spin.m_editor.getText());
		type("x");
		key(KeyEvent.VK_BACK_SPACE);
		assertEquals("Feb", spin.m_editor.getText());
	}
}
