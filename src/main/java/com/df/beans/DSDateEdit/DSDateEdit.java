/*
 * Holds a date as an eight-digit YYYYMMDD string and shows it inside a masked text field in one of
 * 41 layouts, picked by the int type codes declared below. setDateValue stores the digits, and
 * refreshFieldShow renders them into display text through the edit mask from
 * setEditMaskWithWeekDay. ExtractCurrentDateValue reads the visible text back into eight digits
 * and puts zeros in any part it cannot use. After keystrokes, mouse presses and focus changes,
 * refreshDateField and refreshInvalidField rewrite the trailing weekday suffix. m_iDateType and
 * m_strDateValue are read by almost every method, so changing either one changes how all the
 * others parse, render and validate.
 */
package com.df.beans.DSDateEdit;

import com.borland.dx.dataset.Variant;
import com.df.beans.DSMaskableTextItemEditor.DSMaskableTextItemEditor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Locale;

// A masked text editor for dates in several formats
public class DSDateEdit extends DSMaskableTextItemEditor {

	/**
	 * Sentinel for "no date". setDateValue maps blank input or this value to it, refreshFieldShow
	 * shows each all-zero part as blanks, and ExtractCurrentDateValue returns it when parsing
	 * throws.
	 */
	public static final String
			NO_DATE_VALUE = "00000000";

	// Date format constants
	public static final int YYYY_MM_DD_ = 0;
	/**
	 * Types 0 and 1 use the mask with non-ASCII separator characters after the year, month and
	 * day. Type 1 is also in the group that setEditMaskWithWeekDay and refreshDateField give a
	 * one-character weekday mark.
	 */
	public static final int YYYY_MM_DD_WWW = 1;
	// YYYY/MM/DD
	public static final int YYYYMMDD = 2;
	// YYYY/MM/DD + weekday name
	public static final int YYYYMMDDWWW = 3;
	// YYYY.MM.DD
	public static final int _YYYYMMDD = 4;
	// YYYY.MM.DD + weekday name
	public static final int _YYYYMMDDWWW = 5;
	// MM/DD/YYYY
	public static final int MMDDYYYY = 6;
	// MM/DD/YYYY + weekday name
	public static final int MMDDYYYYWWW = 7;
	// MM.DD.YYYY
	public static final int _MMDDYYYY = 8;
	// MM.DD.YYYY + weekday name
	public static final int _MMDDYYYYWWW = 9;
	/**
	 * Types 10 and 11 show the year as a three-digit offset from 1911, after the two-character
	 * prefix that every minguo mask starts with, followed by the same separators as types 0 and 1.
	 */
	public static final int YYY_MM_DD_ = 10;
	/**
	 * Like YYY_MM_DD_, but it gets the one-character weekday mark at the end.
	 */
	public static final int YYY_MM_DD_WWW = 11;
	// minguo: YYY/MM/DD
	public static final int YYYMMDD = 12;
	// minguo: YYY/MM/DD + weekday name
	public static final int YYYMMDDWWW = 13;
	// minguo: YYY.MM.DD
	public static final int _YYYMMDD = 14;
	// minguo: YYY.MM.DD + weekday name
	public static final int _YYYMMDDWWW = 15;

	/**
	 * Types 16 and 17 use the two-digit year offset from 1911, with the same prefix and separators
	 * as types 10 and 11.
	 */
	public static final int YY_MM_DD_ = 16;
	/**
	 * Like YY_MM_DD_, but it gets the one-character weekday mark at the end.
	 */
	public static final int YY_MM_DD_WWW = 17;
	// minguo: YY/MM/DD
	public static final int YYMMDD = 18;
	// minguo: YY/MM/DD + weekday name
	public static final int YYMMDDWWW = 19;
	// minguo: YY.MM.DD
	public static final int _YYMMDD = 20;
	// minguo: YY.MM.DD + weekday name
	public static final int _YYMMDDWWW = 21;

	/**
	 * Codes 22 to 32 form the year-month range. setDateValue forces the day of these types to
	 * "00", getDateValue returns only six digits for them, and isDayLegal accepts a zero day only
	 * for them.
	 */
	public static final int YYYY_MM_ = 22;
	// YYYY.MM
	public static final int _YYYYMM = 23;
	// MM.YYYY
	public static final int _MMYYYY = 24;
	/**
	 * Year-month form of type 10: three-digit year offset, then month, with the non-ASCII
	 * separators.
	 */
	public static final int YYY_MM = 25;
	// minguo: YYY.MM
	public static final int _YYYMM = 26;

	/**
	 * Year-month form of type 16: two-digit year offset, then month, with the non-ASCII
	 * separators.
	 */
	public static final int YY_MM = 27;
	// minguo: YY.MM
	public static final int _YYMM = 28;

	/**
	 * Year-month, three-digit minguo year, slash separated.
	 */
	public static final int YYYMM = 29;
	/**
	 * Year-month, two-digit minguo year, slash separated.
	 */
	public static final int YYMM = 30;
	/**
	 * Month then four-digit year, slash separated. ExtractCurrentDateValue parses it in its own
	 * branch.
	 */
	public static final int MMYYYY = 31;
	/**
	 * Year then month, slash separated. This is the upper bound of the year-month range that
	 * begins at YYYY_MM_.
	 */
	public static final int YYYYMM = 32;

	// minguo: YYY/MM/DD + weekday mark
	public static final int YYYMMDDCWWW = 33;
	// minguo: YYY.MM.DD + weekday mark
	public static final int _YYYMMDDCWWW = 34;
	// minguo: YY/MM/DD + weekday mark
	public static final int YYMMDDCWWW = 35;
	// minguo: YY.MM.DD + weekday mark
	public static final int _YYMMDDCWWW = 36;
	// YYYY/MM/DD + weekday mark
	public static final int YYYYMMDDCWWW = 37;
	// YYYY.MM.DD + weekday mark
	public static final int _YYYYMMDDCWWW = 38;
	// MM/DD/YYYY + weekday mark
	public static final int MMDDYYYYCWWW = 39;
	// MM.DD.YYYY + weekday mark
	public static final int _MMDDYYYYCWWW = 40;

	// Edit masks, indexed by the date type constants above
	String[] m_strMask = {
			"####\uE703##\u308B##\u3089",
			"####\uE703##\u308B##\u3089",
			"####/##/##",
			"####/##/##",
			"####.##.##",
			"####.##.##",
			"##/##/####",
			"##/##/####",
			"##.##.####",
			"##.##.####",
			"\u30C1\u74E3###\uE703##\u308B##\u3089",
			"\u30C1\u74E3###\uE703##\u308B##\u3089",
			"\u30C1\u74E3###/##/##",
			"\u30C1\u74E3###/##/##",
			"\u30C1\u74E3###.##.##",
			"\u30C1\u74E3###.##.##",

			"\u30C1\u74E3##\uE703##\u308B##\u3089",
			"\u30C1\u74E3##\uE703##\u308B##\u3089",
			"\u30C1\u74E3##/##/##",
			"\u30C1\u74E3##/##/##",
			"\u30C1\u74E3##.##.##",
			"\u30C1\u74E3##.##.##",

			"####\uE703##\u308B",
			"####.##",
			"##.####",

			"\u30C1\u74E3###\uE703##\u308B",
			"\u30C1\u74E3###.##",

			"\u30C1\u74E3##\uE703##\u308B",
			"\u30C1\u74E3##.##",

			"\u30C1\u74E3###/##",

			"\u30C1\u74E3##/##",

			"##/####",
			"####/##",

			"\u30C1\u74E3###/##/##",
			"\u30C1\u74E3###.##.##",
			"\u30C1\u74E3##/##/##",
			"\u30C1\u74E3##.##.##",
			"####/##/##",
			"####.##.##",
			"##/##/####",
			"##.##.####", };

	// Field text with the weekday suffix applied
	public String m_strNew = "";

	// Date field
	private String m_strDateValue = NO_DATE_VALUE;
	// Date type
	private int m_iDateType = YYYYMMDDCWWW;
	// Caret position restored when the focus comes back
	private int curCaretPos = 0;
	// Control of any warning if any invalid data entering is made
	public boolean m_blErrorWarning = true;
	// Set when a typed separator only moved the caret
	public boolean m_blEscChar = false;

