/*
 * Checks the calendar helpers, the Date value model and the day grid against each other. The
 * static leap-year, weekday and month-length functions are compared with GregorianCalendar.
 * Special-date rules are matched on year, month, day and a fourth argument, and value listeners
 * can veto or replace a value before it is stored. Grid tests build a DSDayTable on the event
 * thread, then read renderer components and click cells; cells run row-major, seven per row, and
 * startingCell is the cell of day 1.
 */
package com.df.beans.DSDateChooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DSDayTableTest extends SwingTest {

	/**
	 * Declares Date as its value class; everything else comes from DSAbstractValueModel.
	 */
	static class DateModel extends DSAbstractValueModel {
		public Class getValueClass() { return Date.class; }
	}

	/** Leap years, weekdays (0 = Sunday), month lengths and the special-date rules. */
	@Test
	public void calendarRulesAndSpecialDates() {
		assertFalse(DSJCCalendar.isLeapYear(1900));
		assertTrue(DSJCCalendar.isLeapYear(2000));
		assertTrue(DSJCCalendar.isLeapYear(2024));
		assertFalse(DSJCCalendar.isLeapYear(2023));
		// Months are zero-based and 0 is Sunday: 1 January 2000 was a Saturday (6), 1 March 2000 a
		// Wednesday (3) and 1 January 2024 a Monday (1).
		assertEquals(6, DSJCCalendar.dayOfWeek(1, 0, 2000));
		assertEquals(3, DSJCCalendar.dayOfWeek(1, 2, 2000));
		assertEquals(1, DSJCCalendar.dayOfWeek(1, 0, 2024));
		assertEquals(29, DSJCCalendar.daysInMonth(1, 2024));
		// 1900 is divisible by 100 but not by 400, so its February has 28 days; month 3 is April,
		// with 30.
		assertEquals(28, DSJCCalendar.daysInMonth(1, 1900));
		assertEquals(30, DSJCCalendar.daysInMonth(3, 2023));
		// Sweeps every third year over 800 years on the 13th of each month; Calendar.DAY_OF_WEEK
		// gives 1 for Sunday, so subtracting 1 matches the 0-based weekday.
		for (int y = 1601; y <= 2400; y += 3) {
			for (int m = 0; m < 12; m++) {
				GregorianCalendar g = new GregorianCalendar(y, m, 13);
				assertEquals(g.get(Calendar.DAY_OF_WEEK) - 1, DSJCCalendar.dayOfWeek(13, m, y));
				assertEquals(g.get(Calendar.DAY_OF_WEEK) - 1, DSDateChooser.dayOfWeek(13, m, y));
				assertEquals(g.getActualMaximum(Calendar.DAY_OF_MONTH), DSJCCalendar.daysInMonth(m, y));
			}
			assertEquals(new GregorianCalendar().isLeapYear(y), DSDateChooser.isLeapYear(y));
		}
		DSJCCalendar cal = new DSJCCalendar();
		cal.addSpecialDate(new DSJCCalendar.DayOfWeek(0));
		cal.addSpecialDate(new DSJCCalendar.MonthDayOfMonth(11, 25));
		cal.addSpecialDate(new DSJCCalendar.DateMonthYear(new GregorianCalendar(2024, 6, 4)));
		// MonthWeekDayOfWeek is an inner class, so it needs the enclosing calendar through
		// cal.new.
		cal.addSpecialDate(cal.new MonthWeekDayOfWeek(4, 2, 1));
		// 17 March 2024 was a Sunday and is caught by DayOfWeek(0); 18 March is a Monday that no
		// rule matches.
		assertTrue(cal.isSpecialDate(2024, 2, 17, 3));
		assertFalse(cal.isSpecialDate(2024, 2, 18, 4));
		assertTrue(cal.isSpecialDate(2023, 11, 25, 5));
		assertTrue(cal.isSpecialDate(new GregorianCalendar(2024, 6, 4)));
		// DateMonthYear carries its year, so 4 July 2025 does not match.
		assertFalse(cal.isSpecialDate(2025, 6, 4, 1));
		assertTrue(cal.isSpecialDate(2024, 4, 6, 2));
		// The same day, 6 May 2024, matches with fourth argument 2 but not 3, so the week rule
		// reads that argument.
		assertFalse(cal.isSpecialDate(2024, 4, 6, 3));
		try {
			// 7 is outside the weekday numbers 0 to 6, so the constructor must throw; reaching the
			// next line fails the test.
			new DSJCCalendar.DayOfWeek(7);
			assertTrue(false);
		} catch (IllegalArgumentException e) {
			assertEquals("invalid value for dayOfWeek", e.getMessage());
		}
	}

	/** Listeners may veto or replace a value; only a different object counts as a change. */
	@Test
	public void valueModelListenersMayVetoOrReplace() {
		DateModel m = new DateModel();
		final List<Object> changed = new ArrayList<Object>();
		final Date swap = new Date(5);
		m.addValueListener(new DSJCValueListener() {
			public void valueChanging(DSJCValueEvent e) {
				if (new Date(1).equals(e.getNewValue())) e.setAllowChange(false);
				if (new Date(2).equals(e.getNewValue())) e.setNewValue(swap);
			}
			public void valueChanged(DSJCValueEvent e) { changed.add(e.getNewValue()); }
		});
		Date d = new Date(0);
		m.setValue(d);
		m.setValue(new Date(1));
		assertSame(d, m.getValue());
		m.setValue(new Date(2));
		assertSame(swap, m.getValue());
		// swap is already the stored object, so this is no change; the next Date(5) is equal but a
		// different object, so it counts.
		m.setValue(swap);
		m.setValue(new Date(5));
		// The three changes are Date(0), swap and the second Date(5); the vetoed Date(1) and the
		// repeated swap add none.
		assertEquals(3, changed.size());
	}

	/** Clicks select days through the Date model (vetoable); the grid colours special dates. */
	@Test
	public void clickSelectsADayAndTheModelHearsIt() {
		final DateModel model = new DateModel();
		// 2024 is a leap year, so the cell before 1 March shows 29 February.
		model.setValue(new GregorianCalendar(2024, 2, 15).getTime());
		final DSJCCalendar special = new DSJCCalendar();
		special.addSpecialDate(new DSJCCalendar.DayOfWeek(0));
		final List<String> heard = new ArrayList<String>();
		final DSDayTable t = onEdt(new Callable<DSDayTable>() { public DSDayTable call() {
			DSDayTable t = new DSDayTable(model, special, Locale.US);
			t.setSpecialDateBackground(Color.pink);
			t.setOtherDateForeground(Color.gray);
			return t;
		} });
		t.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { heard.add(e.getActionCommand()); }
		});
		model.addValueListener(new DSJCValueListener() {
			public void valueChanging(DSJCValueEvent e) {
				Calendar c = Calendar.getInstance();
				c.setTime((Date) e.getNewValue());
				heard.add("day " + c.get(Calendar.DAY_OF_MONTH));
				if (c.get(Calendar.DAY_OF_MONTH) == 22) e.setAllowChange(false);
			}
			public void valueChanged(DSJCValueEvent e) { }
		});
		show(t);
		// An offset from startingCell is the day minus one, so +16 is the 17th, a Sunday;
		// startingCell - 1 is the last day of the previous month.
		int sunday17 = t.startingCell + 16, feb = t.startingCell - 1;
		assertEquals(Color.pink, cell(t, sunday17).getBackground());
		assertEquals(t.selectionBackground, cell(t, t.startingCell + 14).getBackground());
		assertEquals(Color.gray, cell(t, feb).getForeground());
		assertEquals("29", ((javax.swing.JLabel) cell(t, feb)).getText());
		// Clicks day 20, then day 22, which the listener vetoes, then day 10.
		clickCell(t, t.startingCell + 19);
		clickCell(t, t.startingCell + 21);
		clickCell(t, t.startingCell + 9);
		Calendar c = Calendar.getInstance();
		c.setTime((Date) model.getValue());
		assertEquals(10, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(10, t.day);
		// Each click reaches the model listener before the action listener, and the vetoed 22
		// still sends DateSelected.
		assertEquals("[day 20, DateSelected, day 22, DateSelected, day 10, DateSelected]", heard.toString());
	}

	/** A new model moves the grid to its month at once. */
	@Test
	public void newModelShowsItsMonth() {
		final DSDayTable t = table(new GregorianCalendar(2024, 2, 15), Locale.US);
		final DateModel july = new DateModel();
		july.setValue(new GregorianCalendar(2024, 6, 10).getTime());
		onEdt(new Runnable() { public void run() { t.setCalendarModel(july); } });
		Calendar first = new GregorianCalendar(2024, 6, 1);
		// This is the first-row column of 1 July in the default locale: with Sunday first,
		// DAY_OF_WEEK 2 gives (2 - 1 + 7) % 7 = 1, and start + 9 is the 10th.
		int start = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
		assertEquals("1", ((javax.swing.JLabel) cell(t, start)).getText());
		assertEquals(t.selectionBackground, cell(t, start + 9).getBackground());
	}

	/** With a Monday-first default locale the headers start on Monday like the grid. */
	@Test
	public void mondayFirstLocaleNamesTheColumns() {
		Locale old = Locale.getDefault();
		// The default locale is set for the whole JVM, so finally restores it for later tests.
		Locale.setDefault(Locale.UK);
		try {
			DSDayTable t = table(new GregorianCalendar(2024, 2, 15), Locale.UK);
			assertEquals("\u4e00", t.table.getColumnModel().getColumn(0).getHeaderValue());
		} finally {
			Locale.setDefault(old);
		}
	}

	private DSDayTable table(final Calendar date, final Locale locale) {
		final DateModel model = new DateModel();
		model.setValue(date.getTime());
		DSDayTable t = onEdt(new Callable<DSDayTable>() { public DSDayTable call() {
			return new DSDayTable(model, null, locale);
		} });
		show(t);
		return t;
	}

	private Component cell(final DSDayTable t, final int i) {
		return onEdt(new Callable<Component>() { public Component call() {
			// prepareRenderer gives the component as the table would paint that cell, with
			// selection and special-date colours applied.
			return t.table.prepareRenderer(t.table.getCellRenderer(i / 7, i % 7), i / 7, i % 7);
		} });
	}

	private void clickCell(DSDayTable t, int i) {
		Rectangle r = t.table.getCellRect(i / 7, i % 7, false);
		click(t.table, r.x + r.width / 2, r.y + r.height / 2);
	}
}
