package com.df.beans.DSFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

public class DSFormatTest {

	private static String f(String pattern, Object arg) {
		return DSFormat.format(pattern, arg);
	}

	/** Integer, hex, octal, unsigned, char, fixed, exponent, general and string specifiers with flags. */
	@Test
	public void formatsLikePrintf() {
		// 2.25 with %.1f gives 2.3, so halves round up.
		assertEquals("x=3, 2.3%", DSFormat.format("%s=%d, %.1f%%", new Object[] {"x", 3, 2.25}));
		assertEquals("   42|42   |-0042|+42", DSFormat.format("%5d|%-5d|%05d|%+i",
				new Object[] {42, 42, -42, 42L}));
		assertEquals("-1,234,567", f("%,d", -1234567));
		assertEquals("0x0000ff ff 010 A", DSFormat.format("%#08x %X %#o %c",
				new Object[] {255, 255, 8, 65}));
		// %u reads -1 as an unsigned 64-bit value, 2^64 - 1.
		assertEquals("18446744073709551615", f("%u", -1));
		// 9.996 carries to 10.00, and -2.5 with %.0f gives -3, away from zero.
		assertEquals("2.35 10.00 -3 1,234.50 1.500000", DSFormat.format("%.2f %.2f %.0f %,.2f %f",
				new Object[] {2.345, 9.996, -2.5, 1234.5, 1.5f}));
		assertEquals("1.235", f("%.3f", new BigDecimal("1.2345")));
		// Exponents are written with sign and three digits; %g keeps 6 significant digits.
		assertEquals("1.234500e+003 1.23457e+006 12 1,234.5", DSFormat.format("%e %g %G %,.g",
				new Object[] {1234.5, 1234567.0, 12.0, 1234.5}));
		// %05s pads text with zeros, and a StringBuffer is taken as text.
		assertEquals("ab|00abc|abc  |sb", DSFormat.format("%.2s|%05s|%-5s|%s",
				new Object[] {"abc", "abc", "abc", new StringBuffer("sb")}));
	}

	/** The '-', '+' and ' ' flags on %f keep the decimals and the sign, also when the decimals carry. */
	@Test
	public void floatFlagsKeepDecimalsAndSign() {
		assertEquals("1.50| 1.50  ", DSFormat.format("%-.2f|% -7.2f", new Object[] {1.5, 1.5}));
		// The sign flags survive the carry from 9.996 to 10.00.
		assertEquals("+10.00| 10.00", DSFormat.format("%+.2f|% .2f", new Object[] {9.996, 9.996}));
	}

	/** %nD lays a YYYYMMDD or YYYYMM value out as date type n: western, ROC years, weekday marks. */
	@Test
	public void formatsDateLayouts() {
		assertEquals("2024/03/15", f("%2D", "20240315"));
		assertEquals("2024/03/15\u4e94", f("%3D", "20240315"));
		assertEquals("2024/03/17\u65e5", f("%3D", "20240317"));
		assertEquals("03.15.2024\u304d", f("%40D", "20240315"));
		// A YYYYMM value is given day 01.
		assertEquals("2024/03/01", f("%2D", "202403"));
		assertEquals("2024/03", f("%32D", "20240315"));
		assertEquals("\u30c1\u74e3113/03/15", f("%12D", "20240315"));
		// 1950 is ROC year 39, padded to three digits in layout 12 and two in layout 36.
		assertEquals("\u30c1\u74e3039/01/01", f("%12D", "19500101"));
		assertEquals("\u30c1\u74e339.01.01\u3089", f("%36D", "19500101"));
		// Layout 11 is layout 10 with a weekday mark, as 17 is 16 with one.
		assertEquals("\u30c1\u74e3113\ue70303\u308b15\u3089\u304d", f("%11D", "20240315"));
		assertEquals("\u30c1\u74e311\ue70303\u308b15\u3089\u304d", f("%17D", "20240315"));
		assertEquals("\u30c1\u74e3113\ue70303\u308b15\u3089", DSFormat.convertDateByType("20240315", 11));
		assertEquals("03/15/2024", DSFormat.convertDateByType("20240315", 6));
		assertEquals("2024/03/01", DSFormat.convertDateByType("202403", 2));
		// A value holding only a year comes back as it is.
		assertEquals("2024", DSFormat.convertDateByType("2024", 6));
	}

	/** Missing arguments give null; a wrong argument type, an unknown layout or a bad date give blanks. */
	@Test
	public void badInputGivesNullOrBlanks() {
		// Two specifiers with one argument give null, not a partial string.
		assertNull(DSFormat.format("%d %d", new Object[] {1}));
		assertEquals("", f("%d", "x"));
		assertEquals("", f("%s", 5));
		assertEquals("", f("%41D", "20240315"));
		// A bad date keeps the layout's separators with blanks in the digit slots.
		assertEquals("  /  /    ", f("%6D", "abc"));
	}
}
