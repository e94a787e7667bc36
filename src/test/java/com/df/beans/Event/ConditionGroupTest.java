/*
 * Binds two date edits with ConditionGroup, then types dates into them, each followed by Enter. It
 * checks both the stored YYYYMMDD values and the editor text, which is shown as year/month/day
 * plus a weekday name.
 */
package com.df.beans.Event;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.DSComboDateEdit.DSComboDateEdit;

import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import org.junit.Test;

public class ConditionGroupTest extends SwingTest {

	/** Enter in "from" fills an empty "to"; an earlier date entered in "to" swaps the pair. */
	@Test
	public void fromToPairKeptInOrderOnEnter() {
		final DSComboDateEdit from = new DSComboDateEdit(), to = new DSComboDateEdit();
		new ConditionGroup(from, to);
		Callable<String> pair = new Callable<String>() { public String call() {
			return from.getDateValue() + "-" + to.getDateValue() + " " + from.m_dateEditor.getText()
					+ "-" + to.m_dateEditor.getText();
		} };
		show(from, to);
		focus(from.m_dateEditor);
		type("20240310");
		key(KeyEvent.VK_ENTER);
		assertEquals("20240310-20240310 2024/03/10Sun-2024/03/10Sun", onEdt(pair));
		focus(to.m_dateEditor);
		type("20240301");
		key(KeyEvent.VK_ENTER);
		// The pair swaps: from takes the earlier date just typed, and to keeps the later one.
		assertEquals("20240301-20240310 2024/03/01Fri-2024/03/10Sun", onEdt(pair));
	}
}
