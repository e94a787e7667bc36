/*
 * Drives DSDateEdit fields with real keystrokes and checks the shown text, the foreground colour
 * and getDateValue, which gives the date as plain digits whatever the mask. Each field is built on
 * the event thread with a date type and twelve columns. Editing ends on Tab or when another field
 * takes focus. The static IsDateTypeAndValueLegal check runs without any field.
 */
package com.df.beans.DSDateEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSDateEditTest extends SwingTest {

	private DSDateEdit edit(int type) {
		return onEdt(() -> {
			DSDateEdit d = new DSDateEdit();
			d.setDateType(type);
			d.setColumns(12);
			return d;
		});
	}

	private String text(DSDateEdit d) {
		return onEdt(() -> d.getText());
	}

	/** Digits typed into a western, an ROC-year and a weekday-mark mask give the date and its weekday. */
	@Test
	public void typesDateIntoEachKindOfMask() {
		DSDateEdit western = edit(DSDateEdit.YYYYMMDD);
		DSDateEdit roc = edit(DSDateEdit.YYYMMDD);
		DSDateEdit named = edit(DSDateEdit.YYYYMMDDWWW);
		DSDateEdit mark = edit(DSDateEdit.YYYYMMDDCWWW);
		show(western, roc, named, mark);
		focus(western);
		type("20240315");
		focus(roc);
		// ROC year 113 is 2024, an offset of 1911, so this field yields the same 20240315 as the
		// western one.
		type("1130315");
		focus(named);
		type("20240315");
		focus(mark);
		// The slashes are typed as well, and the expected text shows they do not shift the digits.
		type("2024/03/15");
		// Tab takes focus off the last field, which ends its input before the checks.
		key(KeyEvent.VK_TAB);
		assertEquals("2024/03/15", text(western));
		assertEquals("\u30C1\u74E3113/03/15", text(roc));
		assertEquals("2024/03/15Fri", text(named));
		assertEquals("2024/03/15\u304D", text(mark));
		for (DSDateEdit d : new DSDateEdit[] {western, roc, named, mark}) {
			assertEquals("20240315", onEdt(() -> d.getDateValue()));
			assertEquals(Color.black, d.getForeground());
		}
	}

	/** Month 13 shows red, loses the weekday and is not taken as a date. */
	@Test
	public void impossibleDateIsRedAndNotTaken() {
		DSDateEdit d = edit(DSDateEdit.YYYYMMDDWWW);
		DSDateEdit other = edit(DSDateEdit.YYYYMMDD);
		show(d, other);
		focus(d);
		type("20240315");
		assertEquals("2024/03/15Fri", text(d));
		// From the caret after the day, five steps left reach the first month digit, so "13"
		// overwrites "03".
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT);
		type("13");
		assertEquals(Color.red, d.getForeground());
		focus(other);
		// Once focus leaves, the invalid date keeps its digits but its weekday turns into three
		// blanks.
		assertEquals("2024/13/15   ", text(d));
		assertFalse(onEdt(() -> d.isDateValueCorrect()));
		assertFalse("20241315".equals(onEdt(() -> d.getDateValue())));
		assertEquals(Color.red, d.getForeground());
	}

	/** Ctrl+V, Shift+Insert and Ctrl+X leave the date as it is; letters and signs are dropped; read-only takes nothing. */
	@Test
	public void pasteCutAndReadOnlyLeaveDateAlone() {
		DSDateEdit d = edit(DSDateEdit.YYYYMMDD);
		show(d);
		onEdt(() -> {
			d.setDateValue("20240315");
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("20991231"), null);
		});
		focus(d);
		// Both paste keys, then select-all and cut, leave 2024/03/15 as it is; the letter and
		// minus are then ignored, and once read-only neither a digit nor Delete changes anything.
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_INSERT, KeyEvent.VK_SHIFT);
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_X, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_HOME);
		type("x-");
		onEdt(() -> d.setEditable(false));
		type("1");
		key(KeyEvent.VK_DELETE);
		assertEquals("2024/03/15", text(d));
		assertEquals("20240315", onEdt(() -> d.getDateValue()));
	}

	/** Delete and Backspace blank digit slots and keep the separators; the weekday follows the date. */
	@Test
	public void deleteAndBackspaceBlankDigits() {
		DSDateEdit d = edit(DSDateEdit.YYYYMMDDWWW);
		show(d);
		focus(d);
		type("20240315");
		for (int i = 0; i < 5; i++) key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_DELETE);
		// Two Deletes blank the month slots and keep the slash; the half-empty date turns red and
		// loses its weekday.
		assertEquals("2024/  /15   ", text(d));
		assertEquals(Color.red, d.getForeground());
		key(KeyEvent.VK_BACK_SPACE);
		key(KeyEvent.VK_BACK_SPACE);
		// The Backspaces return the caret to the blanked slots; 15 April 2024 is a Monday.
		type("04");
		assertEquals("2024/04/15Mon", text(d));
		assertEquals(Color.black, d.getForeground());
	}

	/** Day and year limits per type: leap days, day 00 only for year-month types, ROC year ranges. */
	@Test
	public void legalDatesFollowTheType() {
		assertTrue(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYYMMDD, "20240229"));
		assertFalse(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYYMMDD, "20230229"));
		assertFalse(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYYMMDD, "20240431"));
		assertFalse(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYYMMDD, "20240300"));
		assertTrue(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYYMM, "20240300"));
		// 2910 is ROC year 999 (2910 - 1911), the most that three digits hold; 1910 would be year
		// -1.
		assertTrue(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYMMDD, "29101231"));
		assertFalse(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYYMMDD, "19101231"));
		// With two digits, 2010 is ROC year 99, and 1910 falls below year 1.
		assertTrue(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYMMDD, "20101231"));
		assertFalse(DSDateEdit.IsDateTypeAndValueLegal(DSDateEdit.YYMMDD, "19100101"));
		DSDateEdit d = edit(DSDateEdit.YYYYMM);
		onEdt(() -> {
			d.setDateValue("20240315");
			d.setDateValue("2024-03-15");
		});
		// A YYYYMM field keeps only the year and month of an eight-digit value.
		assertEquals("2024/03", text(d));
		assertEquals("202403", onEdt(() -> d.getDateValue()));
	}
}
