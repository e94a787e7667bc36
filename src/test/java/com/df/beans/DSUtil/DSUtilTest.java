/*
 * Checks the date helpers on YYYYMMDD strings: parsing a value that has a trailing time, moves
 * across month, year and leap-day boundaries, and today. It also checks formatDouble's decimal
 * rounding, and a day move across a daylight-saving change in New York time.
 */
package com.df.beans.DSUtil;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class DSUtilTest {

	/** YYYYMMDD read into Date and Calendar and written back, moved by days, today, rounding. */
	@Test
	public void readsWritesMovesAndRounds() {
		assertEquals("20240315", DSUtil.formatDate(DSUtil.readToDate("20240315120000")));
		assertEquals("20241231", DSUtil.formatCalendar(DSUtil.readToCalendar("20241231")));
		// 2024 is a leap year, so 28 Feb plus 2 days is 1 Mar, and 29 Feb minus 366 days is 28 Feb
		// of the year before.
		assertEquals("20240301", DSUtil.moveDate("20240228", 2));
		assertEquals("20230228", DSUtil.moveDate("20240229", -366));
		assertEquals("20250101", DSUtil.moveDate("20241231", 1));
		Calendar now = Calendar.getInstance();
		String today = DSUtil.getToday();
		assertEquals(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
				+ now.get(Calendar.DATE), Integer.parseInt(today));
		// formatDouble rounds at the given place: 2.345 to one place gives 2.3, 2.355 to two
		// places gives 2.36, and -2.5 to none gives -3.0.
		assertEquals(2.3, DSUtil.formatDouble(2.345, 1), 0);
		assertEquals(2.36, DSUtil.formatDouble(2.355, 2), 0);
		assertEquals(-3.0, DSUtil.formatDouble(-2.5, 0), 0);
		assertEquals(1234567.89, DSUtil.formatDouble(1234567.891, 2), 0);
	}

	/** A move across the autumn daylight-saving change still lands on the next date. */
	@Test
	public void moveDateAcrossDaylightSavingEnd() {
		TimeZone old = TimeZone.getDefault();
		// The default zone is swapped for this move and restored in finally, so later tests keep
		// their zone.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// The starting day lasts 25 hours in this zone, since clocks fall back on it.
			assertEquals("20241104", DSUtil.moveDate("20241103", 1));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