	/**
	 * Order matters here. setDateType renders the initial NO_DATE_VALUE, the mask is then built,
	 * and jbInit attaches the listeners. The last call feeds getDateValue back in. getDateValue
	 * returns "" while the text has no digit, so that call resets the value to NO_DATE_VALUE and
	 * renders it again.
	 */
	public DSDateEdit() {
		// m_strDateValue already holds NO_DATE_VALUE from its initializer, so the substring calls
		// in refreshFieldShow have eight characters to work on.
		setDateType(DSDateEdit.YYYYMMDDWWW);

		m_strDateValue = NO_DATE_VALUE;
		// to call the mask
		setEditMaskWithWeekDay();
		try {
			// Listener setup failures are only printed. The editor is still built, but without its
			// mouse and focus handlers.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// for mutual reference of DateType and DateValue
		setDateValue(getDateValue());
	}

	/*
	 * to return one of the dateType objects defined in this class which
	 * corresponds to the passed-in dateType but with year and month only
	 */
	public static int getYearMonthDateType(int aDateType) {
		// Codes outside 0 to 40 give -1. For example, YYYYMMDDCWWW (37) maps to YYYYMM (32), and
		// _YYMMDDWWW (21) maps to _YYMM (28).
		if (aDateType < 0 || aDateType > DSDateEdit._MMDDYYYYCWWW) {
			return -1;
		}

		switch (aDateType) {
		case YYYY_MM_DD_WWW:
		case YYYY_MM_DD_:
			return YYYY_MM_;
		case YYYYMMDD:
		case YYYYMMDDWWW:
		case YYYYMMDDCWWW:
			return YYYYMM;
		case _YYYYMMDD:
		case _YYYYMMDDWWW:
		case _YYYYMMDDCWWW:
			return _YYYYMM;
		case MMDDYYYY:
		case MMDDYYYYWWW:
		case MMDDYYYYCWWW:
			return MMYYYY;
		case _MMDDYYYY:
		case _MMDDYYYYWWW:
		case _MMDDYYYYCWWW:
			return _MMYYYY;
		case YYY_MM_DD_:
		case YYY_MM_DD_WWW:
			return YYY_MM;
		case YYYMMDD:
		case YYYMMDDWWW:
		case YYYMMDDCWWW:
			return YYYMM;
		case _YYYMMDD:
		case _YYYMMDDWWW:
		case _YYYMMDDCWWW:
			return _YYYMM;
		case YY_MM_DD_:
		case YY_MM_DD_WWW:
			return YY_MM;
		case YYMMDD:
		case YYMMDDWWW:
		case YYMMDDCWWW:
			return YYMM;
		case _YYMMDD:
		case _YYMMDDWWW:
		case _YYMMDDCWWW:
			return _YYMM;

		default:
			// Codes that are already year-month types come back unchanged.
			return aDateType;
		}
	}

	/**
	 * Validate the passed-in aStrDate and replace any incorrect date
	 * components with spaces
	 */
	public String transIllegalDateValueSectionToSpaces(String aStrDate) {
		// Returns an eight-character string with unusable parts blanked. Input of any length other
		// than six or eight comes back unchanged. If any part fails to parse, all three parts are
		// zeroed and the result is eight spaces. The year is blanked when it is zero or outside
		// the minguo range of the current type. Month and day are blanked only when zero; their
		// range is not checked. For example, "20231300" becomes "202313  ".
		String str = "";

		// Six digits are treated as YYYYMM, the same padding setDateValue uses.
		if (aStrDate.length() == 6) {
			// year and month only: pad the day with "00"
			aStrDate += "00";
		}

		if (aStrDate.length() != 8) {
			return aStrDate;
		}

		int iYear = 0;
		int iMonth = 0;
		int iDay = 0;

		try {
			iYear = Integer.parseInt(aStrDate.substring(0, 4));
			iMonth = Integer.parseInt(aStrDate.substring(4, 6));
			iDay = Integer.parseInt(aStrDate.substring(6, 8));
		} catch (Exception e) {
			iYear = 0;
			iMonth = 0;
			iDay = 0;
		}

		// The year check depends on m_iDateType. Under a two-digit minguo type, 2023 is blanked
		// because 2023 - 1911 = 112 does not fit in two digits.
		if (iYear == 0 || isDateMinGuoFormatLegal(iYear) == false) {
			str = "    ";
		} else {
			str = aStrDate.substring(0, 4);
		}

		if (iMonth == 0) {
			str += "  ";
		} else {
			str += aStrDate.substring(4, 6);
		}

		if (iDay == 0) {
			str += "  ";
		} else {
			str += aStrDate.substring(6, 8);
		}

		return str;
	}

	/**
	 * For three-digit minguo types the year must be 1911 to 2910 (offsets 0 to 999). For two-digit
	 * types it must be 1911 to 2010 (offsets 0 to 99). Every other type accepts any year.
	 * IsDateValueLegal calls this, so the minguo limits also affect calcWeekDay and the red text
	 * colour.
	 */
	public boolean isDateMinGuoFormatLegal(int anYear) {
		if (((m_iDateType >= YYY_MM_DD_ && m_iDateType <= _YYYMMDDWWW) || m_iDateType == YYY_MM || m_iDateType == _YYYMM || m_iDateType == YYYMM || m_iDateType == YYYMMDDCWWW || m_iDateType == _YYYMMDDCWWW)
				&& (anYear < 1911 || anYear > 2910)) {
			return false;
		}
		if (((m_iDateType >= YY_MM_DD_ && m_iDateType <= _YYMMDDWWW) || m_iDateType == YY_MM || m_iDateType == _YYMM || m_iDateType == YYMM || m_iDateType == YYMMDDCWWW || m_iDateType == _YYMMDDCWWW)
				&& (anYear < 1911 || anYear > 2010)) {
			return false;
		}

		return true;
	}

	/**
	 * * getters and setters
	 */
	public int getDateType() {
		// Raw type code, 0 to 40 when set through the constants.
		return (m_iDateType);
	}

	/**
	 * The stored date digits are kept and only re-rendered, so switching type keeps the date
	 * unless the new type cannot show it. The code is not range-checked, and it indexes m_strMask
	 * during the refresh.
	 */
	public void setDateType(int nNewType) {
		m_iDateType = nNewType;
		refreshFieldShow();
	}

	/**
	 * Always eight characters, because ExtractCurrentDateValue falls back to NO_DATE_VALUE when
	 * parsing throws.
	 */
	private String getPureDateString() {
		return (ExtractCurrentDateValue());
	}

	/**
	 * Leaves the colour alone when warnings are off. Otherwise the text is red when the visible
	 * text parses to an illegal, non-blank date. Parts the parser rejects become zeros, so
	 * "2023/02/30" gives "20230200", which is illegal and turns red. Text that throws during
	 * parsing gives NO_DATE_VALUE and stays black.
	 */
	private void setForeColor() {
		if (!m_blErrorWarning) {
			return;
		}

		String strOrigin = getPureDateString();
		if ((IsDateValueLegal(strOrigin) == false)
				&& strOrigin.trim().equals("") == false
				&& strOrigin.trim().equals(DSDateEdit.NO_DATE_VALUE) == false) {
			setForeground(Color.red);
		} else {
			setForeground(Color.black);
		}
	}

	// //////////////////////////////////////////////////////
	public void refreshFieldShow() {
		getText();
		String strR = "";
		String strYear, strMonth, strDay;

		// The colour is judged from the text shown before it is replaced below. refreshDateField
		// checks it again after the new text is in place.
		setForeColor();

		// Zero parts of the stored value turn into blanks of the same width. For example,
		// "20230500" renders its day as two spaces.
		strYear = "    ";
		strMonth = "  ";
		strDay = "  ";

		// m_strDateValue must have at least eight characters here. setDateValue only ever stores
		// eight-digit strings or NO_DATE_VALUE.
		if (m_strDateValue.substring(0, 4).equals("0000") == false) {
			strYear = m_strDateValue.substring(0, 4);
		}
		if (m_strDateValue.substring(4, 6).equals("00") == false) {
			strMonth = m_strDateValue.substring(4, 6);
		}
		if (m_strDateValue.substring(6, 8).equals("00") == false) {
			strDay = m_strDateValue.substring(6, 8);
		}

		int nOffset = 0;

		// Begin to calculate the render (real DATA) string
		switch (m_iDateType) {
		// The trailing empty string adds nothing, so types 0 and 1 render the same text here. The
		// weekday mark for type 1 comes from the mask and from refreshDateField.
		case DSDateEdit.YYYY_MM_DD_WWW:
			strR = strYear + "\uE703" + strMonth + "\u308B" + strDay + "\u3089"
					+ "";
			break;
		case DSDateEdit.YYYY_MM_DD_:
			strR = strYear + "\uE703" + strMonth + "\u308B" + strDay + "\u3089";
			break;
		case DSDateEdit.YYYYMMDD:
		case DSDateEdit.YYYYMMDDWWW:
		case DSDateEdit.YYYYMMDDCWWW:
			strR = strYear + "/" + strMonth + "/" + strDay;
			break;
		case DSDateEdit._YYYYMMDD:
		case DSDateEdit._YYYYMMDDWWW:
		case DSDateEdit._YYYYMMDDCWWW:
			strR = strYear + "." + strMonth + "." + strDay;
			break;
		case DSDateEdit.MMDDYYYY:
		case DSDateEdit.MMDDYYYYWWW:
		case DSDateEdit.MMDDYYYYCWWW:
			strR = strMonth + "/" + strDay + "/" + strYear;
			break;
		case DSDateEdit._MMDDYYYY:
		case DSDateEdit._MMDDYYYYWWW:
		case DSDateEdit._MMDDYYYYCWWW:
			strR = strMonth + "." + strDay + "." + strYear;
			break;
		case DSDateEdit.YYY_MM_DD_:
		case DSDateEdit.YYY_MM_DD_WWW:
		case DSDateEdit.YYYMMDD:
		case DSDateEdit.YYYMMDDWWW:
		case DSDateEdit.YYYMMDDCWWW:
		case DSDateEdit._YYYMMDD:
		case DSDateEdit._YYYMMDDWWW:
		case DSDateEdit._YYYMMDDCWWW:
		case DSDateEdit._YYYMM:
		case DSDateEdit.YYYMM:
		case DSDateEdit.YYY_MM: {
			// calculate the year by subtracting 1911 from strYear
			int nYear = 0;
			try {
				nYear = Integer.parseInt(strYear);
			} catch (Exception e) {
				nYear = 0;
			}

			// Worked values: 2023 gives "112", 1915 gives "4", which is padded to "004", and 1911
			// gives "0", padded to "000". A result of four or more digits keeps only its first
			// three.
			String strmg = String.valueOf(nYear - 1911);
			if (strmg.charAt(0) == '.') {
				strmg = "000";
			} else {
				if (strmg.length() >= 3) {
					strmg = strmg.substring(0, 3);
				} else if (strmg.length() == 2) {
					strmg = "0" + strmg;
				} else if (strmg.length() == 1) {
					strmg = "00" + strmg;
				} else {
					strmg = "000";
				}
			}
			// Any negative offset, meaning a year before 1911 or a blank year, is shown as "000".
			if (strmg.indexOf('-') >= 0) {
				strmg = "000";
			}

			// These branches must stay in step with the case labels above. A type listed there but
			// missing here would leave strR empty.
			if (m_iDateType == DSDateEdit.YYY_MM_DD_
					|| m_iDateType == DSDateEdit.YYY_MM_DD_WWW) {
				strR = "\u30C1\u74E3" + strmg + "\uE703" + strMonth + "\u308B"
						+ strDay + "\u3089";
			} else if (m_iDateType == DSDateEdit.YYYMMDD
					|| m_iDateType == DSDateEdit.YYYMMDDWWW
					|| m_iDateType == DSDateEdit.YYYMMDDCWWW) {
				strR = "\u30C1\u74E3" + strmg + "/" + strMonth + "/" + strDay;
			} else if (m_iDateType == DSDateEdit._YYYMMDD
					|| m_iDateType == DSDateEdit._YYYMMDDWWW
					|| m_iDateType == DSDateEdit._YYYMMDDCWWW) {
				strR = "\u30C1\u74E3" + strmg + "." + strMonth + "." + strDay;
			} else if (m_iDateType == DSDateEdit._YYYMM) {
				strR = "\u30C1\u74E3" + strmg + "." + strMonth;
			} else if (m_iDateType == DSDateEdit.YYYMM) {
				strR = "\u30C1\u74E3" + strmg + "/" + strMonth;
			} else if (m_iDateType == DSDateEdit.YYY_MM) {
				strR = "\u30C1\u74E3" + strmg + "\uE703" + strMonth + "\u308B";
			}

			break;
		}
		case DSDateEdit.YY_MM_DD_:
		case DSDateEdit.YY_MM_DD_WWW:
		case DSDateEdit.YYMMDD:
		case DSDateEdit.YYMMDDWWW:
		case DSDateEdit.YYMMDDCWWW:
		case DSDateEdit._YYMMDD:
		case DSDateEdit._YYMMDDWWW:
		case DSDateEdit._YYMMDDCWWW:
		case DSDateEdit._YYMM:
		case DSDateEdit.YYMM:
		case DSDateEdit.YY_MM: {
			// calculate the year by subtracting 1911 from strYear
			int nYear;
			try {
				nYear = Integer.parseInt(strYear);
			} catch (Exception e) {
				nYear = 0;
			}

			// Two-digit variant of the same offset. 2000 gives "89" and 1915 gives "04". A
			// three-digit offset such as 112 for 2023 keeps only "11". isDateMinGuoFormatLegal
			// rejects such years for these types.
			String strmg = String.valueOf(nYear - 1911);
			if (strmg.charAt(0) == '.') {
				strmg = "00";
			} else {
				if (strmg.length() >= 2) {
					strmg = strmg.substring(0, 2);
				} else if (strmg.length() == 1) {
					strmg = "0" + strmg;
				} else {
					strmg = "00";
				}
			}
			// A negative offset such as "-1" from a blank year starts with '-' and becomes "00".
			if (strmg.charAt(0) == '-') {
				strmg = "00";
			}

			if (m_iDateType == DSDateEdit.YY_MM_DD_
					|| m_iDateType == DSDateEdit.YY_MM_DD_WWW) {
				strR = "\u30C1\u74E3" + strmg + "\uE703" + strMonth + "\u308B"
						+ strDay + "\u3089";
			} else if (m_iDateType == DSDateEdit.YYMMDD
					|| m_iDateType == DSDateEdit.YYMMDDWWW
					|| m_iDateType == DSDateEdit.YYMMDDCWWW) {
				strR = "\u30C1\u74E3" + strmg + "/" + strMonth + "/" + strDay;
			} else if (m_iDateType == DSDateEdit._YYMMDD
					|| m_iDateType == DSDateEdit._YYMMDDWWW
					|| m_iDateType == DSDateEdit._YYMMDDCWWW) {
				strR = "\u30C1\u74E3" + strmg + "." + strMonth + "." + strDay;
			} else if (m_iDateType == DSDateEdit._YYMM) {
				strR = "\u30C1\u74E3" + strmg + "." + strMonth;
			} else if (m_iDateType == DSDateEdit.YYMM) {
				strR = "\u30C1\u74E3" + strmg + "/" + strMonth;
			} else if (m_iDateType == DSDateEdit.YY_MM) {
				strR = "\u30C1\u74E3" + strmg + "\uE703" + strMonth + "\u308B";
			}

			break;
		}
		// Four-digit year-month types need no offset, so their parts are joined directly.
		case DSDateEdit.YYYY_MM_:
			strR = strYear + "\uE703" + strMonth + "\u308B";
			break;
		case DSDateEdit._YYYYMM:
			strR = strYear + "." + strMonth;
			break;
		case DSDateEdit._MMYYYY:
			strR = strMonth + "." + strYear;
			break;
		case DSDateEdit.YYYYMM:
			strR = strYear + "/" + strMonth;
			break;
		// This last case has no break, but nothing follows it inside the switch.
		case DSDateEdit.MMYYYY:
			strR = strMonth + "/" + strYear;

		}

		// The real text of the mask should also be shown, that's why we have
		// to redraw

		// rebuild the edit mask
		setEditMaskWithWeekDay();
		// the view's offset
		nOffset = 0;
		// a mask starting with a two-character prefix instead of "#" shifts
		// the view
		if (this.m_strMask[m_iDateType].charAt(0) != '#') {
			// Every minguo mask starts with the two-character prefix and every other mask starts
			// with '#'. setTextReal receives 2 for the prefixed masks and 0 for the rest.
			nOffset = 2;
		}
		// real text of the Date field
		setTextReal(strR, m_strDateValue, nOffset);
		// Parses the freshly written text again and brings the weekday suffix in line with the
		// stored date.
		refreshDateField();
	}

	// ///////////////////////////////////////////////////////////

	// Builds the edit mask, with the weekday suffix for the weekday types
	public void setEditMaskWithWeekDay() {
		// get the WeekDay
		String str = getDateValue();
		// getDateValue returns "" when the text has no digit, and calcWeekDay returns -1 for that.
		// The default branches below then pad the mask with blanks of the same width as a weekday.
		int iWeekDay = calcWeekDay(str);

		// One-character weekday group: types 1, 11 and 17 plus all eight CWWW types.
		// refreshDateField and refreshInvalidField test the same eleven types, so add to all three
		// lists together.
		if (m_iDateType == YYYY_MM_DD_WWW || m_iDateType == DSDateEdit.YYY_MM_DD_WWW
				|| m_iDateType == YYYMMDDCWWW || m_iDateType == _YYYMMDDCWWW
				|| m_iDateType == YYMMDDCWWW || m_iDateType == _YYMMDDCWWW
				|| m_iDateType == YYYYMMDDCWWW || m_iDateType == _YYYYMMDDCWWW
				|| m_iDateType == MMDDYYYYCWWW || m_iDateType == _MMDDYYYYCWWW
				|| m_iDateType == YY_MM_DD_WWW) {

			// append the weekday mark to the edit mask
			str = this.m_strMask[this.m_iDateType];
			// The index follows Date.getDay, where 0 is Sunday. Each day maps to one fixed mark
			// character, and -1 gives a single space.
			switch (iWeekDay) {
			case 0:
				str += "\u3089";
				break;
			case 1:
				str += "\uE5F2";
				break;
			case 2:
				str += "\uE5F9";
				break;
			case 3:
				str += "\uE606";
				break;
			case 4:
				str += "\uE699";
				break;
			case 5:
				str += "\u304D";
				break;
			case 6:
				str += "\u305B";
				break;
			default:
				str += " ";
				break;
			}

			// pass in the generated Edit Mask
			setEditMask(str, Variant.STRING, Locale.getDefault());
		}

		else if (m_iDateType == YYYYMMDDWWW || m_iDateType == _YYYYMMDDWWW
				|| m_iDateType == MMDDYYYYWWW || m_iDateType == _MMDDYYYYWWW
				|| m_iDateType == YYYMMDDWWW || m_iDateType == _YYYMMDDWWW
				|| m_iDateType == YYMMDDWWW || m_iDateType == _YYMMDDWWW) {

			// append the weekday name to the edit mask
			str = this.m_strMask[this.m_iDateType];

			// Three-letter English day names for the eight WWW types. The default three spaces
			// keep the mask length the same when the date is not legal.
			switch (iWeekDay) {
			case 0:
				str += "Sun";
				break;
			case 1:
				str += "Mon";
				break;
			case 2:
				str += "Tue";
				break;
			case 3:
				str += "Wed";
				break;
			case 4:
				str += "Thu";
				break;
			case 5:
				str += "Fri";
				break;
			case 6:
				str += "Sat";
				break;
			default:
				str += "   ";
				break;
			}

			// The mask itself contains the day name, so setEditMaskWithWeekDay has to run again
			// whenever the date changes. refreshFieldShow does this on every render.
			setEditMask(str, Variant.STRING, Locale.getDefault());
		}

		else {
			// pass in the generated Edit Mask
			setEditMask(this.m_strMask[this.m_iDateType], Variant.STRING,
					Locale.getDefault());
		}

	}

	/**
	 * To get the number of days in a month of the passed-in year
	 * 
	 * @param aYear
	 *            int
	 * @param aMonth
	 *            int
	 * @return int
	 */
	public int getDayNumOfMonth(int aYear, int aMonth) {
		// Index 0 is only used for months above 12, which are mapped to it and get 31. Slot 2 is
		// never read, because February goes to the leap-year rule. A negative month throws
		// ArrayIndexOutOfBoundsException.
		int[] iDayMaxArray = { 31, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30,
				31 };

		if (aMonth > 12) {
			aMonth = 0;
		}
		if (aMonth != 2) {
			return iDayMaxArray[aMonth];
		}

		// Gregorian rule: 2024 gives 29, 1900 gives 28 (divisible by 100 but not by 400), and 2000
		// gives 29.
		if ((aYear % 4 == 0 && aYear % 100 != 0) || aYear % 400 == 0) {
			// leap year
			return 29;
		} else {
			return 28;
		}
	}

	/**
	 * Accepts only six or eight ASCII digits, or a blank string, and a null string throws on trim.
	 * Any other input returns silently, with no change and no re-render. Because of this, setText
	 * with display text that contains separators never changes the stored value or re-enters
	 * refreshFieldShow.
	 */
	public void setDateValue(String aStr) {
		String strTrim = aStr.trim();

		// Trimmed blank input, or the sentinel itself, clears the date and shows an empty mask.
		if (strTrim.equals("") || strTrim.equals(NO_DATE_VALUE)) {
			m_strDateValue = NO_DATE_VALUE;
			refreshFieldShow();
			return;
		}

		String strTmp = aStr;

		for (int i = 0; i < strTmp.length(); i++) {
			// The untrimmed string is checked, so surrounding spaces make the call a no-op rather
			// than a reset.
			if (strTmp.charAt(i) > '9' || strTmp.charAt(i) < '0') {
				return;
			}
		}

		if (strTmp.length() == 6) {
			// year and month only: pad the day with "00"
			strTmp += "00";
		}

		if (strTmp.length() != 8) {
			return;
		}

		// Year-month types drop the day. "20230515" under YYYYMM is stored as "20230500".
		if (m_iDateType >= YYYY_MM_ && m_iDateType <= YYYYMM) {
			strTmp = strTmp.substring(0, 6) + "00";
		}

		m_strDateValue = strTmp;

		refreshFieldShow();
	}

	/**
	 * Checks the stored digits under the current type, not the visible text. The two can differ
	 * until refreshDateField or focus loss re-parses the text.
	 */
	public boolean isDateValueCorrect() {

		return (IsDateValueLegal(this.m_strDateValue));
	}

	/**
	 * Returns "" while the visible text has no digit, even if m_strDateValue still holds an older
	 * date. Otherwise it returns the stored eight digits, or six for year-month types.
	 */
	public String getDateValue() {
		boolean bl = false;
		String str = getText();

		for (int i = 0; i < str.length(); i++) {
			if ((str.charAt(i) >= '0') && (str.charAt(i) <= '9')) {
				bl = true;
				break;
			}
		}

		if (bl == false) {
			return "";
		}

		// year-month types return only YYYYMM
		if ((m_strDateValue != null) && (m_strDateValue.length() > 6)
				&& m_iDateType >= YYYY_MM_ && m_iDateType <= YYYYMM) {
			return (m_strDateValue.substring(0, 6));
		}

		return (m_strDateValue);
	}

	/**
	 * Returns -1 only when the stored year part does not parse. A cleared value gives 0.
	 */
	public int getYear() {
		int y = -1;
		try {
			y = Integer.parseInt(m_strDateValue.substring(0, 4));
		} catch (Exception e) {
			y = -1;
		}
		return y;
	}

	/**
	 * Returns -1 only when the stored month part does not parse. A cleared or year-month value
	 * with no month gives 0.
	 */
	public int getMonth() {
		int m = -1;
		try {
			m = Integer.parseInt(m_strDateValue.substring(4, 6));
		} catch (Exception e) {
			m = -1;
		}
		return m;
	}

	/**
	 * Returns 0 both for a missing day and for a parse failure, so year-month values always give
	 * 0.
	 */
	public int getDay() {
		int d = 0;
		try {
			d = Integer.parseInt(m_strDateValue.substring(6, 8));
		} catch (Exception e) {
			d = 0;
		}
		return d;
	}

	/*
	 * To extract the value from the editBox's field<content> and returns a
	 * 8-digits in String type value, always length=8
	 */
	public String ExtractCurrentDateValue() {
		// Parses the visible field value, not m_strDateValue, into YYYYMMDD. Each part is
		// zero-padded, and a part that is empty, non-numeric or out of range becomes zeros. A
		// missing separator makes indexOf return -1, and the substring that follows throws. The
		// outer catch then returns NO_DATE_VALUE.
		try {
			String strCurrentDate = NO_DATE_VALUE;

			// The cast assumes the base editor returns a Variant. Anything else throws
			// ClassCastException, which is caught below.
			Variant variant = (Variant) getValue();
			String strOrigin = variant.getString();
			String strTmp = "";
			int iIdx1 = 0;
			int iIdx2 = strOrigin.indexOf(' ');

			int iYear = 1;
			int iMonth = 1;
			int iDay = 1;

			// Remove all the spaces from strOrigin
			while (iIdx2 != -1) {
				strTmp += strOrigin.substring(iIdx1, iIdx2);

				iIdx1 = iIdx2 + 1;
				iIdx2 = strOrigin.indexOf(' ', iIdx2 + 1);
			}
			strTmp += strOrigin.substring(iIdx1, strOrigin.length());
			strOrigin = strTmp;

			// An internal value to store the separator between the date
			// components
			char cDateSeparator = '.';

			// Let's begin
			switch (m_iDateType) {
			case YYYY_MM_:
			case YYYY_MM_DD_WWW:
			case YYYY_MM_DD_:
				// ////////////////////////////////////////// Year //
				int idxYear = strOrigin.indexOf(0xE703);
				strTmp = strOrigin.substring(0, idxYear);
				if (strTmp.length() == 4) {
					strCurrentDate = strTmp;
				} else if (strTmp.length() == 3) {
					strCurrentDate = "0" + strTmp;
				} else if (strTmp.length() == 2) {
					strCurrentDate = "00" + strTmp;
				} else if (strTmp.length() == 1) {
					strCurrentDate = "000" + strTmp;
				} else {
					strCurrentDate = "0000";
				}
				try {
					// Years are accepted from 1 to 9999. Anything else becomes "0000".
					iYear = new Integer(strCurrentDate).intValue();
					if (iYear > 9999 || iYear <= 0) {
						strCurrentDate = "0000";
					}
				} catch (Exception e) {
					strCurrentDate = "0000";
				}

				// ////////////////////////////////////////// Month //
				int idxMonth = strOrigin.indexOf(0x308B);
				// The month lies between the year separator and the month separator. A single
				// digit is padded, so "5" becomes "05".
				strTmp = strOrigin.substring(idxYear + 1, idxMonth);

				// if length==1 data is such as <2> and <9>, then, insert a
				// <0>
				// to it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}
				// ////////////////////////////////////////// Day //
				strCurrentDate += strTmp;
				strTmp = "00";
				// YYYY_MM_ has no day part, so its day stays "00".
				if (m_iDateType != YYYY_MM_) {
					int idxDay = strOrigin.indexOf(0x3089);
					strTmp = strOrigin.substring(idxMonth + 1, idxDay);

					// if length==1 data is such as <2> and <9>, then, insert a
					// <0>
					// to it
					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					}
					try {
						iDay = new Integer(strTmp).intValue();
						// The maximum day uses the parsed iYear and iMonth, even if those parts
						// were rejected. A month that failed to parse keeps its initial value of
						// 1, so the limit is 31.
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}

				}
				strCurrentDate += strTmp;

				break;

			case YYYYMMDD:
			case YYYYMMDDWWW:
			case YYYYMMDDCWWW:
			case _YYYYMMDD:
			case _YYYYMMDDWWW:
			case _YYYYMMDDCWWW:
			case YYYYMM:
			case _YYYYMM:

				// set cDateSeparator here
				if (m_iDateType == YYYYMMDD || m_iDateType == YYYYMMDDWWW
						|| m_iDateType == YYYYMMDDCWWW
						|| m_iDateType == YYYYMM) {
					cDateSeparator = '/';
				}
				// ////////////////////////////////////////// Year //
				idxYear = strOrigin.indexOf(cDateSeparator);
				strTmp = strOrigin.substring(0, idxYear);

				if (strTmp.length() == 4) {
					strCurrentDate = strTmp;
				} else if (strTmp.length() == 3) {
					strCurrentDate = "0" + strTmp;
				} else if (strTmp.length() == 2) {
					strCurrentDate = "00" + strTmp;
				} else if (strTmp.length() == 1) {
					strCurrentDate = "000" + strTmp;
				} else {
					strCurrentDate = "0000";
				}
				try {
					iYear = new Integer(strCurrentDate).intValue();
					if (iYear > 9999 || iYear <= 0) {
						strCurrentDate = "0000";
					}
				} catch (Exception e) {
					strCurrentDate = "0000";
				}

				// ////////////////////////////////////////// Month //
				int idx1MonthFrom, idx1MonthEnd;
				// Year-month types have no second separator, so the month runs to the end of the
				// text.
				if (m_iDateType == _YYYYMM || m_iDateType == YYYYMM) {
					idx1MonthFrom = idxYear + 1;
					idx1MonthEnd = strOrigin.length();
				} else {
					idx1MonthFrom = idxYear + 1;
					idx1MonthEnd = strOrigin.indexOf(cDateSeparator,
							idx1MonthFrom);
				}
				strTmp = strOrigin.substring(idx1MonthFrom, idx1MonthEnd);

				// if length==1 data is such as <2> and <9>, then, insert a
				// <0> to
				// it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}
				// ////////////////////////////////////////// Day //
				strCurrentDate += strTmp;
				strTmp = "00";
				if (m_iDateType != _YYYYMM && m_iDateType != YYYYMM) {
					// The day is whatever follows the second separator, which may include a
					// trailing weekday name.
					strTmp = strOrigin.substring(idx1MonthEnd + 1,
							strOrigin.length());

					if (strTmp.equals("") == false) {
						// Counts the trailing non-digits, then cuts them off. "15Mon" keeps "15".
						// "Mon" alone leaves i at 4 and cuts to "", which is then padded to "00".
						int i = 1;
						while (strTmp.length() - i >= 0
								&& !Character.isDigit(strTmp.charAt(strTmp
										.length()
										- i))) {
							i++;
						}
						if (i != 1) {
							strTmp = strTmp.substring(0, strTmp.length() - i
									+ 1);
						}
					}

					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					} else if (strTmp.length() > 2) {
						strTmp = strTmp.substring(0, 2);
					}

					try {
						iDay = new Integer(strTmp).intValue();
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}
				}
				strCurrentDate += strTmp;
				break;

			case MMDDYYYY:
			case MMDDYYYYWWW:
			case MMDDYYYYCWWW:
			case _MMDDYYYY:
			case _MMDDYYYYWWW:
			case _MMDDYYYYCWWW:

				// set cDateSeparator here
				if (m_iDateType == MMDDYYYY || m_iDateType == MMDDYYYYWWW
						|| m_iDateType == MMDDYYYYCWWW) {
					cDateSeparator = '/';
				}

				// ////////////////////////////////////////// Month //
				idxMonth = strOrigin.indexOf(cDateSeparator);
				strTmp = strOrigin.substring(0, idxMonth);

				if (strTmp.length() == 2) {
					strCurrentDate = strTmp;
				} else if (strTmp.length() == 1) {
					strCurrentDate = "0" + strTmp;
				} else {
					strCurrentDate = "00";
				}

				try {
					iMonth = new Integer(strCurrentDate).intValue();
					if (iMonth > 12 || iMonth < 1) {
						strCurrentDate = "00";
					}
				} catch (Exception e) {
					strCurrentDate = "00";
				}
				// ////////////////////////////////////////// Day //
				int idxDay = strOrigin.indexOf(cDateSeparator, idxMonth + 1);
				strTmp = strOrigin.substring(idxMonth + 1, idxDay);

				// if length==1 data is such as <2> and <9>, then, insert a
				// <0> to
				// it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iDay = Integer.parseInt(strTmp);
					// For these types the day is only checked against 1 to 31, not against the
					// length of its month.
					if (iDay > 31 || iDay < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}
				strCurrentDate += strTmp;
				// ////////////////////////////////////////// Year //
				strTmp = strOrigin.substring(idxDay + 1, strOrigin.length());

				if (strTmp.equals("") == false) {
					int i = 1;
					// Trailing weekday text after the year is removed in the same way as the day
					// suffix above.
					while (strTmp.length() - i >= 0
							&& !Character.isDigit(strTmp.charAt(strTmp.length()
									- i))) {
						i++;
					}
					if (i != 1) {
						strTmp = strTmp.substring(0, strTmp.length() - i + 1);
					}
				}

				// Anything longer than four characters keeps only its first four.
				if (strTmp.length() >= 4) {
					strTmp = strTmp.substring(0, 4);
				} else if (strTmp.length() == 3) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 2) {
					strTmp = "00" + strTmp;
				} else if (strTmp.length() == 1) {
					strTmp = "000" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "0000";
				}
				try {
					iYear = new Integer(strTmp).intValue();
					if (iYear > 9999 || iYear <= 0) {
						strTmp = "0000";
					}
				} catch (Exception e) {
					strTmp = "0000";
				}
				// The year is put in front of month and day. "05/15/2023Mon" gives "20230515".
				strCurrentDate = strTmp + strCurrentDate;
				break;
			case YYY_MM_DD_:
			case YYY_MM_DD_WWW:
			case YYY_MM:
				// ////////////////////////////////////////// Year //
				idxYear = strOrigin.indexOf(0xE703);
				// Skips the two-character prefix. The parsed offset must be 1 to 999, and 1911 is
				// added to it. For example, "112" gives 2023. A rejected offset gives year 0,
				// which is padded to "0000" below.
				strTmp = strOrigin.substring(2, idxYear);
				try {
					iYear = new Integer(strTmp).intValue();
					if (iYear > 999 || iYear <= 0) {
						iYear = 0;
					} else {
						iYear += 1911;
					}
				} catch (Exception e) {
					iYear = 0;
				}

				// The year is either 0, which becomes "0000" through the "000" padding, or at
				// least 1912, which already has four digits.
				strCurrentDate = String.valueOf(iYear);

				// Adjust the date format
				if (strCurrentDate.length() == 1) {
					strCurrentDate = "000" + strCurrentDate;
				} else if (strCurrentDate.length() == 2) {
					strCurrentDate = "00" + strCurrentDate;
				} else if (strCurrentDate.length() == 3) {
					strCurrentDate = "0" + strCurrentDate;
				}
				// ////////////////////////////////////////// Month //
				idxMonth = strOrigin.indexOf(0x308B);
				strTmp = strOrigin.substring(idxYear + 1, idxMonth);
				// if length==1 data is such as <2> and <9>, then, insert a
				// <0>
				// to it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}

				strCurrentDate += strTmp;
				strTmp = "00";
				// YYY_MM has no day part, so its day stays "00".
				if (m_iDateType != YYY_MM) {
					// ////////////////////////////////////////// Day //
					idxDay = strOrigin.indexOf(0x3089);
					strTmp = strOrigin.substring(idxMonth + 1, idxDay);
					// if length==1 data is such as <2> and <9>, then, insert a
					// <0> to
					// it
					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					}
					try {
						iDay = new Integer(strTmp).intValue();
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}

				}

