/*
 * Formats values in printf style. A pattern is split into literal text and '%' specifiers, each
 * specifier is parsed into a FormatPattern with flags, width, precision and a type character, and
 * the arguments are converted one by one and joined with the literals. The parse step
 * formatPercentCharNumWithinPattern fills strConstArray and formatPatternArray and sets
 * subPatternNum, so it has to run before isParaLegal and the per-argument conversions that read
 * them. convertArgumentBySubPattern picks a converter from the argument's Java type and the type
 * character. The integer, hex, octal, unsigned, char, string and float converters share the same
 * width, precision and flag rules, and the float converters call each other, passing a rounding
 * carry through m_bl99999. The 'D' type treats a YYYYMMDD string as a date and uses the width
 * number to choose one of the DSDateEdit layout constants, optionally followed by a weekday
 * suffix.
 */
package com.df.beans.DSFormat;

import com.df.beans.DSDateEdit.DSDateEdit;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Each instance keeps the parse result of its last pattern in fields, so one instance should
 * format one pattern at a time; the static format methods create a fresh instance for every call.
 */
public class DSFormat {

	/**
	 * Set by convertDecimalPartByPrecision when rounding turns the kept decimal digits into all
	 * zeros, so the integer part must be incremented. convertFloatByFormatPattern clears it before
	 * each rounding call and reads it right after.
	 */
	boolean m_bl99999 = false;

	/**
	 * jbInit allocates formatPatternArray. Without it, the first specifier the parser meets would
	 * fail on a null array.
	 */
	public DSFormat() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns null when the pattern has more specifiers than arguments. Extra arguments are
	 * ignored, because the loop in _format runs only subPatternNum times.
	 */
	public static String format(String pattern, Object[] arguments) {
		DSFormat f = new DSFormat();
		return f._format(pattern, arguments);
	}

	/**
	 * The single argument is wrapped in a one-element array, so a pattern with two or more
	 * specifiers returns null here.
	 */
	public static String format(String pattern, Object o) {
		DSFormat f = new DSFormat();
		Object[] os = new Object[1];
		os[0] = o;
		return f._format(pattern, os);
	}

	/**
	 * Builds the result as literal 0, value 0, literal 1, value 1 and so on, then adds the
	 * trailing literal at index subPatternNum. For example, "A%dB" with 5 parses to literals "A"
	 * and "B" with one specifier, which gives "A" + "5" + "B" = "A5B".
	 */
	String _format(String pattern, Object[] arguments) {
		// Parsing must come first, because it fills the arrays and the count that the legality
		// check and the loop below rely on.
		subPatternNum = formatPercentCharNumWithinPattern(pattern);
		if (subPatternNum < 0) {
			return null;
		}

		if (!isParaLegal(pattern, arguments)) {
			return null;
		}

		String strResult = "";
		for (int i = 0; i < subPatternNum; i++) {
			strResult = strResult + strConstArray[i];
			String strConvertedValue = convertArgumentBySubPattern(
					formatPatternArray[i], arguments[i]);
			strResult = strResult + strConvertedValue;
		}
		strResult = strResult + strConstArray[subPatternNum];
		return strResult;
	}

