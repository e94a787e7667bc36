/*
 * Checks that the number label formats a set value, a change of decimal count and parsed text as
 * grouped fixed decimals, and that free-number mode shows only the decimals the value needs,
 * keeping the point even for a whole number.
 */
package com.df.beans.DSNumberLabel;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;

import org.junit.Test;

public class DSNumberLabelTest extends SwingTest {

	/** The label shows numbers as the edits format them: grouped fixed decimals, or free decimals. */
	@Test
	public void showsFormattedNumbers() {
		DSNumberLabel l = onEdt(() -> new DSNumberLabel());
		DSNumberLabel free = onEdt(() -> {
			DSNumberLabel x = new DSNumberLabel();
			x.setFreeNumber(true);
			x.setValue(1234.5600);
			return x;
		});
		show(l, free);
		assertEquals("0.00", onEdt(() -> l.getText()));
		onEdt(() -> l.setValue(9876.5));
		assertEquals("9,876.50", onEdt(() -> l.getText()));
		onEdt(() -> l.setDecimals(0));
		// With decimals at 0, the shown 9,876.50 rounds to 9,877.
		assertEquals("9,877", onEdt(() -> l.getText()));
		// setText is read as a number and reformatted, so 1234567.5 shows as 1,234,568 and
		// getValueLong gives the rounded 1234568.
		onEdt(() -> l.setText("1234567.5"));
		assertEquals("1,234,568", onEdt(() -> l.getText()));
		assertEquals(1234568L, (long) onEdt(() -> l.getValueLong()));
		assertEquals("1,234.56", onEdt(() -> free.getText()));
		onEdt(() -> free.setValue(7));
		assertEquals("7.", onEdt(() -> free.getText()));
	}
}
