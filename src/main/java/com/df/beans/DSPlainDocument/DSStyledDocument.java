/*
 * A plain-text document that accepts at most limit characters and declares the StyledDocument
 * interface. Its style, attribute and element methods store nothing and return null. An insert
 * that would pass the limit keeps only the leading part that fits.
 */
package com.df.beans.DSPlainDocument;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

public class DSStyledDocument extends PlainDocument implements StyledDocument {
	private int  limit;

	public DSStyledDocument(int limit) {
		this.limit = limit;
	}

	/**
	 * Unlike DSPlainDocument, attributes are passed through and do not bypass the limit. For
	 * example, with limit 5 and 3 chars present, inserting "abcd" keeps "ab". With a limit of zero
	 * only empty strings pass, and with a negative limit nothing is inserted.
	 */
	public void insertString(int offset, String str, AttributeSet attr)
		throws BadLocationException {
		if (str == null) {
		  return;
		}

    int nLength = getLength();
    if ((nLength + str.length()) <=limit) {
        super.insertString(offset, str, attr);
    }
    else {
      int nAdd = limit - nLength;
      if(nAdd > 0) {
        String strAdd = str.substring(0, limit - nLength); //not catch up boundary, await next input
        super.insertString(offset, strAdd, attr);
      }
    }
	}

  public Style addStyle(String nm, Style parent) { return null;}

  public void 	removeStyle(String nm) {}

  public Style 	getStyle(String  nm) {return null;}

  public void 	setCharacterAttributes(int offset, int length, AttributeSet s, boolean replace) {}

  public void 	setParagraphAttributes(int offset, int length, AttributeSet s, boolean replace) {}

  public void 	setLogicalStyle(int pos, Style s) {}

  public Style 	getLogicalStyle(int p) { return null;}

  public Element getParagraphElement(int pos) { return null;}

  public Element getCharacterElement(int pos) { return null;}

  public Color 	getForeground(AttributeSet  attr) {return null;}

  public Color 	getBackground(AttributeSet  attr) { return null;}

  public Font 	getFont(AttributeSet  attr) { return null;}


}