				strCurrentDate += strTmp;
				break;

			case YYYMMDD:
			case YYYMMDDWWW:
			case _YYYMMDD:
			case _YYYMMDDWWW:
			case _YYYMM:
			case YYYMM:
			case YYYMMDDCWWW:
			case _YYYMMDDCWWW:
				// set cDateSeparator here
				if (m_iDateType == YYYMMDD || m_iDateType == YYYMMDDWWW
						|| m_iDateType == YYYMMDDCWWW
						|| m_iDateType == YYYMM) {

					cDateSeparator = '/';
				}

				// ////////////////////////////////////////// Year //
				idxYear = strOrigin.indexOf(cDateSeparator);
				// Same two-character skip as the separator-style minguo branch, but the year ends
				// at a '/' or '.' separator.
				strTmp = strOrigin.substring(2, idxYear);
				try {
					iYear = new Integer(strTmp).intValue();
					if (iYear > 999 || iYear <= 0) {
						iYear = 0;
					} else {
						iYear += 1911;
					}
				} catch (Exception e) {
					iYear = 0;
				}

				strCurrentDate = String.valueOf(iYear);

				// Adjust the date format
				if (strCurrentDate.length() == 1) {
					strCurrentDate = "000" + strCurrentDate;
				} else if (strCurrentDate.length() == 2) {
					strCurrentDate = "00" + strCurrentDate;
				} else if (strCurrentDate.length() == 3) {
					strCurrentDate = "0" + strCurrentDate;
				}
				// ////////////////////////////////////////// Month //
				int idxMonthsEnd;
				// Year-month minguo types take the month up to the end of the text.
				if (m_iDateType == _YYYMM || m_iDateType == YYYMM) {
					idxMonthsEnd = strOrigin.length();
				} else {
					idxMonthsEnd = strOrigin.indexOf(cDateSeparator, idxYear
							+ 1);
				}
				strTmp = strOrigin.substring(idxYear + 1, idxMonthsEnd);
				// if length==1 data is such as <2> and <9>, then, insert a
				// <0>
				// to it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}

