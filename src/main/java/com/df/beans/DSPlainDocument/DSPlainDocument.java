/*
 * Limits how much text a Swing document accepts, counting either characters or bytes, with any
 * char above 255 taking two bytes. An insert that would overflow keeps only the leading part that
 * fits. An insert that carries attributes skips the limit.
 */
package com.df.beans.DSPlainDocument;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DSPlainDocument extends PlainDocument {
    /**
     * A negative constructor argument selects character counting, with its magnitude as the limit;
     * for example, -10 allows 10 characters. Zero or positive selects byte counting.
     */
    private int  m_nLimit;
    private boolean m_blLimitChars = false;

    public DSPlainDocument(int limit) {
		if(limit < 0) {
			m_nLimit = -limit;
		    m_blLimitChars = true;
		}
		else {
			m_nLimit = limit;
			m_blLimitChars = false;
		}
    }

    int getLengthInByte(String strText) {
		int ni;
		char[] chText = strText.toCharArray();
		int nLength = strText.length();
		int nBytes = nLength;

		for (ni=0; ni<nLength; ++ni) {
			if (chText[ni] > 255) ++nBytes;
		}
		return nBytes;
	}

    /**
     * Counts the leading chars whose bytes fit the budget. For example, with budget 3 and the
     * string 'c' followed by two chars above 255: 'c' leaves 2 (count 1), the first wide char
     * leaves 0 (count 2), and the second drives the budget to -2 and stops the loop, so the result
     * is 2.
     */
    int getCharsWithinBytes(String strText, int nBytesLimit) {
		int ni;
		char[] chText = strText.toCharArray();
		int nLength = strText.length();
		int nChars = 0;

		for (ni=0; ni<nLength; ++ni) {
			//Bytes used by char
			nBytesLimit -= (chText[ni] > 255) ? 2 : 1;
			if (nBytesLimit < 0) break; //bytes used more than allowed
			++nChars;
		}
		return nChars;
	}

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
		if (str == null) {
			return;
		}
		if (attr != null) {
			super.insertString(offset, str, attr);
			return;
		}
		if(m_blLimitChars) {
			int nLength = getLength();
			if ((nLength + str.length()) <= m_nLimit) {
				super.insertString(offset, str, attr);
			}
			else {
				int nAdd = m_nLimit - nLength;
				if (nAdd > 0) {
					String strAdd = str.substring(0, nAdd); //not catch up boundary, await next input
					super.insertString(offset, strAdd, attr);
				}
			}
		}
		else {
			// Recomputes the byte length of the whole existing text on every insert.
			String strText = getText(0, getLength());
			int nLength = getLengthInByte(strText); // bytes used
			if ((nLength + getLengthInByte(str)) <= m_nLimit) {
				super.insertString(offset, str, attr);
			}
			else {
				int nAddBytes = m_nLimit - nLength;
				int nAddChars = getCharsWithinBytes(str, nAddBytes);
				if (nAddChars > 0) {
					String strAdd = str.substring(0, nAddChars); //not catch up boundary, await next input
					super.insertString(offset, strAdd, attr);
				}
			}
		}
    }


}
