package com.df.beans.DSDateChooser;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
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
		// 31 Jan, then Right gives 1 Feb, Down 8 Feb, Left 7 Feb, Up 31 Jan. PgDn clamps to 29
		// Feb, PgDn and PgUp return to 29 Feb, and Left gives 28 Feb, which Enter confirms.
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

	/** Enter on a day and Esc in the year editor fire events whose source is the chooser. */
	@Test
	public void keyEventsComeFromTheChooser() {
		final DSDateChooser c = chooser("20240315");
		final List<Object> sources = new ArrayList<Object>();
		c.addDateConfirmListener(new DateConfirmListener() {
			public void dayButtonClicked(DateConfirmEvent e) { sources.add(e.getSource()); }
		});
		c.addDateCancelListener(new DateCancelListener() {
			public void dateChooserCancel(DateCancelEvent e) { sources.add(e.getSource()); }
		});
		focus(c.currentDayButton);
		key(KeyEvent.VK_ENTER);
		focus(c.yearSpin.m_editor);
		key(KeyEvent.VK_ESCAPE);
		// Both sources must be the chooser, not the day button or the spin editor that had focus.
		assertEquals(Arrays.<Object>asList(c, c), sources);
	}

	/** A read-only chooser lets only Esc through from a day; made editable again, its spins work. */
	@Test
	public void readOnlyIgnoresDayKeysUntilEditableAgain() {
		final DSDateChooser c = chooser("20240315");
		onEdt(new Runnable() { public void run() { c.setEditable(false); } });
		focus(c.currentDayButton);
		// Read-only: the move, the month change and Enter are ignored, and only Esc fires.
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_PAGE_DOWN);
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_ESCAPE);
		assertEquals("20240315", c.getDateValue());
		assertEquals("[cancel]", events.toString());
		onEdt(new Runnable() { public void run() { c.setEditable(true); } });
		click(c.yearSpin.m_ButtonUp);
		assertEquals("20250315", c.getDateValue());
	}

	/** A new chooser holds one grid of 42 days, and Down moves a week from today. */
	@Test
	public void newChooserHasOneGrid() {
		final DSDateChooser c = onEdt(new Callable<DSDateChooser>() { public DSDateChooser call() {
			return new DSDateChooser();
		} });
		show(c);
		// 6 weeks of 7 days.
		assertEquals(42, c.curMonthPanel.getComponentCount());
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// This is today's grid index: the 1st's column plus day - 1. Down stays in the grid only
		// below index 35. day + 7 may roll into the next month, and the lenient Calendar then
		// gives that month's day, as the button shows.
		if ((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7 + day - 1 < 35) {
			cal.set(Calendar.DAY_OF_MONTH, day + 7);
			focus(c.currentDayButton);
			key(KeyEvent.VK_DOWN);
			assertEquals(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)), c.currentDayButton.getText());
		}
	}

	/** After a larger font the day grid still starts right under the week-day title. */
	@Test
	public void largerFontKeepsTheGridUnderTheTitle() {
		final DSDateChooser c = chooser("20240315");
		onEdt(new Runnable() { public void run() {
			c.setFont(new Font("DialogInput", 0, 24));
			c.validate();
		} });
		// The grid starts exactly at the title's bottom edge.
		assertEquals(c.weekDaysTitlePanel.getY() + c.weekDaysTitlePanel.getHeight(), c.curMonthPanel.getY());
	}

	/** With a Monday-first default locale the titles and the red weekend columns follow the grid. */
	@Test
	public void mondayFirstLocaleShiftsTitlesAndWeekends() {
		Locale old = Locale.getDefault();
		// The UK starts the week on Monday. The default locale is JVM-wide, hence the restore in
		// finally.
		Locale.setDefault(Locale.UK);
		try {
			DSDateChooser c = chooser("20240315");
			assertEquals(c.taiwanWeekDays[1], c.jLabelWeekDays[0].getText());
			// March 2024 starts on a Friday, so with Monday first index 7 is Monday the 4th
			// (black) and index 12 is Saturday the 9th (red).
			assertEquals(Color.black, c.curMonthPanel.getComponent(7).getForeground());
			assertEquals(Color.red, c.curMonthPanel.getComponent(12).getForeground());
		} finally {
			Locale.setDefault(old);
		}
	}

	/** The 6x7 grid greys the neighbouring months' days; a click on a day confirms it. */
	@Test
	public void gridShowsTheMonthAndAClickConfirms() {
		DSDateChooser c = chooser("20240315");
		Calendar cal = Calendar.getInstance();
		cal.set(2024, Calendar.MARCH, 1);
		// The 1st's column, 0 to 6.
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
		// February 2024 has 29 days and March 31. With Sunday first the 1st is column 5, giving
		// 25..29 before it and 42 - 5 - 31 = 6 days (1..6) after it.
		for (int d = 30 - first; d <= 29; d++) expect += d + " ";
		for (int d = 1; d <= 42 - first - 31; d++) expect += d + " ";
		assertEquals(expect, grey.toString());
		// Index first + 19 is 20 March.
		click(c.curMonthPanel.getComponent(first + 19));
		assertEquals("[confirm 20240320]", events.toString());
	}

	/** The month and year spins move the date and clamp the day; the language renames the months. */
	@Test
	public void spinsClampTheDayAndLanguageRenames() {
		final DSDateChooser c = chooser("20240131");
		// 31 Jan goes up a month to 29 Feb (leap year), then up a year to 28 Feb 2025. The month
		// down keeps the clamped 28.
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

	/**
	 * Bad dates and non-digits leave the value alone, day 00 and the no-date value are kept as
	 * given (the latter leaving the month shown), name arrays must be full.
	 */
	@Test
	public void badInputIsIgnored() {
		final DSDateChooser c = onEdt(new Callable<DSDateChooser>() { public DSDateChooser call() {
			DSDateChooser c = new DSDateChooser();
			c.setDateValue("20240229");
			// 2023 has no 29 Feb, "2024-3-1" holds non-digits and month 13 does not exist; all
			// three leave 20240229.
			c.setDateValue("20230229");
			c.setDateValue("2024-3-1");
			c.setDateValue("20241301");
			return c;
		} });
		assertEquals("20240229", c.getDateValue());
		onEdt(new Runnable() { public void run() { c.setDateValue("20240300"); } });
		assertEquals("20240300", c.getDateValue());
		onEdt(new Runnable() { public void run() { c.setDateValue("00000000"); } });
		assertEquals("00000000", c.getDateValue());
		// The no-date value leaves the year spin on 2024.
		assertEquals(2024, c.yearSpin.getValueInt());
		// Month names need 12 entries and weekday names 7; shorter arrays are refused.
		assertEquals(false, c.setMonthNames(new String[11]));
		assertEquals(false, c.setWeekDayNames(new String[] {"S", "M", "T", "W", "T", "F"}));
		assertEquals(true, c.setWeekDayNames(new String[] {"S", "M", "T", "W", "T", "F", "A"}));
		assertEquals("A", c.jLabelWeekDays[6].getText());
		// Year 7 is zero-padded to four digits.
		assertEquals("00070305", c.calcDateValueByYearMonthDay(7, 3, 5));
		// An impossible date gives the no-date value.
		assertEquals("00000000", c.calcDateValueByYearMonthDay(2023, 2, 29));
	}
}