	/**
	 * Dispatches first on the argument's Java type and then on the specifier's type character. Any
	 * combination not listed, such as an Integer with 'f' or a String with 'd', yields "". An
	 * exception inside a converter is printed and also yields "", because strResult is only
	 * assigned after a converter returns.
	 */
	public String convertArgumentBySubPattern(FormatPattern aFormatPattern,
			Object anArgument) {
		String strResult = "";
		try {
			// These integral types, Character included, go through the integer-style conversions.
			// Float and text types are handled in the else branch.
			if ((anArgument instanceof Long) || (anArgument instanceof Integer)
					|| (anArgument instanceof Short)
					|| (anArgument instanceof Byte)
					|| (anArgument instanceof Character)
					|| (anArgument instanceof BigInteger)) {
				switch (aFormatPattern.chType) {
				case 'c':
				case 'C':
					String strChar;
					if (anArgument instanceof Character) {
						strChar = String.valueOf(anArgument);
					} else {
						// A number printed with 'c' is brought into the char range by adding or
						// subtracting 65536 until it fits. For example, 65601 becomes 65 and -1
						// becomes 65535. A BigInteger outside the long range makes parseLong
						// throw, so the catch below leaves the result empty.
						String strArg = String.valueOf(anArgument);
						long lInt = Long.parseLong(strArg);
						while (lInt > CHAR_POWER - 1) {
							lInt = lInt - CHAR_POWER;
						}
						while (lInt < 0) {
							lInt = lInt + CHAR_POWER;
						}
						strChar = String.valueOf((char) lInt);
					}
					strResult = convertCharIntByFormatPattern(strChar,
							aFormatPattern);
					break;
				case 'x':
				case 'X':
					// Long.toHexString prints negatives in 64-bit two's complement, so -1 becomes
					// "ffffffffffffffff". Upper or lower case in the output comes only from the
					// "0x"/"0X" prefix chosen later.
					String strArg = String.valueOf(anArgument);
					long lHex = Long.parseLong(strArg);
					String strOriginHexInt = Long.toHexString(lHex);
					strResult = convertHexIntByFormatPattern(strOriginHexInt,
							aFormatPattern);
					break;

				case 'd':
				case 'i':
					String strOriginInt = String.valueOf(anArgument);
					// With the '+' flag a non-negative value gets a leading '+', so 42 becomes
					// "+42". The ' ' flag applies only when '+' is absent and puts a space in the
					// sign position. convertIntByFormatPattern then treats either character as the
					// sign.
					if (charInString('+', aFormatPattern.strFlags)
							&& strOriginInt.charAt(0) != '-') {
						strOriginInt = ('+' + strOriginInt);
					}
					if (charInString(' ', aFormatPattern.strFlags)
							&& !charInString('+', aFormatPattern.strFlags)
							&& strOriginInt.charAt(0) != '-') {
						strOriginInt = ' ' + strOriginInt;
					}
					strResult = convertIntByFormatPattern(strOriginInt,
							aFormatPattern);
					break;
				case 'o':
					// Long.toOctalString also uses the unsigned two's-complement form, so negative
					// values print as 22 octal digits.
					strArg = String.valueOf(anArgument);
					long lOc = Long.parseLong(strArg);
					String strOriginOctalInt = Long.toOctalString(lOc);
					strResult = convertOctalIntByFormatPattern(strOriginOctalInt,
							aFormatPattern);
					break;
				case 'u':
					strArg = String.valueOf(anArgument);
					long lInt = Long.parseLong(strArg);
					strOriginHexInt = Long.toHexString(lInt);
					// BigInteger reads all 64 bits of the hex digits. For example, -1 gives
					// "ffffffffffffffff", which is 18446744073709551615.
					String strOriginUnsignedInt = new BigInteger(strOriginHexInt, 16).toString();
					strResult = convertUnsignedIntByFormatPattern(
							strOriginUnsignedInt, aFormatPattern);
					break;
				}
			} else {
				// A String or StringBuffer is a date for 'D' and plain text for 's'/'S'. For text
				// with any other type character, strResult stays "".
				if ((anArgument instanceof String)
						&& (aFormatPattern.chType == 'D')) {
					strResult = convertDateByFormatPattern((String) anArgument,
							aFormatPattern);
				} else if ((anArgument instanceof StringBuffer)
						&& (aFormatPattern.chType == 'D')) {
					strResult = convertDateByFormatPattern(
							((StringBuffer) anArgument).toString(),
							aFormatPattern);
				} else if ((anArgument instanceof String)
						&& (aFormatPattern.chType == 's' || aFormatPattern.chType == 'S')) {
					strResult = convertStringByFormatPattern((String) anArgument,
							aFormatPattern);
				} else if ((anArgument instanceof StringBuffer)
						&& (aFormatPattern.chType == 's' || aFormatPattern.chType == 'S')) {
					strResult = convertStringByFormatPattern(
							((StringBuffer) anArgument).toString(),
							aFormatPattern);
				} else if ((anArgument instanceof BigDecimal)
						|| (anArgument instanceof Double)
						|| (anArgument instanceof Float)) {
					// String.valueOf on a Double may give exponent notation, for example 1.0E10.
					// Each float converter expands that with transExponentToDecimal before
					// splitting at the dot. The sign flags follow the same rules as for integers.
					String strOriginFloat = String.valueOf(anArgument);
					if (charInString('+', aFormatPattern.strFlags)
							&& strOriginFloat.charAt(0) != '-') {
						strOriginFloat = ('+' + strOriginFloat);
					}
					if (charInString(' ', aFormatPattern.strFlags)
							&& !charInString('+', aFormatPattern.strFlags)
							&& strOriginFloat.charAt(0) != '-') {
						strOriginFloat = ' ' + strOriginFloat;
					}

					// Only lowercase 'f' reaches the fixed converter. 'e'/'E' and 'g'/'G' go to
					// the exponent and compact converters, and any other type character leaves the
					// result empty.
					if (aFormatPattern.chType == 'f') {
						strResult = convertFloatByFormatPattern(strOriginFloat,
								aFormatPattern);
					} else if ((aFormatPattern.chType == 'e')
							|| (aFormatPattern.chType == 'E')) {
						strResult = convertExponentFloatByFormatPattern(
								strOriginFloat, aFormatPattern);
					} else if ((aFormatPattern.chType == 'g')
							|| (aFormatPattern.chType == 'G')) {
						strResult = convertCompactFloatByFormatPattern(
								strOriginFloat, aFormatPattern);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	/**
	 * Linear scan that returns true on the first match. The string must not be null; an empty
	 * string gives false.
	 */
	public static boolean charInString(char aCh, String aStr) {
		for (int i = 0; i < aStr.length(); i++) {
			if (aStr.charAt(i) == aCh) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Splits the number at the dot and rounds the decimals to the precision. Any carry goes into
	 * the integer part, which is formatted as 'd' with the width reduced by the precision and the
	 * dot, and then the decimals are joined back on. For example, "3.14159" with width 8 and
	 * precision 2 keeps "14" because the next digit is '1', formats "3" to width 8-2-1=5 as "
	 * 3", and returns "    3.14".
	 */
	private String convertFloatByFormatPattern(String aStrFloat,
			FormatPattern aFormatPattern) {
		String strFloatResult = "";
		if (charInString('e', aStrFloat) || charInString('E', aStrFloat)) {
			aStrFloat = transExponentToDecimal(aStrFloat);
		}
		// A missing precision becomes 6 by writing into the caller's FormatPattern. The compact
		// and exponent converters see this change too, because they pass their own pattern object
		// in.
		if (aFormatPattern.iPrecision < 0) {
			aFormatPattern.iPrecision = DEFAULT_FLOAT_PRECISION;
		}

		String strIntPart = "";
		String strDecimalPart = "";
		int iDotIdx = aStrFloat.indexOf('.');
		if (iDotIdx == -1) {
			strIntPart = aStrFloat;
		} else {
			strIntPart = aStrFloat.substring(0, iDotIdx);
			strDecimalPart = aStrFloat.substring(iDotIdx + 1, aStrFloat
					.length());
		}

		String strConvertedDecimalPart = "";
		// The flag must be cleared here, because convertDecimalPartByPrecision only ever sets it
		// and would otherwise keep a carry from an earlier value.
		m_bl99999 = false;
		if (aFormatPattern.iPrecision > 0) {
			strConvertedDecimalPart = convertDecimalPartByPrecision(
					strDecimalPart, aFormatPattern.iPrecision);
		}

		// Carries into the integer part in two cases: rounding made the decimals all zeros, or the
		// precision is 0 and the first dropped digit is 5 or more. For example, "2.5" at precision
		// 0 becomes "3" and "-2.5" becomes "-3". A part too long for parseLong is left as it is by
		// the empty catch.
		if (m_bl99999
				|| ((aFormatPattern.iPrecision <= 0)
						&& (strDecimalPart.length() != 0) && (strDecimalPart
						.charAt(0) >= '5'))) {
			try {
				if (strIntPart.charAt(0) == '-') {
					strIntPart = String.valueOf(Long.parseLong(strIntPart) - 1);
				} else {
					// A '+' or ' ' from the flags stays in front of the incremented digits.
					String strSign = Character.isDigit(strIntPart.charAt(0)) ? "" : strIntPart.substring(0, 1);
					strIntPart = strSign + (Long.parseLong(strIntPart.substring(strSign.length())) + 1);
				}
			} catch (Exception e) {
			}
		}

		// clone copies the width, precision, flags and prefix but not the type, so the type is set
		// explicitly. The precision is set to -1 so the integer digits are not zero-extended to
		// the decimal precision.
		FormatPattern intPartFormatPattern = new FormatPattern();
		intPartFormatPattern = (FormatPattern) aFormatPattern.clone();
		intPartFormatPattern.chType = 'd';
		intPartFormatPattern.iPrecision = -1;
		// At precision 0 no dot or decimals follow, so the whole width goes to the integer part.
		if (aFormatPattern.iPrecision == 0) {
			intPartFormatPattern.iWidth = aFormatPattern.iWidth
					- aFormatPattern.iPrecision;
		} else {
			intPartFormatPattern.iWidth = aFormatPattern.iWidth
					- aFormatPattern.iPrecision - 1;
		}
		strFloatResult = convertIntByFormatPattern(strIntPart,
				intPartFormatPattern);

		// Without '-', any padding is in front of the integer, so the decimals can simply be
		// appended.
		if (!strConvertedDecimalPart.equals("")
				&& !charInString('-', aFormatPattern.strFlags)) {
			strFloatResult = (strFloatResult + '.' + strConvertedDecimalPart);
		}
		// With the '-' flag the integer part is already left-justified with trailing spaces. The
		// decimals are inserted before the first space after the sign, so the padding stays at the
		// end; with no padding they go at the end.
		if (!strConvertedDecimalPart.equals("")
				&& charInString('-', aFormatPattern.strFlags)) {
			// Example: 3.5 with width 8, precision 1 and the '-' flag formats "3" to width 6 as "3
			// ". The first space after index 0 is at 1, which gives "3" + ".5" + "     " = "3.5
			// ". Starting the search at 1 skips a leading ' ' sign.
			int iPadIdx = strFloatResult.indexOf(' ', 1);
			if (iPadIdx == -1) {
				iPadIdx = strFloatResult.length();
			}
			String strFst = strFloatResult.substring(0, iPadIdx);
			String strSpace = strFloatResult.substring(
					iPadIdx, strFloatResult.length());
			strFloatResult = (strFst + '.' + strConvertedDecimalPart + strSpace);
		}

		return strFloatResult;
	}

	/**
	 * Returns exactly aPrecision digits. Shorter input is padded with zeros, so "5" at precision 3
	 * gives "500". Longer input is cut and rounded half up on the first dropped digit, so "126" at
	 * precision 2 gives "13". When every kept digit is 9, the result becomes zeros and m_bl99999
	 * asks the caller to carry, so "995" at precision 2 gives "00".
	 */
	private String convertDecimalPartByPrecision(String aStr, int aPrecision) {
		if (aPrecision <= 0) {
			return "";
		}
		if (aPrecision == aStr.length()) {
			return aStr;
		}
		if (aPrecision > aStr.length()) {
			String strRet = aStr;
			for (int i = 0; i < (aPrecision - aStr.length()); i++) {
				strRet = strRet + 0;
			}
			return strRet;
		}
		String strRet = aStr.substring(0, aPrecision);
		String strTmp = "";
		// Only the first dropped digit decides the rounding; later digits are ignored, so "124999"
		// at precision 2 stays "12".
		if (aStr.charAt(aPrecision) >= '5') {
			try {
				int i = 0;
				String strLeadingZeros = "";
				// Leading zeros are counted separately so that parseLong and the +1 do not drop
				// them; "05" rounds up to "06". If every kept digit is '0', the loop runs past the
				// end and throws, the catch leaves strTmp empty, and the fallback below handles
				// the case.
				while (strRet.charAt(i) == '0') {
					i++;
					strLeadingZeros = strLeadingZeros + '0';
				}
				strTmp = strRet.substring(i, strRet.length());
				boolean bl9 = true;
				for (int k = 0; k < strTmp.length(); k++) {
					if (strTmp.charAt(k) != '9') {
						bl9 = false;
						break;
					}
				}
				// The condition holds only when the digits after the leading zeros are all 9 and
				// there are no leading zeros, which is the only case that carries into the integer
				// part.
				if (bl9 && !(bl9 && !strLeadingZeros.equals(""))) {
					m_bl99999 = true;
					int len = strTmp.length();
					strTmp = "";
					for (int ik = 0; ik < len; ik++) {
						strTmp += '0';
					}
				} else {
					strTmp = String.valueOf(Long.parseLong(strTmp) + 1);
				}

				// With leading zeros the all-9 run grows by one digit when incremented, so one
				// leading zero is dropped to keep the length. For example, "0995" at precision 3
				// keeps "099", increments "99" to "100", and returns "100".
				if (bl9 && !strLeadingZeros.equals("")) {
					strRet = strLeadingZeros.substring(0, strLeadingZeros.length() - 1)
							+ strTmp;
				} else {
					strRet = strLeadingZeros + strTmp;
				}

				if (((strRet.length()) == (aPrecision + 1))
						&& (strRet.charAt(strRet.length() - 1) == '0')) {
					strRet = strRet.substring(0, strRet.length() - 1);
				}
			} catch (Exception e) {
			}
		}
		// Fallback for the all-zero case above. "007" at precision 2 keeps "00", the next digit
		// '7' rounds up, and the last digit is replaced to give "01".
		if (strTmp.equals("") && (strRet.length() > 0)
				&& aStr.charAt(aPrecision) >= '5') {
			strRet = (strRet.substring(0, strRet.length() - 1) + 1);
		}
		return strRet;
	}

	/**
	 * The precision cuts the text and the width pads it. The '-' flag pads with trailing spaces,
	 * the '0' flag pads with leading zeros, and otherwise leading spaces are used. For example,
	 * "hello" with width 3 and precision 2 gives " he". A width shorter than the text never
	 * truncates.
	 */
	private String convertStringByFormatPattern(String aStr,
			FormatPattern aFormatPattern) {
		String strConvertedString = aStr;

		// When the width or precision is not given, it is set to the text length, which makes the
		// truncation and padding below no-ops. These writes change the caller's FormatPattern.
		if ((aFormatPattern.iWidth == -1) && (aFormatPattern.iPrecision == -1)
				&& (Character.toLowerCase(aFormatPattern.chType) == 's')) {
			aFormatPattern.iWidth = strConvertedString.length();
			aFormatPattern.iPrecision = strConvertedString.length();
		}
		if ((aFormatPattern.iWidth != -1)
				&& (aFormatPattern.iPrecision == -1)
				&& (Character.toLowerCase(aFormatPattern.chType) == 's')) {
			aFormatPattern.iPrecision = strConvertedString.length();
		}

		int iDiff1 = strConvertedString.length() - aFormatPattern.iPrecision;
		if (iDiff1 > 0) {
			strConvertedString = strConvertedString.substring(0,
					aFormatPattern.iPrecision);
		}

		// A negative difference makes the padding loops run zero times, so the text is returned as
		// it is.
		int iDiff = aFormatPattern.iWidth - strConvertedString.length();
		if (charInString('-', aFormatPattern.strFlags) && (iDiff > 0)) {
			String strTmp = "";
			for (int i = 0; i < iDiff; i++) {
				strTmp = strTmp + ' ';
			}
			strConvertedString = (strConvertedString + strTmp);
		} else if (charInString('0', aFormatPattern.strFlags) && (iDiff > 0)) {
			String strTmp = "";
			for (int i = 0; i < iDiff; i++) {
				strTmp = strTmp + '0';
			}
			strConvertedString = (strTmp + strConvertedString);
		} else {
			String strTmp = "";
			for (int i = 0; i < iDiff; i++) {
				strTmp = strTmp + ' ';
			}
			strConvertedString = (strTmp + strConvertedString);
		}
		return strConvertedString;
	}

	/**
	 * Expects a digit string that may start with one sign character ('-', '+' or ' '). The digits
	 * are zero-extended to the precision and padded to the width. The sign stays ahead of any zero
	 * padding, and the ',' flag adds thousands separators. For example, "-42" with width 6 and the
	 * '0' flag gives "-" + "000" + "42" = "-00042", and "7" with precision 4 gives "0007".
	 */
	private String convertIntByFormatPattern(String aStrInt,
			FormatPattern aFormatPattern) {
		String strTmp = "";
		String strResult = "";

		int iStrOriginLen = aStrInt.length();

		// The sign is taken off the length so that the precision counts digits only; the sign is
		// added back below as one extra character of the width.
		if (aStrInt.charAt(0) == '-' || aStrInt.charAt(0) == '+'
				|| aStrInt.charAt(0) == ' ') {
			strTmp = aStrInt.substring(0, 1);
			iStrOriginLen--;
		}
		if (iStrOriginLen < aFormatPattern.iPrecision) {
			for (int i = 0; i < (aFormatPattern.iPrecision - iStrOriginLen); i++) {
				strTmp = (strTmp + '0');
			}
		}
		if ((aStrInt.charAt(0) != '-') && (aStrInt.charAt(0) != '+')
				&& (aStrInt.charAt(0) != ' ')) {
			strTmp = strTmp + aStrInt;
		} else {
			strTmp = strTmp
					+ aStrInt.substring(1, aStrInt.length());
		}

		// The padding needed is the width minus the larger of the digit count and the precision,
		// minus one more for a sign. For example, width 6, two digits and a sign give 3.
		int iStrMaxLen = Math.max(iStrOriginLen, aFormatPattern.iPrecision);
		int iDiff3 = aFormatPattern.iWidth - iStrMaxLen;
		if (aStrInt.charAt(0) == '-' || aStrInt.charAt(0) == '+'
				|| aStrInt.charAt(0) == ' ') {
			iDiff3--;
		}

		if (iDiff3 > 0) {
			// Zero padding is used only with the '0' flag, without '-', and with no precision
			// given. In every other case the padding is spaces.
			if ((charInString('0', aFormatPattern.strFlags))
					&& !charInString('-', aFormatPattern.strFlags)
					&& (aFormatPattern.iPrecision == -1)) {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + '0');
				}
				// A signed value returns here with the zeros placed after its sign. An unsigned
				// value falls through, so its zeros are put in front further down.
				if ((strTmp.charAt(0) == '-') || (strTmp.charAt(0) == '+')
						|| (strTmp.charAt(0) == ' ')) {
					strResult = (strTmp.substring(0, 1) + strResult + strTmp
							.substring(1, strTmp.length()));

					if (charInString(',', aFormatPattern.strFlags)) {
						strResult = putIntegerSeparators(strResult, ",");
					}
					return strResult;
				}
			} else {
				for (int i = 0; i < iDiff3; i++) {
					strResult = strResult + ' ';
				}
			}
		}

		// Separators go onto the digits only when there is no padding or the padding is spaces, so
		// spaces are never grouped. The width was measured before grouping, so "1234567" with
		// width 10 gives "   " + "1,234,567", which is 12 characters.
		if (charInString(',', aFormatPattern.strFlags)
				&& (strResult.equals("") || (strResult.length() > 0 && strResult
						.charAt(0) == ' '))) {
			strTmp = putIntegerSeparators(strTmp, ",");

		}
		// The '-' flag moves the space padding after the digits, but only when some padding
		// exists.
		if (charInString('-', aFormatPattern.strFlags) && (iDiff3 > 0)) {
			strResult = (strTmp + strResult);
		} else {
			strResult = (strResult + strTmp);
		}
		// An unsigned zero-padded result is grouped as a whole, zeros included, so "00042" becomes
		// "00,042".
		if (charInString(',', aFormatPattern.strFlags) && (strResult.length() > 0)
				&& (strResult.charAt(0) == '0')
				&& (strResult.charAt(strResult.length() - 1) != ' ')) {
			strResult = putIntegerSeparators(strResult, ",");
		}
		return strResult;
	}

	/**
	 * True when the specifier count is at most 10 and not more than the number of arguments. The
	 * count comes from the parse step, so this must be called after
	 * formatPercentCharNumWithinPattern.
	 */
	public boolean isParaLegal(String pattern, Object[] arguments) {
		if (subPatternNum > MAX_SUB_PATTERN_NUM) {
			return false;
		} else {
			int objNum = arguments.length;
			if ((subPatternNum >= 0) && (subPatternNum <= objNum)) {
				return true;
			} else {
				return false;
			}

		}
	}

	public boolean searchSubPatternAndConst(String pattern) {
		return true;
	}

	/**
	 * Scans the pattern once. Literal characters are added to the current strConstArray slot, and
	 * each specifier with a valid type closes that slot and opens the next. "%%" adds one '%'. A
	 * '%' not followed by a legal character is dropped, so "100%!" gives the literal "100!".
	 * Returns the number of specifiers found.
	 */
	private int formatPercentCharNumWithinPattern(String pattern) {
		int iResult = 0;
		strConstArray[iResult] = "";
		int iLen = pattern.length();
		for (int i = 0; i < iLen; i++) {
			// This is checked before the quote case, so "%%" is always read as an escaped percent
			// sign.
			if ((i < iLen - 1) && (pattern.charAt(i) == '%')
					&& (pattern.charAt(i + 1) == '%')) {
				strConstArray[iResult] = strConstArray[iResult]
						+ pattern.substring(i, i + 1);
				i++;
			} else if ((i > 0)
					&& (i < iLen - 1)
					&& (pattern.charAt(i - 1) == '\'')
					&& (pattern.charAt(i) == '%')
					&& (pattern.charAt(i + 1) == '\'')) {
				// a '%' between single quotes is dropped
			} else if (((i < iLen - 1) && (pattern.charAt(i) == '%') && percentCharNextLegal(pattern
					.charAt(i + 1)))
					|| ((i < iLen - 3) && (pattern.charAt(i) == '%')
							&& (pattern.charAt(i + 1) == 'I')
							&& (pattern.charAt(i + 2) == '6') && (pattern
							.charAt(i + 3) == '4'))) {
				// getFormatInfo parses the text after the '%' into slot iResult and returns how
				// many characters it used. For "%5d" it returns 2, so i moves onto 'd' and the
				// loop's i++ steps past it.
				int skipCharNum = getFormatInfo(iResult, pattern.substring(
						i + 1, pattern.length()));
				i = i + skipCharNum;
				// '8' is the value getFormatInfo leaves when no type character was found. The slot
				// is then reused, and the characters after what was used become literal text, so
				// "%5z" gives "z".
				if (formatPatternArray[iResult].chType != '8') {
					iResult++;
					strConstArray[iResult] = "";
				}
			} else {
				if (pattern.charAt(i) != '%') {
					strConstArray[iResult] = strConstArray[iResult]
							+ pattern.substring(i, i + 1);
				}
			}

		}
		return iResult;
	}

	/**
	 * Reads, in order: flags, a width of one to three digits, an optional precision of '.' plus
	 * zero to two digits, an optional h/l/L or I64 prefix, and a type character. Unset width and
	 * precision stay -1, and chType stays '8' when no type is found. Returns the number of
	 * characters used, which the caller skips.
	 */
	private int getFormatInfo(int anIdx, String aSubStr) {
		int iSubLen = aSubStr.length();
		formatPatternArray[anIdx] = new FormatPattern();
		formatPatternArray[anIdx].strFlags = "";
		formatPatternArray[anIdx].strTypePrefix = "";
		formatPatternArray[anIdx].chType = '8';
		formatPatternArray[anIdx].iWidth = -1;
		formatPatternArray[anIdx].iPrecision = -1;

		int i = 0;
		while ((i < iSubLen) && charWithinFormatFlags(aSubStr.charAt(i))) {
			i++;
		}
		// In "0D" the '0' would be read as a flag. Stepping back makes it a width of 0 instead, so
		// "%0D" selects date layout 0. This applies only when "0D" directly follows the '%'.
		if ((aSubStr.length() >= 2) && (aSubStr.charAt(0) == '0')
				&& (aSubStr.charAt(1) == 'D')) {
			i--;
		}
		formatPatternArray[anIdx].strFlags = aSubStr.substring(0, i);

		// The width takes one digit if the next character is not a digit, then two, otherwise
		// three. For example, "12D" gives width 12, which the 'D' type uses as the layout number.
		if ((i < iSubLen) && Character.isDigit(aSubStr.charAt(i))) {
			if ((i + 1 < iSubLen)
					&& !Character.isDigit(aSubStr.charAt(i + 1))) {
				formatPatternArray[anIdx].iWidth = aSubStr.charAt(i++) - '0';
			} else if ((i + 2 < iSubLen)
					&& !Character.isDigit(aSubStr.charAt(i + 2))) {
				formatPatternArray[anIdx].iWidth = Integer.parseInt(aSubStr
						.substring(i, i + 2));
				i = i + 2;
			} else {
				formatPatternArray[anIdx].iWidth = Integer.parseInt(aSubStr
						.substring(i, i + 3));
				i = i + 3;
			}
		}

		// A dot directly before the type means precision 0, so "%.f" formats with no decimals. The
		// index then points at the type character.
		if ((i < iSubLen - 1) && (aSubStr.charAt(i) == '.')
				&& charWithinFormatType(aSubStr.charAt(i + 1))) {
			formatPatternArray[anIdx].iPrecision = 0;
			i++;
		}

		// One-digit precision: ++i moves onto the digit and i++ moves past it, so ".3f" leaves i
		// on 'f'.
		if ((i < iSubLen - 2) && (aSubStr.charAt(i) == '.')
				&& (Character.isDigit(aSubStr.charAt(i + 1)))
				&& (!Character.isDigit(aSubStr.charAt(i + 2)))) {
			formatPatternArray[anIdx].iPrecision = aSubStr.charAt(++i) - '0';
			i++;
		}

		// Two-digit precision uses three characters: the dot and two digits.
		if ((i < iSubLen - 2) && (aSubStr.charAt(i) == '.')
				&& (Character.isDigit(aSubStr.charAt(i + 1)))
				&& (Character.isDigit(aSubStr.charAt(i + 2)))) {
			formatPatternArray[anIdx].iPrecision = Integer.parseInt(aSubStr
					.substring(i + 1, i + 3));
			i = i + 3;
		}

		// The length prefix is recorded as text, and parsing then continues at the type character.
		if ((i < iSubLen)
				&& ((aSubStr.charAt(i) == 'h') || (aSubStr.charAt(i) == 'l') || (aSubStr
						.charAt(i) == 'L'))) {
			formatPatternArray[anIdx].strTypePrefix = aSubStr.substring(i,
					i + 1);
			i++;
		}
		if (i < (aSubStr.length() - 2) && aSubStr.charAt(i) == 'I'
				&& aSubStr.charAt(i + 1) == '6' && aSubStr.charAt(i + 2) == '4') {
			formatPatternArray[anIdx].strTypePrefix = aSubStr
					.substring(i, i + 3);
			i = i + 3;
		}

		// If no valid type character is here, chType stays '8' and the caller discards this
		// specifier.
		if ((i < iSubLen) && (i < aSubStr.length())
				&& charWithinFormatType(aSubStr.charAt(i))) {
			formatPatternArray[anIdx].chType = aSubStr.charAt(i++);
		}

		// For "%." with nothing valid after the dot, the dot is used up so it does not become
		// literal text.
		if ((i == 0) && (aSubStr.charAt(0) == '.')) {
			i = 1;
		}

		return i;
	}

	/**
	 * The six flag characters. '0' also counts as a flag here, which is why getFormatInfo treats
	 * "0D" specially.
	 */
	private boolean charWithinFormatFlags(char aChar) {
		switch (aChar) {
		case ' ':
		case '-':
		case ',':
		case '+':
		case '#':
		case '0':
			return true;
		default:
			return false;
		}
	}

	/**
	 * The 16 type characters that end a specifier. The 'D' date type is listed alongside the
	 * printf types.
	 */
	private boolean charWithinFormatType(char aChar) {
		switch (aChar) {
		case 'd':
		case 'i':
		case 'x':
		case 'X':
		case 'o':
		case 'u':
		case 'f':
		case 'e':
		case 'E':
		case 'g':
		case 'G':
		case 'c':
		case 'C':
		case 's':
		case 'S':
		case 'D':
			return true;
		default:
			return false;
		}
	}

	/**
	 * Decides whether the character after '%' can start a specifier: a digit, a flag, a type, a
	 * length prefix or a dot. Any other character makes the '%' plain text, and the '%' itself is
	 * then dropped.
	 */
	private boolean percentCharNextLegal(char aChar) {
		if (Character.isDigit(aChar)) {
			return true;
		}
		switch (aChar) {
		case ' ':
		case '-':
		case ',':
		case '+':
		case '#':
		case '0':
		case 'd':
		case 'i':
		case 'x':
		case 'X':
		case 'o':
		case 'u':
		case 'f':
		case 'e':
		case 'E':
		case 'g':
		case 'G':
		case 'c':
		case 'C':
		case 's':
		case 'S':
		case 'l':
		case 'L':
		case 'h':
		case 'D':
		case '.':
			return true;
		default:
			return false;
		}
	}

	/**
	 * With '#', "0x" or "0X" is added in front, and its two characters count toward the precision
	 * and the width. For example, "ff" with "#06x" gives "0x" + "00" + "ff" = "0x00ff", and "f"
	 * with "#.4x" gives "0x0f".
	 */
	private String convertHexIntByFormatPattern(String aStrInt,
			FormatPattern aFormatPattern) {
		String strTmp = "";
		String strResult = "";

		int iStrOriginLen = aStrInt.length();

		if ((charInString('#', aFormatPattern.strFlags))
				&& (aFormatPattern.chType == 'x')) {
			strTmp = "0x";
			iStrOriginLen = iStrOriginLen + 2;
		}
		if ((charInString('#', aFormatPattern.strFlags))
				&& (aFormatPattern.chType == 'X')) {
			strTmp = "0X";
			iStrOriginLen = iStrOriginLen + 2;
		}

		if (iStrOriginLen < aFormatPattern.iPrecision) {
			for (int i = 0; i < (aFormatPattern.iPrecision - iStrOriginLen); i++) {
				strTmp = (strTmp + '0');
			}
		}
		strTmp = strTmp + aStrInt;

		int iStrMaxLen = Math.max(iStrOriginLen, aFormatPattern.iPrecision);
		int iDiff3 = aFormatPattern.iWidth - iStrMaxLen;
		if (iDiff3 > 0) {
			if ((charInString('0', aFormatPattern.strFlags))
					&& !charInString('-', aFormatPattern.strFlags)
					&& (aFormatPattern.iPrecision == -1)) {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + '0');
				}
				// Zero padding goes between the prefix and the digits. Without a prefix, the code
				// falls through and the zeros are put in front of the digits.
				if ((strTmp.length() >= 2) && (strTmp.charAt(0) == '0')
						&& ((strTmp.charAt(1) == 'x') || (strTmp.charAt(1) == 'X'))) {
					strResult = (strTmp.substring(0, 2) + strResult + strTmp
							.substring(2, strTmp.length()));
					return strResult;
				}
			} else {
				for (int i = 0; i < iDiff3; i++) {
					strResult = strResult + ' ';
				}
			}
		}
		if (charInString('-', aFormatPattern.strFlags) && (iDiff3 > 0)) {
			strResult = (strTmp + strResult);
		} else {
			strResult = (strResult + strTmp);
		}
		return strResult;
	}

	/**
	 * With '#', one leading '0' is added and counted in the length. For example, "17" with "#5o"
	 * gives "  017", and with the '0' flag as well it gives "0" + "00" + "17" = "00017".
	 */
	private String convertOctalIntByFormatPattern(String aStrInt,
			FormatPattern aFormatPattern) {
		String strTmp = "";
		String strResult = "";

		int iStrOriginLen = aStrInt.length();
		if ((charInString('#', aFormatPattern.strFlags))
				&& (aFormatPattern.chType == 'o')) {
			strTmp = "0";
			iStrOriginLen = iStrOriginLen + 1;
		}

		if (iStrOriginLen < aFormatPattern.iPrecision) {
			for (int i = 0; i < (aFormatPattern.iPrecision - iStrOriginLen); i++) {
				strTmp = (strTmp + '0');
			}
		}
		strTmp = strTmp + aStrInt;

		int iStrMaxLen = Math.max(iStrOriginLen, aFormatPattern.iPrecision);
		int iDiff3 = aFormatPattern.iWidth - iStrMaxLen;
		if (iDiff3 > 0) {
			if ((charInString('0', aFormatPattern.strFlags))
					&& !charInString('-', aFormatPattern.strFlags)
					&& (aFormatPattern.iPrecision == -1)) {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + '0');
				}
				if ((strTmp.length() >= 1) && (strTmp.charAt(0) == '0')) {
					strResult = (strTmp.substring(0, 1) + strResult + strTmp
							.substring(1, strTmp.length()));
					return strResult;
				}
			} else {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + ' ');
				}
			}
		}
		if (charInString('-', aFormatPattern.strFlags) && (iDiff3 > 0)) {
			strResult = strTmp + strResult;
		} else {
			strResult = (strResult + strTmp);
		}
		return strResult;
	}

	/**
	 * Walks the digits from the right and puts the separator in front of every third character,
	 * then removeFirstSeparator drops a leading separator. For example, "123456" builds ",123,456"
	 * and returns "123,456". A sign counts as a character in the walk, but "-123456" still ends as
	 * "-123,456".
	 */
	public String putIntegerSeparators(String strInteger, String strSeparator) {
		String strResult = "";
		if (strInteger.equals("")) {
			return strResult;
		}

		int nNumber = 0;
		for (int nCount = 0; nCount < strInteger.length(); nCount++) {
			strResult = midString(strInteger, strInteger.length() - nCount - 1,
					1)
					+ strResult;
			nNumber++;
			nNumber = nNumber % 3;
			if (nNumber == 0) {
				strResult = strSeparator + strResult;
			}
		}

		strResult = removeFirstSeparator(strResult, strSeparator);
		return strResult;
	}

	/**
	 * The length is clamped to the end of the string, and a start outside the string gives "", so
	 * the call in putIntegerSeparators never throws.
	 */
	public String midString(String strIn, int nStart, int nLength) {
		String strResult = "";
		if ((nStart + nLength) > strIn.length()) {
			nLength = strIn.length() - nStart;
		}
		if ((nStart >= 0) && (nStart < strIn.length())) {
			strResult = strIn.substring(nStart, nStart + nLength);
		}
		return strResult;
	}

	/**
	 * Removes at most one separator from the front, after an optional ' ', '+' or '-' sign, and
	 * puts the sign back. For example, "-,123" becomes "-123". A string shorter than the separator
	 * is returned unchanged.
	 */
	public String removeFirstSeparator(String strInteger, String strSeparator) {
		boolean bSign = false;
		String strWork = strInteger;
		String strSign = "";
		if (strWork.length() < strSeparator.length()) {
			return strWork;
		}
		if ((strWork.length() > 0)
				&& (strWork.charAt(0) == ' ' || strWork.charAt(0) == '+' || strWork
						.charAt(0) == '-')) {
			bSign = true;
			strSign = strWork.substring(0, 1);
			strWork = strWork.substring(1, strWork.length());
		}

		String text = strWork.substring(0, strSeparator.length());
		int result = text.compareTo(strSeparator);
		if (result == 0) {
			strWork = strWork.substring(strSeparator.length(), strWork
					.length());
		}

		if (bSign) {
			strWork = strSign + strWork;
		}
		return strWork;
	}

	/**
	 * Finds the exponent: the digit count minus one for a nonzero integer part, minus the number
	 * of leading zeros plus one when only the decimals are nonzero, and 0 for zero. The mantissa
	 * is then built and formatted as fixed, and bindExponentResult appends the exponent. For
	 * example, 123.456 gives exponent 2 and mantissa "1.23456", and at the default precision 6 the
	 * result is "1.234560e+002".
	 */
	private String convertExponentFloatByFormatPattern(String aStrFloat,
			FormatPattern aFormatPattern) {
		String strExponentFloatResult = "";
		if (charInString('e', aStrFloat) || charInString('E', aStrFloat)) {
			aStrFloat = transExponentToDecimal(aStrFloat);
		}
		if (aFormatPattern.iPrecision < 0) {
			aFormatPattern.iPrecision = DEFAULT_FLOAT_PRECISION;
		}

		String strIntPart = "";
		String strDecimalPart = "";
		String strExponentBasicPart = "";
		int iExponentIndex = 0;

		int iDotIdx = aStrFloat.indexOf('.');
		if (iDotIdx == -1) {
			strIntPart = aStrFloat;
		} else {
			strIntPart = aStrFloat.substring(0, iDotIdx);
			strDecimalPart = aStrFloat.substring(iDotIdx + 1, aStrFloat
					.length());
		}

		String strNoPositiveSignIntPart = strIntPart;
		if ((strIntPart.charAt(0) == '+') || (strIntPart.charAt(0) == ' ')) {
			strNoPositiveSignIntPart = strIntPart.substring(1, strIntPart
					.length());
		}

		// The '+' or ' ' sign is removed before parsing. If parsing fails, the value becomes
		// 999999999, so the zero checks below treat the part as nonzero.
		long lIntPart = 0;
		try {
			lIntPart = Long.parseLong(strNoPositiveSignIntPart);
		} catch (Exception e) {
			lIntPart = 999999999;
		}
		long lDecimalPart = 0;
		try {
			lDecimalPart = Long.parseLong(strDecimalPart);
		} catch (Exception e) {
			lDecimalPart = 999999999;
		}

		if ((strIntPart == null) || strIntPart.equals("") || (lIntPart == 0)) {
			if ((strDecimalPart == null) || strDecimalPart.equals("")
					|| (lDecimalPart == 0)) {
				iExponentIndex = 0;
				strExponentBasicPart = calcExponentBasicPart("", "",
						aFormatPattern);
				strExponentFloatResult = bindExponentResult(
						strExponentBasicPart, iExponentIndex, aFormatPattern);
			} else {
				iExponentIndex = calcExponentIndexByDecimalPart(strDecimalPart);
				// For a zero integer part the mantissa comes from the decimals alone, so a
				// negative sign is passed separately as "-".
				if (strIntPart.charAt(0) == '-') {
					strExponentBasicPart = calcExponentBasicPart("-",
							strDecimalPart, aFormatPattern);
				} else {
					strExponentBasicPart = calcExponentBasicPart("",
							strDecimalPart, aFormatPattern);
				}
				strExponentFloatResult = bindExponentResult(
						strExponentBasicPart, iExponentIndex, aFormatPattern);
			}
		} else {
			iExponentIndex = calcExponentIndexByIntPart(strIntPart);
			strExponentBasicPart = calcExponentBasicPart(strIntPart,
					strDecimalPart, aFormatPattern);
			strExponentFloatResult = bindExponentResult(strExponentBasicPart,
					iExponentIndex, aFormatPattern);
		}
		return strExponentFloatResult;
	}

	/**
	 * The exponent is formatted as 'd' with width 4 and flags "0+", which always gives a sign and
	 * three digits: 2 becomes "+002" and -3 becomes "-003". Trailing spaces from a left-justified
	 * mantissa are moved after the exponent so the padding stays at the end.
	 */
	private String bindExponentResult(String aStrBasic, int anExponentIdx,
			FormatPattern aFormatPattern) {
		FormatPattern idxPartFormatPattern = new FormatPattern();
		idxPartFormatPattern.chType = 'd';
		idxPartFormatPattern.iPrecision = -1;
		idxPartFormatPattern.iWidth = 4;
		idxPartFormatPattern.strFlags = "0+";

		String strEx;
		if (anExponentIdx >= 0) {
			strEx = '+' + String.valueOf(anExponentIdx);
		} else {
			if (String.valueOf(anExponentIdx).charAt(0) == '-') {
				strEx = String.valueOf(anExponentIdx);
			} else {
				strEx = '-' + String.valueOf(anExponentIdx);
			}
		}
		String strIdx = convertIntByFormatPattern(strEx, idxPartFormatPattern);
		String strResult;
		// Counts the run of trailing spaces from the end; the mantissa is expected to have a
		// non-space character before them.
		if (aStrBasic.charAt(aStrBasic.length() - 1) == ' ') {
			int spaceNum = 1;
			String strSpace = " ";
			while (aStrBasic.charAt(aStrBasic.length() - 1 - spaceNum) == ' ') {
				spaceNum++;
				strSpace += ' ';
			}
			String strBasicReal = aStrBasic.substring(0, aStrBasic.length()
					- spaceNum);
			if (aFormatPattern.chType == 'e') {
				strResult = (strBasicReal + 'e' + strIdx + strSpace);
			} else {
				strResult = (strBasicReal + 'E' + strIdx + strSpace);
			}
		} else {
			if (aFormatPattern.chType == 'e') {
				strResult = (aStrBasic + 'e' + strIdx);
			} else {
				strResult = (aStrBasic + 'E' + strIdx);
			}
		}
		return strResult;
	}

	/**
	 * The number of leading zeros in the decimals gives the exponent, so "00123", that is 0.00123,
	 * gives -3. The string needs a nonzero digit, and callers call this only after checking that
	 * the decimals are not zero.
	 */
	private int calcExponentIndexByDecimalPart(String aStrDecimal) {
		int i;
		if (aStrDecimal.equals("") || (aStrDecimal == null)) {
			return 0;
		}
		i = 0;
		while (aStrDecimal.charAt(i) == '0') {
			i++;
		}
		return -(i + 1);
	}

	/**
	 * The digit count minus one, not counting a leading sign: "123" and "-123" both give 2.
	 */
	private int calcExponentIndexByIntPart(String aStrInt) {
		if ((aStrInt == null) || aStrInt.equals("")) {
			return 0;
		}
		if (((aStrInt.charAt(0) == '-') || (aStrInt.charAt(0) == '+') || (aStrInt
				.charAt(0) == ' '))) {
			return aStrInt.length() - 2;
		} else {
			return aStrInt.length() - 1;
		}
	}

	/**
	 * Moves the point to just after the first nonzero digit: integer "123" with decimals "456"
	 * gives "1.23456", and decimals "00123" alone give "1.23". That string is formatted as 'f'
	 * with the caller's precision. An aStrInt of "-" marks a negative value whose integer part is
	 * zero.
	 */
	private String calcExponentBasicPart(String aStrInt, String aStrDecimal,
			FormatPattern aFormatPattern) {
		String strFloat = "";
		if ((aStrInt.equals("") || aStrInt.equals("-"))
				&& aStrDecimal.equals("")) {
			// Zero gives a long run of zeros, so any precision is filled from real digits rather
			// than by padding.
			strFloat = "0.00000000000000000000000000000000000000000000000000";
		} else {
			if (!aStrInt.equals("") && !aStrInt.equals("-")){
				if ((aStrInt.charAt(0) == '-')
						|| (aStrInt.charAt(0) == '+')
						|| (aStrInt.charAt(0) == ' ')) {
					strFloat = aStrInt.substring(0, 1);
					aStrInt = aStrInt.substring(1, aStrInt.length());
				}
				int i = 0;
				while (aStrInt.charAt(i) == '0') {
					i++;
				}
				strFloat = strFloat
						+ (aStrInt.substring(i, i + 1) + '.'
								+ aStrInt.substring(i + 1, aStrInt.length()) + aStrDecimal);
			}else{
				int i = 0;
				while (aStrDecimal.charAt(i) == '0') {
					i++;
				}
				strFloat = (aStrDecimal.substring(i, i + 1) + '.'
						+ aStrDecimal.substring(i + 1, aStrDecimal.length()));
			}
		}
		FormatPattern basicPartFormatPattern = new FormatPattern();
		basicPartFormatPattern = (FormatPattern) aFormatPattern.clone();
		basicPartFormatPattern.chType = 'f';
		// Five characters of the width are kept for the exponent text: 'e', a sign and three
		// digits, as bindExponentResult produces.
		basicPartFormatPattern.iWidth = basicPartFormatPattern.iWidth - 5;
		if ((aStrInt.equals("-"))) {
			strFloat = "-" + strFloat;
		}
		// An integer part passed in already carries its sign character from
		// convertArgumentBySubPattern, so the sign flags are applied here only when aStrInt is
		// empty.
		if (charInString('+', aFormatPattern.strFlags)
				&& (aStrInt.equals(""))) {
			strFloat = '+' + strFloat;
		}
		if (charInString(' ', aFormatPattern.strFlags)
				&& !charInString('+', aFormatPattern.strFlags)
				&& (aStrInt.equals(""))) {
			strFloat = ' ' + strFloat;
		}
		String strBasicPartResult = convertFloatByFormatPattern(strFloat,
				basicPartFormatPattern);
		return strBasicPartResult;
	}

	/**
	 * Expands Java exponent notation with one digit before the dot into a plain decimal. Examples:
	 * "1.5E-3" gives "0.0015", "1.2345E2" gives "123.45", "1.25E2" gives "125" with no dot, and
	 * "1.5E10" gives "15000000000". Other mantissa shapes print a notice and are still processed.
	 */
	public static String transExponentToDecimal(String aStrExponent) {
		String strResult = "";
		if (!charInString('e', aStrExponent)
				&& !charInString('E', aStrExponent)) {
			return aStrExponent;
		}
		if (((aStrExponent.charAt(0) != '-') && (aStrExponent.charAt(1) != '.'))
				|| ((aStrExponent.charAt(0) == '-') && (aStrExponent
						.charAt(2) != '.'))) {
			System.out
					.println("The exponent data not in X.XX...EXX mode, dd can't process it correctly now!");
		}
		int iEPos = 0;
		if (charInString('e', aStrExponent)) {
			iEPos = aStrExponent.indexOf('e');
		} else if (charInString('E', aStrExponent)) {
			iEPos = aStrExponent.indexOf('E');
		}
		int iIdxPos = iEPos;
		// An explicit '+' after the E is skipped, so only the digits and an optional '-' are
		// parsed.
		if (aStrExponent.charAt(iEPos + 1) == '+') {
			iIdxPos++;
		}
		int iIdx = 0;
		try {
			iIdx = Integer.parseInt(aStrExponent.substring(iIdxPos + 1,
					aStrExponent.length()));
		} catch (Exception e) {
		}
		// Exponent 0 just removes the exponent text. A parse failure also leaves the exponent at 0
		// and takes this path.
		if (iIdx == 0) {
			strResult = aStrExponent.substring(0, iEPos);
		} else if (iIdx < 0) {
			if (aStrExponent.charAt(0) == '-') {
				strResult = "-0.";
			} else {
				strResult = "0.";
			}
			for (int i = 0; i < (-iIdx - 1); i++) {
				strResult = (strResult + '0');
			}
			if (aStrExponent.charAt(0) == '-') {
				strResult = (strResult
						+ aStrExponent.substring(1, 2)
								.concat(aStrExponent.substring(3, iEPos)));
			} else {
				strResult = strResult
						+ aStrExponent.substring(0, 1).concat(
								aStrExponent.substring(2, iEPos));
			}
		} else if (iIdx < iEPos - 2) {
			if ((aStrExponent.length() > 0) && (aStrExponent.charAt(0) == '-')) {
				strResult = strResult
						+ (aStrExponent.substring(0, 2)
								+ aStrExponent.substring(3, 3 + iIdx)
								+ '.' + aStrExponent.substring(3 + iIdx,
								iEPos));
			} else if (aStrExponent.length() > 0) {
				strResult = strResult
						+ (aStrExponent.substring(0, 1)
								+ aStrExponent.substring(2, 2 + iIdx)
								+ '.' + aStrExponent.substring(2 + iIdx,
								iEPos));
			}
		} else {
			String strAddedZeros = "";
			int num = iIdx - (iEPos - 2);
			// For a negative mantissa iEPos - 2 also counts the '-', so one more zero is needed.
			// For example, "-1.5E10" gives "-15" followed by nine zeros.
			if (aStrExponent.charAt(0) == '-') {
				num++;
			}
			for (int i = 0; i < num; i++) {
				strAddedZeros = (strAddedZeros + '0');
			}
			if (aStrExponent.charAt(0) == '-') {
				strResult = strResult
						+ (aStrExponent.substring(0, 2) + aStrExponent.substring(3, iEPos) + strAddedZeros);
			} else {
				strResult = strResult
						+ (aStrExponent.substring(0, 1)
								+ aStrExponent.substring(2, iEPos) + strAddedZeros);
			}
		}
		return strResult;
	}

	/**
	 * Handles 'g'/'G'. Zero gives "0". An exponent below -4 or at least 6 switches the pattern to
	 * 'e'/'E' with precision 5 and strips trailing zeros. Otherwise the value is formatted as
	 * fixed with as many decimals as it has. For example, 1234567.0 gives "1.23457e+006" and
	 * 0.00123 gives "0.00123". The pattern's type and precision are overwritten.
	 */
	private String convertCompactFloatByFormatPattern(String aStrFloat,
			FormatPattern aFormatPattern) {
		String strCompactFloatResult = "";
		if (charInString('e', aStrFloat) || charInString('E', aStrFloat)) {
			aStrFloat = transExponentToDecimal(aStrFloat);
		}
		if (aFormatPattern.iPrecision < 0) {
			aFormatPattern.iPrecision = DEFAULT_FLOAT_PRECISION;
		}
		int iExponentIndex = 0;
		String strIntPart = "";
		String strDecimalPart = "";
		String strExponentBasicPart = "";

		int iDotIdx = aStrFloat.indexOf('.');
		if (iDotIdx == -1) {
			strIntPart = aStrFloat;
		} else {
			strIntPart = aStrFloat.substring(0, iDotIdx);
			strDecimalPart = aStrFloat.substring(iDotIdx + 1, aStrFloat
					.length());
		}

		String strNoPositiveSignIntPart = strIntPart;
		if ((strIntPart.charAt(0) == '+') || (strIntPart.charAt(0) == ' ')) {
			strNoPositiveSignIntPart = strIntPart.substring(1, strIntPart
					.length());
		}

		long lIntPart = 0;
		try {
			lIntPart = Long.parseLong(strNoPositiveSignIntPart);
		} catch (Exception e) {
			lIntPart = 999999999;
		}
		long lDecimalPart = 0;
		try {
			lDecimalPart = Long.parseLong(strDecimalPart);
		} catch (Exception e) {
			lDecimalPart = 999999999;
		}

		if ((strIntPart == null) || strIntPart.equals("") || (lIntPart == 0)) {
			if ((strDecimalPart == null) || strDecimalPart.equals("")
					|| (lDecimalPart == 0)) {
				// Zero returns "0" as it is, with no width or flags applied.
				strCompactFloatResult = "0";
			} else {
				iExponentIndex = calcExponentIndexByDecimalPart(strDecimalPart);
				if (iExponentIndex < -4) {
					aFormatPattern.iPrecision = 5;
					if (aFormatPattern.chType == 'g') {
						aFormatPattern.chType = 'e';
					} else {
						aFormatPattern.chType = 'E';
					}
					if (strIntPart.charAt(0) == '-') {
						strExponentBasicPart = calcExponentBasicPart("-",
								strDecimalPart, aFormatPattern);
					} else {
						strExponentBasicPart = calcExponentBasicPart("",
								strDecimalPart, aFormatPattern);
					}
					// Trailing zeros and the dot are stripped before the exponent is appended, so
					// "1.50000" becomes "1.5".
					strExponentBasicPart = makeExponentBasicPartCompact(strExponentBasicPart);
					strCompactFloatResult = bindExponentResult(
							strExponentBasicPart, iExponentIndex,
							aFormatPattern);
				} else {
					aFormatPattern.iPrecision = strDecimalPart.length();
					strCompactFloatResult = convertFloatByFormatPattern(
							aStrFloat, aFormatPattern);
				}
			}
		} else {
			iExponentIndex = calcExponentIndexByIntPart(strIntPart);
			if (iExponentIndex >= 6) {
				aFormatPattern.iPrecision = 5;
				if (aFormatPattern.chType == 'g') {
					aFormatPattern.chType = 'e';
				} else {
					aFormatPattern.chType = 'E';
				}
				strExponentBasicPart = calcExponentBasicPart(strIntPart,
						strDecimalPart, aFormatPattern);
				strExponentBasicPart = makeExponentBasicPartCompact(strExponentBasicPart);
				strCompactFloatResult = bindExponentResult(
						strExponentBasicPart, iExponentIndex, aFormatPattern);
			} else {
				strDecimalPart.length();
				// The value's own decimal count becomes the precision, so 12.5 gives "12.5".
				// Without '#', zero decimals give precision 0, so 3.0 gives "3".
				aFormatPattern.iPrecision = strDecimalPart.length();
				if (!charInString('#', aFormatPattern.strFlags)
						&& (lDecimalPart == 0)) {
					aFormatPattern.iPrecision = 0;
				}
				strCompactFloatResult = convertFloatByFormatPattern(aStrFloat,
						aFormatPattern);
			}
		}
		return strCompactFloatResult;
	}

	/**
	 * Strips trailing '0' and '.' characters: "2.00000" becomes "2". A left-justified mantissa
	 * ends in spaces, so nothing is stripped, and a string without a dot is returned unchanged.
	 */
	private String makeExponentBasicPartCompact(String basicPart) {
		if (basicPart.indexOf('.') == -1) {
			return basicPart;
		}
		int k = basicPart.length();
		for (int i = basicPart.length() - 1; (i >= 0)
				&& ((basicPart.charAt(i) == '0') || (basicPart.charAt(i) == '.')); i--) {
			k--;
		}
		return basicPart.substring(0, k);
	}

	/**
	 * The same padding rules as the integer converter, but the input has no sign. For example,
	 * "42" with width 5 and the '0' flag gives "00042".
	 */
	private String convertUnsignedIntByFormatPattern(String aStrInt,
			FormatPattern aFormatPattern) {
		String strTmp = "";
		String strResult = "";

		int iStrOriginLen = aStrInt.length();

		if (iStrOriginLen < aFormatPattern.iPrecision) {
			for (int i = 0; i < (aFormatPattern.iPrecision - iStrOriginLen); i++) {
				strTmp = (strTmp + '0');
			}
		}
		strTmp = strTmp + aStrInt;

		int iStrMaxLen = Math.max(iStrOriginLen, aFormatPattern.iPrecision);
		int iDiff3 = aFormatPattern.iWidth - iStrMaxLen;
		if (iDiff3 > 0) {
			if ((charInString('0', aFormatPattern.strFlags))
					&& !charInString('-', aFormatPattern.strFlags)
					&& (aFormatPattern.iPrecision == -1)) {
				// The zeros go directly in front of the digits; the empty substring(0, 0) adds
				// nothing.
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + '0');
				}
				if ((strTmp.length() >= 0)) {
					strResult = (strTmp.substring(0, 0) + strResult + strTmp
							.substring(0, strTmp.length()));
					return strResult;
				}
			} else {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + ' ');
				}
			}
		}
		if (charInString('-', aFormatPattern.strFlags) && (iDiff3 > 0)) {
			strResult = (strTmp + strResult);
		} else {
			strResult = (strResult + strTmp);
		}
		return strResult;
	}

	/**
	 * Pads the single character like a number: the precision zero-extends it, so 'A' with ".3c"
	 * gives "00A", and the width pads with spaces or, with the '0' flag, zeros.
	 */
	private String convertCharIntByFormatPattern(String aStrInt,
			FormatPattern aFormatPattern) {
		String strTmp = "";
		String strResult = "";

		int iStrOriginLen = aStrInt.length();

		if (iStrOriginLen < aFormatPattern.iPrecision) {
			for (int i = 0; i < (aFormatPattern.iPrecision - iStrOriginLen); i++) {
				strTmp = (strTmp + '0');
			}
		}
		strTmp = strTmp + aStrInt;

		int iStrMaxLen = Math.max(iStrOriginLen, aFormatPattern.iPrecision);
		int iDiff3 = aFormatPattern.iWidth - iStrMaxLen;
		if (iDiff3 > 0) {
			if ((charInString('0', aFormatPattern.strFlags))
					&& !charInString('-', aFormatPattern.strFlags)
					&& (aFormatPattern.iPrecision == -1)) {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + '0');
				}
				if ((strTmp.length() >= 0)) {
					strResult = (strTmp.substring(0, 0) + strResult + strTmp
							.substring(0, strTmp.length()));
					return strResult;
				}
			} else {
				for (int i = 0; i < iDiff3; i++) {
					strResult = (strResult + ' ');
				}
			}
		}
		if (charInString('-', aFormatPattern.strFlags) && (iDiff3 > 0)) {
			strResult = (strTmp + strResult);
		} else {
			strResult = (strResult + strTmp);
		}
		return strResult;
	}

	/**
	 * Takes a YYYYMMDD string. Six characters get day "01", and any other length is replaced by
	 * eight zeros. The width number selects the layout; a value matching no case leaves the string
	 * unchanged apart from a possible weekday suffix.
	 */
	private String convertDateByFormatPattern(String aStr,
			FormatPattern aFormatPattern) {
		if (aStr.length() == 6) {
			aStr = (aStr + "01");
		}
		if (aStr.length() != 8) {
			aStr = "00000000";
		}

		// The string passes through transIllegalDateValueSectionToSpaces before any substring is
		// taken, so the layouts below work on that returned value.
		DSDateEdit dSDateEdit = new DSDateEdit();
		aStr = dSDateEdit.transIllegalDateValueSectionToSpaces(aStr);

		// Widths outside 0 to 40 report through dateFormatProblem(1) and return the date string as
		// it stands after the step above.
		if ((aFormatPattern.iWidth < 0) || (aFormatPattern.iWidth > 40)) {
			dateFormatProblem(1);
			return aStr;
		}
		String strmg = "";
		String strR = aStr;
		switch (aFormatPattern.iWidth) {
		case DSDateEdit.YYYY_MM_DD_:
			strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b"
					+ aStr.substring(6, 8) + "\u3089");
			break;
		case DSDateEdit.YYYY_MM_DD_WWW:
			strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b"
					+ aStr.substring(6, 8) + "\u3089" + "");
			break;
		case DSDateEdit.YYYYMMDD:
		case DSDateEdit.YYYYMMDDWWW:
		case DSDateEdit.YYYYMMDDCWWW:
			strR = (aStr.substring(0, 4) + "/" + aStr.substring(4, 6) + "/" + aStr
					.substring(6, 8));
			break;
		case DSDateEdit._YYYYMMDD:
		case DSDateEdit._YYYYMMDDWWW:
		case DSDateEdit._YYYYMMDDCWWW:
			strR = (aStr.substring(0, 4) + "." + aStr.substring(4, 6) + "." + aStr
					.substring(6, 8));
			break;
		case DSDateEdit.MMDDYYYY:
		case DSDateEdit.MMDDYYYYWWW:
		case DSDateEdit.MMDDYYYYCWWW:
			strR = (aStr.substring(4, 6) + "/" + aStr.substring(6, 8) + "/" + aStr
					.substring(0, 4));
			break;
		case DSDateEdit._MMDDYYYY:
		case DSDateEdit._MMDDYYYYWWW:
		case DSDateEdit._MMDDYYYYCWWW:
			strR = (aStr.substring(4, 6) + "." + aStr.substring(6, 8) + "." + aStr
					.substring(0, 4));
			break;
		case DSDateEdit.YYY_MM_DD_:
		case DSDateEdit.YYY_MM_DD_WWW:
		case DSDateEdit.YYYMMDD:
		case DSDateEdit.YYYMMDDWWW:
		case DSDateEdit._YYYMMDD:
		case DSDateEdit._YYYMMDDWWW:
		case DSDateEdit.YYY_MM:
		case DSDateEdit._YYYMM:
		case DSDateEdit.YYYMM:
		case DSDateEdit.YYYMMDDCWWW:
		case DSDateEdit._YYYMMDDCWWW:
			try {
				// The year minus 1911, cut or zero-filled to three digits: 2020 gives "109", 1999
				// gives "088", and a year before 1911 gives "000". A year that does not parse
				// gives three spaces, which keep the layout's width.
				strmg = String.valueOf(Integer.parseInt(aStr.substring(0, 4)) - 1911);
			} catch (Exception exc) {
				strmg = "   ";
			}
			if (strmg.charAt(0) == '-') {
				strmg = "000";
			} else if (strmg.length() >= 3) {
				strmg = strmg.substring(0, 3);
			} else if (strmg.length() == 2) {
				strmg = ('0' + strmg);
			} else if (strmg.length() == 1) {
				strmg = ("00" + strmg);
			} else {
				strmg = "000";
			}
			// Within this group the layout decides the separators and whether the month or the day
			// is included; other members of the group use '.' separators with the day.
			if ((aFormatPattern.iWidth == DSDateEdit.YYY_MM_DD_)
					|| (aFormatPattern.iWidth == DSDateEdit.YYY_MM_DD_WWW)) {
				strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b"
						+ aStr.substring(6, 8) + "\u3089");
			} else if ((aFormatPattern.iWidth == DSDateEdit.YYYMMDD)
					|| (aFormatPattern.iWidth == DSDateEdit.YYYMMDDWWW)
					|| (aFormatPattern.iWidth == DSDateEdit.YYYMMDDCWWW)) {
				strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6) + '/' + aStr
						.substring(6, 8));
			} else if (aFormatPattern.iWidth == DSDateEdit.YYY_MM) {
				strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b");
			} else if (aFormatPattern.iWidth == DSDateEdit._YYYMM) {
				strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6));
			} else if (aFormatPattern.iWidth == DSDateEdit.YYYMM) {
				strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6));
			} else {
				strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6) + '.' + aStr
						.substring(6, 8));
			}
			break;
		case DSDateEdit.YY_MM_DD_:
		case DSDateEdit.YY_MM_DD_WWW:
		case DSDateEdit.YYMMDD:
		case DSDateEdit.YYMMDDWWW:
		case DSDateEdit._YYMMDD:
		case DSDateEdit._YYMMDDWWW:
		case DSDateEdit.YY_MM:
		case DSDateEdit._YYMM:
		case DSDateEdit.YYMM:
		case DSDateEdit.YYMMDDCWWW:
		case DSDateEdit._YYMMDDCWWW:
			try {
				// The same rule with two digits. The first two digits are kept, so 1999 gives
				// "88", 1915 gives "04" and 2020 gives "10". A year that does not parse gives two
				// spaces.
				strmg = String.valueOf(Integer.parseInt(aStr.substring(0, 4)) - 1911);
			} catch (Exception exc) {
				strmg = "  ";
			}
			if (strmg.charAt(0) == '-') {
				strmg = "00";
			} else if (strmg.length() >= 2) {
				strmg = strmg.substring(0, 2);
			} else if (strmg.length() == 1) {
				strmg = ('0' + strmg);
			} else {
				strmg = "00";
			}
			if ((aFormatPattern.iWidth == DSDateEdit.YY_MM_DD_)
					|| (aFormatPattern.iWidth == DSDateEdit.YY_MM_DD_WWW)) {
				strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b"
						+ aStr.substring(6, 8) + "\u3089");
			} else if ((aFormatPattern.iWidth == DSDateEdit.YYMMDD)
					|| (aFormatPattern.iWidth == DSDateEdit.YYMMDDWWW)
					|| (aFormatPattern.iWidth == DSDateEdit.YYMMDDCWWW)) {
				strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6) + '/' + aStr
						.substring(6, 8));
			} else if (aFormatPattern.iWidth == DSDateEdit.YY_MM) {
				strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b");
			} else if (aFormatPattern.iWidth == DSDateEdit._YYMM) {
				strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6));
			} else if (aFormatPattern.iWidth == DSDateEdit.YYMM) {
				strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6));
			} else {
				strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6) + '.' + aStr
						.substring(6, 8));
			}
			break;
		case DSDateEdit.YYYY_MM_:
			strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b");
			break;
		case DSDateEdit._YYYYMM:
			strR = (aStr.substring(0, 4) + "." + aStr.substring(4, 6));
			break;
		case DSDateEdit._MMYYYY:
			strR = (aStr.substring(4, 6) + "." + aStr.substring(0, 4));
			break;
		case DSDateEdit.MMYYYY:
			strR = (aStr.substring(4, 6) + '/' + aStr.substring(0, 4));
			break;
		case DSDateEdit.YYYYMM:
			strR = (aStr.substring(0, 4) + '/' + aStr.substring(4, 6));
			break;
		}
		// The weekday number from calcWeekDay is passed in, and addWeekDayToEnd decides from the
		// layout whether anything is added.
		return addWeekDayToEnd(aFormatPattern.iWidth,
				dSDateEdit.calcWeekDay(aStr), strR);
	}

	/**
	 * Two groups of layouts each map the weekday values 0 to 6 to their own suffix. An
	 * out-of-range value adds one space in the first group and three in the second. Any other
	 * layout returns the text unchanged.
	 */
	public String addWeekDayToEnd(int dateType, int iWeekDay, String strNewMask) {
		if ((dateType == DSDateEdit.YYYY_MM_DD_WWW) || (dateType == DSDateEdit.YYY_MM_DD_WWW) || (dateType == DSDateEdit.YYYMMDDCWWW)
				|| (dateType == DSDateEdit._YYYMMDDCWWW) || (dateType == DSDateEdit.YYMMDDCWWW) || (dateType == DSDateEdit._YYMMDDCWWW)
				|| (dateType == DSDateEdit.YYYYMMDDCWWW) || (dateType == DSDateEdit._YYYYMMDDCWWW) || (dateType == DSDateEdit.MMDDYYYYCWWW)
				|| (dateType == DSDateEdit._MMDDYYYYCWWW) || (dateType == DSDateEdit.YY_MM_DD_WWW)) {
			switch (iWeekDay) {
			case 0:
				strNewMask = strNewMask + "\u3089";
				break;
			case 1:
				strNewMask = strNewMask + "\ue5f2";
				break;
			case 2:
				strNewMask = strNewMask + "\ue5f9";
				break;
			case 3:
				strNewMask = strNewMask + "\ue606";
				break;
			case 4:
				strNewMask = strNewMask + "\ue699";
				break;
			case 5:
				strNewMask = strNewMask + "\u304d";
				break;
			case 6:
				strNewMask = strNewMask + "\u305b";
				break;
			default:
				strNewMask = strNewMask + " ";
			}
		} else if ((dateType == DSDateEdit.YYYYMMDDWWW) || (dateType == DSDateEdit._YYYYMMDDWWW) || (dateType == DSDateEdit.MMDDYYYYWWW)
				|| (dateType == DSDateEdit._MMDDYYYYWWW) || (dateType == DSDateEdit.YYYMMDDWWW) || (dateType == DSDateEdit._YYYMMDDWWW)
				|| (dateType == DSDateEdit.YYMMDDWWW) || (dateType == DSDateEdit._YYMMDDWWW)) {
			switch (iWeekDay) {
			case 0:
				strNewMask = strNewMask + "\u65e5";
				break;
			case 1:
				strNewMask = strNewMask + "\u4e00";
				break;
			case 2:
				strNewMask = strNewMask + "\u4e8c";
				break;
			case 3:
				strNewMask = strNewMask + "\u4e09";
				break;
			case 4:
				strNewMask = strNewMask + "\u56db";
				break;
			case 5:
				strNewMask = strNewMask + "\u4e94";
				break;
			case 6:
				strNewMask = strNewMask + "\u516d";
				break;
			default:
				strNewMask = strNewMask + "   ";
			}
		}
		return strNewMask;
	}

    /**
     * Allocates 10 specifier slots, while strConstArray has 11, one for the text after the last
     * specifier.
     */
    private void jbInit() throws Exception{
        formatPatternArray = new FormatPattern[MAX_SUB_PATTERN_NUM];
    }

    /** Pattern control character, '%' default. */
    private final char FORMAT_CTRL_CHAR = '%';

    /** The char variable can represent 2^16 different integers. */
    private final int CHAR_POWER = 65536;

    /** Character used to thousands separator for grouping style. */
    private char groupingSeparator = ',';

    /**
     * Character used for decimal sign.
     */
    private char decimalSeparator = '.';

    /**
     * The array size and the limit isParaLegal checks against.
     */
    private final int MAX_SUB_PATTERN_NUM = 10;

    /** Integer used as decimal precision (default value is 6). */
    private final int DEFAULT_FLOAT_PRECISION = 6;

    /** Integer used as number of sub-pattern in a pattern. */
    private int subPatternNum = 0;

    /** FormatPattern[] formatPatternArray used to store sub-pattern information. */
    FormatPattern[] formatPatternArray;

    /** String[] strConstArray used to store constant string information. */
    String[] strConstArray = { "", "", "", "", "", "", "", "", "", "", "" };

    /** Class used as format pattern info. */
    protected class FormatPattern {
        String strFlags = "";

        String strTypePrefix = "";

        /**
         * The type character. getFormatInfo sets '8' in its place to mean that no type was found.
         */
        char chType = 'd';

        /**
         * Default 10 applies only where a caller does not assign it: getFormatInfo sets -1, and
         * bindExponentResult sets 4.
         */
        int iWidth = 10;

        int iPrecision = 0;

        /**
         * Copies the width, precision, flags and prefix; chType keeps its default 'd', so the
         * callers assign the type after cloning.
         */
        public Object clone() {
            if (this == null) {
                return null;
            } else {
                FormatPattern formatPattern = new FormatPattern();
                formatPattern.iWidth = this.iWidth;
                formatPattern.iPrecision = this.iPrecision;
                formatPattern.strFlags = this.strFlags;
                formatPattern.strTypePrefix = this.strTypePrefix;
                return formatPattern;
            }
        }
    }

    /**
     * Sets grouping separator.
     */
    public void setGroupingSeparator(char newGroupingSeparator) {
        groupingSeparator = newGroupingSeparator;
    }

    /**
     * Gets grouping separator.
     */
    public char getGroupingSeparator() {
        return groupingSeparator;
    }

    /**
     * Sets decimal separator.
     */
    public void setDecimalSeparator(char newDecimalSeparator) {
        decimalSeparator = newDecimalSeparator;
    }

    /**
     * Gets decimal separator.
     */
    public char getDecimalSeparator() {
        return decimalSeparator;
    }



    /**
     * Convert Date string "YYYYMMDD" to certain type output
     */
    public static String convertDateByType(String aStr, int type) {
        // Unlike convertDateByFormatPattern, other lengths are returned unchanged instead of being
        // replaced, the layout value is not range-checked, and no weekday is appended.
        if ((aStr.length() == 6) || (aStr.length() == 8)) {
        } else {
            return aStr;
        }

        // strR is taken before "01" is appended, so a layout value matching no case returns the
        // original six- or eight-character input.
        String strR = aStr;
        String strmg = "";
        // A year-month string gets day "01", as in convertDateByFormatPattern, for the layouts
        // that show a day.
        if (aStr.length() == 6) {
            aStr = aStr + "01";
        }
        switch (type) {
        case DSDateEdit.YYYY_MM_DD_:
            strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b"
                    + aStr.substring(6, 8) + "\u3089");
            break;
        case DSDateEdit.YYYY_MM_DD_WWW:
            strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b"
                    + aStr.substring(6, 8) + "\u3089" + "");
            break;
        case DSDateEdit.YYYYMMDD:
        case DSDateEdit.YYYYMMDDWWW:
        case DSDateEdit.YYYYMMDDCWWW:
            strR = (aStr.substring(0, 4) + "/" + aStr.substring(4, 6) + "/" + aStr
                    .substring(6, 8));
            break;
        case DSDateEdit._YYYYMMDD:
        case DSDateEdit._YYYYMMDDWWW:
        case DSDateEdit._YYYYMMDDCWWW:
            strR = (aStr.substring(0, 4) + "." + aStr.substring(4, 6) + "." + aStr
                    .substring(6, 8));
            break;
        case DSDateEdit.MMDDYYYY:
        case DSDateEdit.MMDDYYYYWWW:
        case DSDateEdit.MMDDYYYYCWWW:
            strR = (aStr.substring(4, 6) + "/" + aStr.substring(6, 8) + "/" + aStr
                    .substring(0, 4));
            break;
        case DSDateEdit._MMDDYYYY:
        case DSDateEdit._MMDDYYYYWWW:
        case DSDateEdit._MMDDYYYYCWWW:
            strR = (aStr.substring(4, 6) + "." + aStr.substring(6, 8) + "." + aStr
                    .substring(0, 4));
            break;
        case DSDateEdit.YYY_MM_DD_:
        case DSDateEdit.YYY_MM_DD_WWW:
        case DSDateEdit.YYYMMDD:
        case DSDateEdit.YYYMMDDWWW:
        case DSDateEdit._YYYMMDD:
        case DSDateEdit._YYYMMDDWWW:
        case DSDateEdit.YYY_MM:
        case DSDateEdit._YYYMM:
        case DSDateEdit.YYYMM:
        case DSDateEdit.YYYMMDDCWWW:
        case DSDateEdit._YYYMMDDCWWW:
            // The same year-minus-1911 rule as in convertDateByFormatPattern: three digits, "000"
            // for a year before 1911, and spaces for a year that does not parse.
            try {
                strmg = String.valueOf(Integer.parseInt(aStr.substring(0, 4)) - 1911);
            } catch (Exception exc) {
                strmg = "   ";
            }
            if (strmg.charAt(0) == '-') {
                strmg = "000";
            } else if (strmg.length() >= 3) {
                strmg = strmg.substring(0, 3);
            } else if (strmg.length() == 2) {
                strmg = ('0' + strmg);
            } else if (strmg.length() == 1) {
                strmg = ("00" + strmg);
            } else {
                strmg = "000";
            }
            if ((type == DSDateEdit.YYY_MM_DD_) || (type == DSDateEdit.YYY_MM_DD_WWW)) {
                strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b"
                        + aStr.substring(6, 8) + "\u3089");
            } else if ((type == DSDateEdit.YYYMMDD) || (type == DSDateEdit.YYYMMDDWWW) || (type == DSDateEdit.YYYMMDDCWWW)) {
                strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6) + '/' + aStr
                        .substring(6, 8));
            } else if (type == DSDateEdit.YYY_MM) {
                strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b");
            } else if (type == DSDateEdit._YYYMM) {
                strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6));
            } else if (type == DSDateEdit.YYYMM) {
                strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6));
            } else {
                strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6) + '.' + aStr
                        .substring(6, 8));
            }
            break;
        case DSDateEdit.YY_MM_DD_:
        case DSDateEdit.YY_MM_DD_WWW:
        case DSDateEdit.YYMMDD:
        case DSDateEdit.YYMMDDWWW:
        case DSDateEdit._YYMMDD:
        case DSDateEdit._YYMMDDWWW:
        case DSDateEdit.YY_MM:
        case DSDateEdit._YYMM:
        case DSDateEdit.YYMM:
        case DSDateEdit.YYMMDDCWWW:
        case DSDateEdit._YYMMDDCWWW:
            // The two-digit variant: the first two digits of the year minus 1911, zero-filled for
            // a single digit.
            try {
                strmg = String.valueOf(Integer.parseInt(aStr.substring(0, 4)) - 1911);
            } catch (Exception exc) {
                strmg = "  ";
            }
            if (strmg.charAt(0) == '-') {
                strmg = "00";
            } else if (strmg.length() >= 2) {
                strmg = strmg.substring(0, 2);
            } else if (strmg.length() == 1) {
                strmg = ('0' + strmg);
            } else {
                strmg = "00";
            }
            if ((type == DSDateEdit.YY_MM_DD_) || (type == DSDateEdit.YY_MM_DD_WWW)) {
                strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b"
                        + aStr.substring(6, 8) + "\u3089");
            } else if ((type == DSDateEdit.YYMMDD) || (type == DSDateEdit.YYMMDDWWW) || (type == DSDateEdit.YYMMDDCWWW)) {
                strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6) + '/' + aStr
                        .substring(6, 8));
            } else if (type == DSDateEdit.YY_MM) {
                strR = ("\u30c1\u74e3" + strmg + "\ue703" + aStr.substring(4, 6) + "\u308b");
            } else if (type == DSDateEdit._YYMM) {
                strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6));
            } else if (type == DSDateEdit.YYMM) {
                strR = ("\u30c1\u74e3" + strmg + '/' + aStr.substring(4, 6));
            } else {
                strR = ("\u30c1\u74e3" + strmg + '.' + aStr.substring(4, 6) + '.' + aStr
                        .substring(6, 8));
            }
            break;
        case DSDateEdit.YYYY_MM_:
            strR = (aStr.substring(0, 4) + "\ue703" + aStr.substring(4, 6) + "\u308b");
            break;
        case DSDateEdit._YYYYMM:
            strR = (aStr.substring(0, 4) + "." + aStr.substring(4, 6));
            break;
        case DSDateEdit._MMYYYY:
            strR = (aStr.substring(4, 6) + "." + aStr.substring(0, 4));
            break;
        case DSDateEdit.MMYYYY:
            strR = (aStr.substring(4, 6) + '/' + aStr.substring(0, 4));
            break;
        case DSDateEdit.YYYYMM:
            strR = (aStr.substring(0, 4) + '/' + aStr.substring(4, 6));
            break;
        }
        return strR;
    }

    /**
     * Passes a message chosen by type to DSFormatException.fire; the shown code calls it only with
     * 1, and other values do nothing.
     */
    private void dateFormatProblem(int type) {
        if (type == 0) {
            DSFormatException
                    .fire("Error Message by : Date String must be in YYYYMMDD format");
        } else if (type == 1) {
            DSFormatException
                    .fire("Error Message by : Date format type must be within DSDateEdit.YYYY_MM_DD_(0) and DSDateEdit.YYMM(28)");
        }
    }
}
