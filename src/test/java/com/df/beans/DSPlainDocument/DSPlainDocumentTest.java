package com.df.beans.DSPlainDocument;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

public class DSPlainDocumentTest {

	/**
	 * Each insert goes at the end, as typing would, so the limit is checked once per insert.
	 */
	private static String fill(Document doc, String... inserts) throws Exception {
		JTextField f = new JTextField();
		f.setDocument(doc);
		for (String s : inserts) {
			f.setCaretPosition(doc.getLength());
			f.replaceSelection(s);
		}
		return doc.getText(0, doc.getLength());
	}

	/** A positive limit counts bytes, a CJK character as 2; what does not fit is cut off. */
	@Test
	public void positiveLimitCountsBytes() throws Exception {
		// Five bytes: ab is 2 and the first CJK character 2 more; the second needs 2 and is cut,
		// and so is the x after it.
		assertEquals("ab\u4e2d", fill(new DSPlainDocument(5), "ab\u4e2d\u6587x"));
		// "cd" makes 6 bytes, so only c fits; "e" then finds the document full.
		assertEquals("ab\u4e2dc", fill(new DSPlainDocument(5), "ab\u4e2d", "cd", "e"));
	}

	/** A negative limit counts characters, a CJK character as 1. */
	@Test
	public void negativeLimitCountsCharacters() throws Exception {
		assertEquals("\u4e2d\u6587a", fill(new DSPlainDocument(-3), "\u4e2d\u6587", "abc"));
	}

	/** The styled document caps characters. */
	@Test
	public void styledDocumentCapsCharacters() throws Exception {
		// Four characters whatever their width: two CJK, then a and b.
		assertEquals("\u4e2d\u6587ab", fill(new DSStyledDocument(4), "\u4e2d\u6587", "abc", "d"));
	}
}
