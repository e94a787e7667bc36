package com.df.beans.DSDateChooser;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DSDateChooserTest extends SwingTest {

	private final List<String> events = new ArrayList<String>();

	private DSDateChooser chooser(final String date) {
		final DSDateChooser c = onEdt(new Callable<DSDateChooser>() { public DSDateChooser call() {
			DSDateChooser c = new DSDateChooser();
			c.setDateValue(date);
			return c;
		} });
		c.addDateConfirmListener(new DateConfirmListener() {
			public void dayButtonClicked(DateConfirmEvent e) { events.add("confirm " + c.getDateValue()); }
		});
		c.addDateCancelListener(new DateCancelListener() {
			public void dateChooserCancel(DateCancelEvent e) { events.add("cancel"); }
		});
		show(c);
		return c;
	}

	/**
	 * Arrows move the highlight and cross into the neighbouring months, PgUp/PgDn change month,
	 * Enter confirms the highlighted day, Esc cancels.
	 */
	@Test
	public void keysMoveTheDayAndConfirmOrCancel() {
		DSDateChooser c = chooser("20240131");
		focus(c.currentDayButton);
		key(KeyEvent.VK_RIGHT);
		assertEquals("20240201", c.getDateValue());
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_LEFT);
		assertEquals("7", c.currentDayButton.getText());
		key(KeyEvent.VK_UP);
		assertEquals("20240131", c.getDateValue());
		key(KeyEvent.VK_PAGE_DOWN);
		assertEquals("20240229", c.getDateValue());
		key(KeyEvent.VK_PAGE_DOWN);
		key(KeyEvent.VK_PAGE_UP);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_ESCAPE);
		assertEquals("[confirm 20240228, cancel]", events.toString());
	}

	/** The 6x7 grid greys the neighbouring months' days; a click on a day confirms it. */
	@Test
	public void gridShowsTheMonthAndAClickConfirms() {
		DSDateChooser c = chooser("20240315");
		Calendar cal = Calendar.getInstance();
		cal.set(2024, Calendar.MARCH, 1);
		int first = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
		assertEquals(42, c.curMonthPanel.getComponentCount());
		StringBuilder grey = new StringBuilder();
		for (int i = 0; i < 42; i++) {
			LcwJButton b = (LcwJButton) c.curMonthPanel.getComponent(i);
			if (b.getForeground().equals(c.COLOR_LASTMONTH) || b.getForeground().equals(c.COLOR_NEXTMONTH))
				grey.append(b.getText()).append(' ');
			if (i == first) assertEquals("1", b.getText());
		}
		String expect = "";
		for (int d = 30 - first; d <= 29; d++) expect += d + " ";
		for (int d = 1; d <= 42 - first - 31; d++) expect += d + " ";
		assertEquals(expect, grey.toString());
		click(c.curMonthPanel.getComponent(first + 19));
		assertEquals("[confirm 20240320]", events.toString());
	}

	/** The month and year spins move the date and clamp the day; the language renames the months. */
	@Test
	public void spinsClampTheDayAndLanguageRenames() {
		final DSDateChooser c = chooser("20240131");
		click(c.monthSpin.m_ButtonUp);
		assertEquals("20240229", c.getDateValue());
		click(c.yearSpin.m_ButtonUp);
		assertEquals("20250228", c.getDateValue());
		assertEquals(2025, c.yearSpin.getValueInt());
		click(c.monthSpin.m_ButtonDown);
		assertEquals("20250128", c.getDateValue());
		String before = c.monthSpin.m_editor.getText();
		onEdt(new Runnable() { public void run() { c.setLanguage(DSDateChooser.ENGLISH); } });
		assertEquals("January", c.monthSpin.m_editor.getText());
		assertEquals(false, before.equals("January"));
		focus(c.yearSpin.m_editor);
		key(KeyEvent.VK_ESCAPE);
		assertEquals("[cancel]", events.toString());
	}

	/** Bad dates and non-digits leave the value alone, day 00 means the 1st, name arrays must be full. */
	@Test
	public void badInputIsIgnored() {
		final DSDateChooser c = onEdt(new Callable<DSDateChooser>() { public DSDateChooser call() {
			DSDateChooser c = new DSDateChooser();
			c.setDateValue("20240229");
			c.setDateValue("20230229");
			c.setDateValue("2024-3-1");
			c.setDateValue("20241301");
			return c;
		} });
		assertEquals("20240229", c.getDateValue());
		onEdt(new Runnable() { public void run() { c.setDateValue("20240300"); } });
		assertEquals("20240301", c.getDateValue());
		assertEquals(false, c.setMonthNames(new String[11]));
		assertEquals(false, c.setWeekDayNames(new String[] {"S", "M", "T", "W", "T", "F"}));
		assertEquals(true, c.setWeekDayNames(new String[] {"S", "M", "T", "W", "T", "F", "A"}));
		assertEquals("A", c.jLabelWeekDays[6].getText());
		assertEquals("00070305", c.calcDateValueByYearMonthDay(7, 3, 5));
		assertEquals("00000000", c.calcDateValueByYearMonthDay(2023, 2, 29));
	}
}