				strCurrentDate += strTmp;
				strTmp = "00";
				if (m_iDateType != _YYYMM && m_iDateType != YYYMM) {
					// ////////////////////////////////////////// Day //
					strTmp = strOrigin.substring(idxMonthsEnd + 1, strOrigin
							.length());

					if (strTmp.equals("") == false) {
						int i = 1;
						while (strTmp.length() - i >= 0
								&& !Character.isDigit(strTmp.charAt(strTmp
										.length()
										- i))) {
							i++;
						}
						if (i != 1) {
							strTmp = strTmp.substring(0, strTmp.length() - i
									+ 1);
						}
					}

					// if length==1 data is such as <2> and <9>, then, insert a
					// <0> to
					// it
					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					}
					try {
						iDay = new Integer(strTmp).intValue();
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}
				}

				strCurrentDate += strTmp;
				break;

			case YY_MM_DD_:
			case YY_MM_DD_WWW:
			case YY_MM:
				// ////////////////////////////////////////// Year //
				idxYear = strOrigin.indexOf(0xE703);
				strTmp = strOrigin.substring(2, idxYear);
				try {
					iYear = new Integer(strTmp).intValue();
					// Two-digit minguo offsets must be 1 to 99. For example, "89" gives 2000.
					if (iYear > 99 || iYear <= 0) {
						iYear = 0;
					} else {
						iYear += 1911;
					}
				} catch (Exception e) {
					iYear = 0;
				}

				strCurrentDate = String.valueOf(iYear);

				// Adjust the date format
				if (strCurrentDate.length() == 1) {
					strCurrentDate = "000" + strCurrentDate;
				} else if (strCurrentDate.length() == 2) {
					strCurrentDate = "00" + strCurrentDate;
				} else if (strCurrentDate.length() == 3) {
					strCurrentDate = "0" + strCurrentDate;
				}
				// ////////////////////////////////////////// Month //
				idxMonth = strOrigin.indexOf(0x308B);
				strTmp = strOrigin.substring(idxYear + 1, idxMonth);
				// if length==1 data is such as <2> and <9>, then, insert a
				// <0>
				// to it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}
				strCurrentDate += strTmp;
				strTmp = "00";

				if (m_iDateType != YY_MM) {
					// ////////////////////////////////////////// Day //
					idxDay = strOrigin.indexOf(0x3089);
					strTmp = strOrigin.substring(idxMonth + 1, idxDay);
					// if length==1 data is such as <2> and <9>, then, insert a
					// <0> to
					// it
					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					}
					try {
						iDay = new Integer(strTmp).intValue();
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}

				}
				strCurrentDate += strTmp;
				break;

			case YYMMDD:
			case YYMMDDWWW:
			case _YYMMDD:
			case _YYMMDDWWW:
			case _YYMM:
			case YYMM:
			case YYMMDDCWWW:
			case _YYMMDDCWWW:

				// set cDateSeparator here
				if (m_iDateType == YYMMDD || m_iDateType == YYMMDDWWW
						|| m_iDateType == YYMMDDCWWW
						|| m_iDateType == YYMM) {

					cDateSeparator = '/';
				}

				// ////////////////////////////////////////// Year //
				idxYear = strOrigin.indexOf(cDateSeparator);
				// Two-digit minguo types with '/' or '.' separators parse in the same way as their
				// three-digit counterparts above, except for the 99 limit.
				strTmp = strOrigin.substring(2, idxYear);
				try {
					iYear = new Integer(strTmp).intValue();
					if (iYear > 99 || iYear <= 0) {
						iYear = 0;
					} else {
						iYear += 1911;
					}
				} catch (Exception e) {
					iYear = 0;
				}

				strCurrentDate = String.valueOf(iYear);

				// Adjust the date format
				if (strCurrentDate.length() == 1) {
					strCurrentDate = "000" + strCurrentDate;
				} else if (strCurrentDate.length() == 2) {
					strCurrentDate = "00" + strCurrentDate;
				} else if (strCurrentDate.length() == 3) {
					strCurrentDate = "0" + strCurrentDate;
				}
				// ////////////////////////////////////////// Month //
				int idxMonthEnd;
				if (m_iDateType == _YYMM || m_iDateType == YYMM) {
					idxMonthEnd = strOrigin.length();
				} else {
					idxMonthEnd = strOrigin.indexOf(cDateSeparator, idxYear
							+ 1);
				}
				strTmp = strOrigin.substring(idxYear + 1, idxMonthEnd);
				// if length==1 data is such as <2> and <9>, then, insert a
				// <0>
				// to it
				if (strTmp.length() == 1) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "00";
				}
				try {
					iMonth = Integer.parseInt(strTmp);
					if (iMonth > 12 || iMonth < 1) {
						strTmp = "00";
					}
				} catch (Exception e) {
					strTmp = "00";
				}
				strCurrentDate += strTmp;
				strTmp = "00";
				if (m_iDateType != _YYMM && m_iDateType != YYMM) {
					// ////////////////////////////////////////// Day //
					strTmp = strOrigin.substring(idxMonthEnd + 1, strOrigin
							.length());

					if (strTmp.equals("") == false) {
						int i = 1;
						while (strTmp.length() - i >= 0
								&& !Character.isDigit(strTmp.charAt(strTmp
										.length()
										- i))) {
							i++;
						}
						if (i != 1) {
							strTmp = strTmp.substring(0, strTmp.length() - i
									+ 1);
						}
					}

					// if length==1 data is such as <2> and <9>, then, insert a
					// <0> to
					// it
					if (strTmp.length() == 1) {
						strTmp = "0" + strTmp;
					} else if (strTmp.length() == 0) {
						strTmp = "00";
					}
					try {
						iDay = new Integer(strTmp).intValue();
						int dayMax = getDayNumOfMonth(iYear, iMonth);
						if (iDay > dayMax || iDay < 1) {
							strTmp = "00";
						}
					} catch (Exception e) {
						strTmp = "00";
					}

				}

				strCurrentDate += strTmp;
				break;

			// Special
			case _MMYYYY:
			case MMYYYY:
				// /////////////////////////////////////////// MONTH ////
				// set cDateSeparator here
				if (m_iDateType == _MMYYYY) {
					// Month then four-digit year, with the day always "00".
					cDateSeparator = '.';
				} else {
					cDateSeparator = '/';
				}

				idxMonth = strOrigin.indexOf(cDateSeparator);
				strTmp = strOrigin.substring(0, idxMonth);

				if (strTmp.length() == 2) {
					strCurrentDate = strTmp;
				} else if (strTmp.length() == 1) {
					strCurrentDate = "0" + strTmp;
				} else {
					strCurrentDate = "00";
				}

				try {
					iMonth = new Integer(strCurrentDate).intValue();
					if (iMonth > 12 || iMonth < 1) {
						strCurrentDate = "00";
					}
				} catch (Exception e) {
					strCurrentDate = "00";
				}

				// /////////////////////////////////////////// YEAR ////
				strTmp = strOrigin.substring(idxMonth + 1, strOrigin.length());
				if (strTmp.length() == 4) {
					// already four digits
				} else if (strTmp.length() == 3) {
					strTmp = "0" + strTmp;
				} else if (strTmp.length() == 2) {
					strTmp = "00" + strTmp;
				} else if (strTmp.length() == 1) {
					strTmp = "000" + strTmp;
				} else if (strTmp.length() == 0) {
					strTmp = "0000";
				}
				try {
					iYear = new Integer(strTmp).intValue();
					if (iYear > 9999 || iYear <= 0) {
						strTmp = "0000";
					}
				} catch (Exception e) {
					strTmp = "0000";
				}
				// "05/2023" gives "20230500".
				strCurrentDate = strTmp + strCurrentDate + "00";
				break;

			}

			if (strCurrentDate.length() != 8) {
				// The string is still returned even when its length is wrong.
				System.out
						.println("dd Warn: strCurrentDate error in ExtractCurrentDate()");
			}

			return (strCurrentDate);

		} catch (Exception e) {
			// Any exception in the parsing above, including a missing separator, gives the no-date
			// sentinel.
			return NO_DATE_VALUE;
		}
	}

	/**
	 * Display text that contains separators is ignored by setDateValue. Only six or eight plain
	 * digits, or a blank string, change the stored date here.
	 */
	public void setText(String str) {
		super.setText(str);
		setDateValue(str);
	}

	/**
	 * enableEvents routes key events to processKeyEvent even though no key listener is registered.
	 */
	private void jbInit() throws Exception {
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				this_mousePressed(e);
			}
		});
		this.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}
		});
		this.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	// Keyboard event handler
	protected void processKeyEvent(KeyEvent e) {
		// Each of the three key event kinds (pressed, typed, released) passes through here
		// separately.
		int id = e.getID();
		int keyCode = e.getKeyCode();
		int iKeyChar = e.getKeyChar();
		// Key characters 43 and 45 are always consumed and never reach the base editor.
		if (iKeyChar == 43 || iKeyChar == 45) {
			e.consume();
			return;
		}

		// To avoid the key board pasting when the user is using the
		// DSMaskableTextItemEditor
		if (e.isControlDown()
				&& (keyCode == KeyEvent.VK_V || keyCode == KeyEvent.VK_X)) {
			// Ctrl+V and Ctrl+X are consumed, so text can only be typed, not pasted or cut.
			e.consume();
			return;
		}
		// Shift plus the Insert key is a paste shortcut, so it is blocked
		// along with Ctrl+V and Ctrl+X.
		if (e.isShiftDown() && (keyCode == KeyEvent.VK_INSERT)) {
			// consume(): Consumes this event so that it will not be processed
			// in the default manner by the source which originated it.
			e.consume();
			return;
		}
		// if want to type the '/', move the cursor
		String str = this.getText();

		int idx = getCaretPosition();

		// Typing the character that already sits at the caret, typically a separator, moves the
		// caret over it instead of inserting it. Only the KEY_PRESSED event moves the caret. The
		// matching KEY_TYPED event returns without reaching the base editor.
		if (idx >= 0 && idx < str.length()) {
			char ch = str.charAt(idx);
			if (ch == iKeyChar) {
				if (id != KeyEvent.KEY_PRESSED)
					return;
				if (idx < str.length() - 1
						&& (Character.isDigit(str.charAt(idx + 1))
								|| str.charAt(idx + 1) == '_' || str
								.charAt(idx + 1) == ' ')) {
					// super.state.cursorPos is advanced together with the caret so that the base
					// editor's own cursor stays in step.
					setCaretPosition(idx + 1);
					super.state.cursorPos++;
					// The flag makes the next event that reaches the check below skip the base
					// editor once, and clears it. In practice this is usually the release of the
					// same key.
					m_blEscChar = true;
				}

				else if (idx < str.length() - 3
						&& !Character.isDigit(str.charAt(idx + 1))
						&& Character.isDigit(str.charAt(idx + 2))) {
					// Skips two positions when the next character is a non-digit followed by a
					// digit, such as a second separator character before a digit.
					setCaretPosition(idx + 2);
					super.state.cursorPos += 2;
					m_blEscChar = true;
				}
				return;
			}
		}

		if (m_blEscChar == false) {
			super.processKeyEvent(e);

			// The weekday is recomputed after each typed character and after Delete,
			// but not for Ctrl combinations.
			if ((id == KeyEvent.KEY_TYPED && !e.isControlDown())
					|| keyCode == KeyEvent.VK_DELETE) {
				// The weekday suffix is recomputed after each plain typed character and after
				// Delete, but not after Ctrl combinations.
				refreshDateField();
			}
		} else {
			m_blEscChar = false;
		}
	}

	/**
	 * Re-parses the visible text, stores it in m_strDateValue when legal, and rewrites the weekday
	 * suffix. m_strNew keeps the last built text, and the focus and mouse handlers put it back.
	 * The rewrite happens only while the text is shorter than a per-type length. Longer text is
	 * left as it is.
	 */
	void refreshDateField() {
		String strDate = ExtractCurrentDateValue();
		String strOrigin = this.getText();

		// m_strNew starts as the unchanged text, so the focus handlers restore the current text
		// when no suffix rewrite happens.
		m_strNew = strOrigin;

		setForeColor();

		// ////////////////////////////////////////////////
		if (IsDateValueLegal(strDate))
		{
			// An illegal parse leaves the previous stored date in place. Only focus loss
			// overwrites it with an illegal value.
			m_strDateValue = strDate;
			int iWeekDay = calcWeekDay(strDate);

			// These eleven type tests must match the one-character mark group in
			// setEditMaskWithWeekDay. The last character of the text is taken to be the mark.
			if ((m_iDateType == YYYY_MM_DD_WWW && strOrigin.length() < 13)
					|| (m_iDateType == YYY_MM_DD_WWW && strOrigin.length() < 14)
					|| (m_iDateType == YYYMMDDCWWW && strOrigin.length() < 13)
					|| (m_iDateType == _YYYMMDDCWWW && strOrigin.length() < 13)
					|| (m_iDateType == YYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _YYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == YYYYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _YYYYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == MMDDYYYYCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _MMDDYYYYCWWW && strOrigin.length() < 12)
					|| (m_iDateType == YY_MM_DD_WWW && strOrigin.length() < 13)) {
				// put the weekday mark at the end
				m_strNew = strOrigin;
				// The same day-to-mark table as setEditMaskWithWeekDay. The two tables must change
				// together.
				switch (iWeekDay) {
				case 0:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\u3089";
					break;
				case 1:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\uE5F2";
					break;
				case 2:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\uE5F9";
					break;
				case 3:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\uE606";
					break;
				case 4:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\uE699";
					break;
				case 5:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\u304D";
					break;
				case 6:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
							+ "\u305B";
					break;
				}
				// The mask's '_' placeholders are turned into spaces before the text is written
				// back.
				m_strNew = replaceUnderlineWithSpace(m_strNew);
				// The caret is saved and restored around setText, so the rewrite does not move the
				// user's insertion point.
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}

			// The last three characters of the text are taken to be the English day name for these
			// eight types.
			if ((m_iDateType == YYYYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == _YYYYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == MMDDYYYYWWW && strOrigin.length() < 14)
					|| (m_iDateType == _MMDDYYYYWWW && strOrigin.length() < 14)
					|| (m_iDateType == YYYMMDDWWW && strOrigin.length() < 15)
					|| (m_iDateType == _YYYMMDDWWW && strOrigin.length() < 15)
					|| (m_iDateType == YYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == _YYMMDDWWW && strOrigin.length() < 14)) {
				// put the weekday name at the end
				m_strNew = strOrigin;
				switch (iWeekDay) {
				case 0:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Sun";
					break;
				case 1:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Mon";
					break;
				case 2:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Tue";
					break;
				case 3:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Wed";
					break;
				case 4:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Thu";
					break;
				case 5:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Fri";
					break;
				case 6:
					m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
							+ "Sat";
					break;
				}
				m_strNew = replaceUnderlineWithSpace(m_strNew);
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}

		}
		// ///////////////////////////////////////////////////
		else { // the date value is invalid

			// When the date is not legal, the same suffix position is blanked instead, so no stale
			// weekday stays on screen.
			if ((m_iDateType == YYYY_MM_DD_WWW && strOrigin.length() < 13)
					|| (m_iDateType == YYY_MM_DD_WWW && strOrigin.length() < 14)
					|| (m_iDateType == YYYMMDDCWWW && strOrigin.length() < 13)
					|| (m_iDateType == _YYYMMDDCWWW && strOrigin.length() < 13)
					|| (m_iDateType == YYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _YYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == YYYYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _YYYYMMDDCWWW && strOrigin.length() < 12)
					|| (m_iDateType == MMDDYYYYCWWW && strOrigin.length() < 12)
					|| (m_iDateType == _MMDDYYYYCWWW && strOrigin.length() < 12)
					|| (m_iDateType == YY_MM_DD_WWW && strOrigin.length() < 13)) {
				// blank out the weekday mark
				m_strNew = strOrigin.substring(0, strOrigin.length() - 1) + " ";
				m_strNew = replaceUnderlineWithSpace(m_strNew);
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}

			if ((m_iDateType == YYYYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == _YYYYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == MMDDYYYYWWW && strOrigin.length() < 14)
					|| (m_iDateType == _MMDDYYYYWWW && strOrigin.length() < 14)
					|| (m_iDateType == YYYMMDDWWW && strOrigin.length() < 15)
					|| (m_iDateType == _YYYMMDDWWW && strOrigin.length() < 15)
					|| (m_iDateType == YYMMDDWWW && strOrigin.length() < 14)
					|| (m_iDateType == _YYMMDDWWW && strOrigin.length() < 14)) {
				// blank out the weekday name
				m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
						+ "   ";
				m_strNew = replaceUnderlineWithSpace(m_strNew);
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}

		} // end else
	}

	// /////////////////////////////////////////////
	// returns 0 (Sunday) to 6, or -1 for an illegal date
	public int calcWeekDay(String aDateStr) {
		// The legality check includes the minguo year limits. Under a two-digit minguo type, any
		// year after 2010 gives -1.
		if (!IsDateValueLegal(aDateStr)) {
			return -1;
		}

		int iYear = new Integer(aDateStr.substring(0, 4)).intValue();
		int iMonth = new Integer(aDateStr.substring(4, 6)).intValue();
		int iDay = new Integer(aDateStr.substring(6, 8)).intValue();

		// Uses the deprecated Date fields in the default time zone. "20230515" builds Date(123, 4,
		// 15), whose getDay is 1, a Monday.
		Date date = new Date(iYear - 1900, iMonth - 1, iDay);
		int iWkDay = date.getDay();
		return (iWkDay);
	}

	// //////////////////////////////////////////////
	/**
	 * to refresh the field
	 * 
	 * @param e
	 *            FocusEvent
	 */
	void this_focusLost(FocusEvent e) {
		// Saves the caret for focusGained, then stores the parsed text even when it is illegal.
		// The stored value can therefore end up holding zeroed parts, such as "20230200".
		this.blFstInstance = true;
		curCaretPos = getCaretPosition();

		m_strDateValue = ExtractCurrentDateValue();

		// To see if the m_strDateValue is correct or not
		if (IsDateValueLegal(m_strDateValue)) {
			// For a legal date, the last built text with its weekday suffix is put back. This
			// happens only if that text has a digit, so an empty field is not replaced.
			if (m_strNew != null && containsDigit(m_strNew)) {
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}
		}
		if (IsDateValueLegal(m_strDateValue) == false) {
			refreshInvalidField();
		}
	}

	/**
	 * Character.isDigit also accepts non-ASCII digits, unlike the '0' to '9' checks elsewhere in
	 * this class.
	 */
	public static boolean containsDigit(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * to refresh the field when the focus is gained and restore the caret
	 * 
	 * @param e
	 *            FocusEvent
	 */
	public void this_focusGained(FocusEvent e) {
		// Clears the base editor's all-selected state before the text is restored.
		super.allSelected = false;
		// The check uses the freshly parsed text, while the invalid branch below checks the stored
		// value. The two can disagree after edits made without keystrokes.
		String strDate = ExtractCurrentDateValue();
		if (IsDateValueLegal(strDate)) {
			if (m_strNew != null && containsDigit(m_strNew)) {

				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}
		}
		if (IsDateValueLegal(m_strDateValue) == false) {
			refreshInvalidField();
		}
		// Puts the caret back where it was at focus loss. Before the first focus loss this is 0.
		this.setCaretPosition(curCaretPos);
	}

	// ////////////////////////////////////////////////////////////////
	public static boolean IsDateTypeAndValueLegal(int aDateType,
			String aStrDate) {
		// Builds a throwaway editor. It sets the value first, under the constructor's type
		// YYYYMMDDWWW, which keeps the day, and then switches to aDateType. For example, "202305"
		// with YYYYMM becomes "20230500" and is legal because a zero day is allowed. The same
		// input with YYYYMMDD is illegal.
		if (aDateType < 0 || aDateType > DSDateEdit._MMDDYYYYCWWW) {
			return false;
		}

		DSDateEdit dSDateEdit = new DSDateEdit();
		dSDateEdit.setDateValue(aStrDate);
		dSDateEdit.setDateType(aDateType);
		return (dSDateEdit.isDateValueCorrect());
	}

	/**
	 * to validate the format of the passed-in Date String
	 * 
	 * @param aStrDate
	 *            String
	 * @return boolean
	 */
	public boolean IsDateValueLegal(String aStrDate) {
		// The input must be exactly eight characters that parse as year 1 to 9999, month 1 to 12
		// and a valid day, within the minguo limits of the current type. "20230229" fails because
		// 2023 is not a leap year.
		if (aStrDate.length() != 8) {
			return false;
		}

		int iYear = 0;
		int iMonth = 0;
		int iDay = -1;

		try {
			iYear = Integer.parseInt(aStrDate.substring(0, 4));
			iMonth = Integer.parseInt(aStrDate.substring(4, 6));
			iDay = Integer.parseInt(aStrDate.substring(6, 8));
		} catch (Exception e) {
			return false;
		}

		if (iYear <= 0 || iYear > 9999 || iMonth > 12 || iMonth < 1
				|| !isDayLegal(iYear, iMonth, iDay)) {
			return false;
		} else if (!isDateMinGuoFormatLegal(iYear))
			return false;
		else {
			return true;
		}
	}

	/**
	 * to test if this is a legal day
	 * 
	 * @param aYear
	 *            int
	 * @param aMonth
	 *            int
	 * @param aDay
	 *            int
	 * @return boolean
	 */
	private boolean isDayLegal(int aYear, int aMonth, int aDay) {
		// Days from 1 to the month's length always pass. Day 0 passes only for the year-month
		// types 22 to 32. Negative days and days past the month's end fail.
		if (aDay <= getDayNumOfMonth(aYear, aMonth) && aDay > 0) {
			return true;
		} else if (aDay <= getDayNumOfMonth(aYear, aMonth) && aDay >= 0) {

			// a zero day is allowed for the year-month types
			if (aDay == 0
					&& (m_iDateType >= DSDateEdit.YYYY_MM_ && m_iDateType <= DSDateEdit.YYYYMM)) {
				return true;
			}

			return false;
		} else {
			return false;
		}
	}

	/**
	 * to refresh the field
	 * 
	 * @param e
	 *            MouseEvent
	 */
	void this_mousePressed(MouseEvent e) {
		// Same restore-or-blank step as focus gain, but driven only by the parsed text, and the
		// caret is not restored.
		String strDate = ExtractCurrentDateValue();
		if (IsDateValueLegal(strDate)) {
			if (m_strNew != null && containsDigit(m_strNew)) {
				int iCaretPos = getCaretPosition();
				setText(m_strNew);
				setCaretPosition(iCaretPos);
			}
		}
		if (IsDateValueLegal(strDate) == false) {
			refreshInvalidField();
		}
	}

	// blanks out the weekday suffix of an invalid date
	public void refreshInvalidField() {
		// Blanks the weekday suffix when the date is not legal, using the same per-type length
		// limits as refreshDateField.
		setForeColor();
		String strOrigin = this.getText();

		if ((m_iDateType == YYYY_MM_DD_WWW && strOrigin.length() < 13)
				|| (m_iDateType == YYY_MM_DD_WWW && strOrigin.length() < 14)
				|| (m_iDateType == YYYMMDDCWWW && strOrigin.length() < 13)
				|| (m_iDateType == _YYYMMDDCWWW && strOrigin.length() < 13)
				|| (m_iDateType == YYMMDDCWWW && strOrigin.length() < 12)
				|| (m_iDateType == _YYMMDDCWWW && strOrigin.length() < 12)
				|| (m_iDateType == YYYYMMDDCWWW && strOrigin.length() < 12)
				|| (m_iDateType == _YYYYMMDDCWWW && strOrigin.length() < 12)
				|| (m_iDateType == MMDDYYYYCWWW && strOrigin.length() < 12)
				|| (m_iDateType == _MMDDYYYYCWWW && strOrigin.length() < 12)
				|| (m_iDateType == YY_MM_DD_WWW && strOrigin.length() < 13)) {
			try {
				if (strOrigin == null) {
					strOrigin = "";
				}
				// Text shorter than the suffix makes substring throw. The catch then appends the
				// blank instead, so "" becomes " ".
				m_strNew = strOrigin.substring(0, strOrigin.length() - 1)
						+ " ";
			} catch (Exception ee) {
				m_strNew = strOrigin + " ";
			}
			m_strNew = replaceUnderlineWithSpace(m_strNew);
			int iCaretPos = getCaretPosition();
			setText(m_strNew);
			setCaretPosition(iCaretPos);
		}

		if ((m_iDateType == YYYYMMDDWWW && strOrigin.length() < 14)
				|| (m_iDateType == _YYYYMMDDWWW && strOrigin.length() < 14)
				|| (m_iDateType == MMDDYYYYWWW && strOrigin.length() < 14)
				|| (m_iDateType == _MMDDYYYYWWW && strOrigin.length() < 14)
				|| (m_iDateType == YYYMMDDWWW && strOrigin.length() < 15)
				|| (m_iDateType == _YYYMMDDWWW && strOrigin.length() < 15)
				|| (m_iDateType == YYMMDDWWW && strOrigin.length() < 14)
				|| (m_iDateType == _YYMMDDWWW && strOrigin.length() < 14)) {
			try {
				if (strOrigin == null) {
					strOrigin = "";
				}
				// The three-character suffix is blanked in the same way. Text shorter than three
				// characters gets "   " appended in the catch.
				m_strNew = strOrigin.substring(0, strOrigin.length() - 3)
						+ "   ";
			} catch (Exception ee) {
				m_strNew = strOrigin + "   ";
			}
			m_strNew = replaceUnderlineWithSpace(m_strNew);
			int iCaretPos = getCaretPosition();
			setText(m_strNew);
			setCaretPosition(iCaretPos);
		}
	}

	/**
	 * @param str
	 *            String
	 * @return String
	 */
	private String replaceUnderlineWithSpace(String str) {
		// Null and empty input are returned as they are. Otherwise each '_' becomes a space and
		// the length is unchanged.
		if (str == null) {
			return str;
		}

		if (str.length() == 0) {
			return str;
		}

		StringBuffer strbuf = new StringBuffer(str);

		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '_') {
				strbuf.setCharAt(i, ' ');
			}
		}
		return strbuf.toString();
	}

	/**
	 * Returns the sentinel for any part out of range, with the day checked against the month's
	 * real length. Otherwise every part is zero-padded. For example, (2023, 5, 9) gives
	 * "20230509", and (2023, 2, 29) gives NO_DATE_VALUE.
	 */
	public String calcDateValueByYearMonthDay(int aYear, int aMonth, int aDay) {
		String strCurrentDate = NO_DATE_VALUE;

		if (aYear > 9999 || aYear <= 0 || aMonth > 12 || aMonth < 1 || aDay < 1
				|| aDay > getDayNumOfMonth(aYear, aMonth)) {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}

		String strTmp = String.valueOf(aYear);
		if (strTmp.length() == 4) {
			strCurrentDate = strTmp;
		} else if (strTmp.length() == 3) {
			strCurrentDate = "0" + strTmp;
		} else if (strTmp.length() == 2) {
			strCurrentDate = "00" + strTmp;
		} else if (strTmp.length() == 1) {
			strCurrentDate = "000" + strTmp;
		} else {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}

		strTmp = String.valueOf(aMonth);
		if (strTmp.length() == 1) {
			strTmp = "0" + strTmp;
		} else if (strTmp.length() == 0) {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}
		strCurrentDate += strTmp;

		strTmp = String.valueOf(aDay);
		if (strTmp.length() == 1) {
			strTmp = "0" + strTmp;
		} else if (strTmp.length() == 0) {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}
		strCurrentDate += strTmp;

		return strCurrentDate;
	}

	/**
	 * Returns six digits on success, for example (2023, 5) gives "202305", but the eight-character
	 * sentinel on failure. Callers must not assume a fixed length. setDateValue accepts both
	 * forms.
	 */
	public static String calcDateValueByYearMonth(int aYear, int aMonth) {
		String strCurrentDate = NO_DATE_VALUE;

		if (aYear > 9999 || aYear <= 0 || aMonth > 12 || aMonth < 1) {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}

		String strTmp = String.valueOf(aYear);
		if (strTmp.length() == 4) {
			strCurrentDate = strTmp;
		} else if (strTmp.length() == 3) {
			strCurrentDate = "0" + strTmp;
		} else if (strTmp.length() == 2) {
			strCurrentDate = "00" + strTmp;
		} else if (strTmp.length() == 1) {
			strCurrentDate = "000" + strTmp;
		} else {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}

		strTmp = String.valueOf(aMonth);
		if (strTmp.length() == 1) {
			strTmp = "0" + strTmp;
		} else if (strTmp.length() == 0) {
			strCurrentDate = NO_DATE_VALUE;
			return strCurrentDate;
		}
		strCurrentDate += strTmp;

		return strCurrentDate;
	}
}
