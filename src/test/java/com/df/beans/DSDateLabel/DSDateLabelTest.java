/*
 * Checks that DSDateLabel formats a stored date by its date type, and that an unknown type (41)
 * leaves type 11 in place. Text set under type 32 is reformatted, and resetDate clears the value.
 */
package com.df.beans.DSDateLabel;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;

import org.junit.Test;

public class DSDateLabelTest extends SwingTest {

	/** A YYYYMMDD or YYYYMM value is shown in the chosen layout and read back; reset empties it. */
	@Test
	public void showsDateInChosenLayout() {
		DSDateLabel l = onEdt(() -> new DSDateLabel());
		show(l);
		onEdt(() -> l.setDateValue("20240315"));
		assertEquals("2024/03/15\u304d", onEdt(() -> l.getText()));
		onEdt(() -> l.setDateType(11));
		assertEquals("\u30c1\u74e3113\ue70303\u308b15\u3089\u304d", onEdt(() -> l.getText()));
		onEdt(() -> l.setDateType(41));
		assertEquals(11, l.getDateType());
		onEdt(() -> {
			l.setDateType(32);
			l.setText("202404");
		});
		assertEquals("2024/04", onEdt(() -> l.getText()));
		assertEquals("202404", onEdt(() -> l.getDateValue()));
		onEdt(() -> l.resetDate());
		assertEquals("", onEdt(() -> l.getDateValue()));
	}
}
