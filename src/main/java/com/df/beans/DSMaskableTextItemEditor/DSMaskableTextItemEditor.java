package com.df.beans.DSMaskableTextItemEditor;

import com.borland.dx.dataset.Variant;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

/**
 * A DSJTextField driven by an edit mask. In the mask '#' takes one digit and every other
 * character is a literal that stays in place and that the caret skips. Typing a digit overwrites
 * the digit slot at or after the caret and moves on; Backspace and Delete blank a slot.
 */
public class DSMaskableTextItemEditor extends DSJTextField {
	/**
	 * Holds the caret position the next key works from. processKeyEvent reads it from the caret
	 * before each key and writes it back afterwards.
	 */
	protected static class ItemEditMaskState {
		// Where the next key edits; kept in step with the caret.
		public int cursorPos = 0;
	}

	protected ItemEditMaskState state = new ItemEditMaskState();
	// The whole text counts as selected: the next digit typed blanks every slot first.
	protected boolean allSelected = false;
	// Set until the focus first comes; a subclass sets it again on focus loss.
	protected boolean blFstInstance = true;
	String m_strEditMask = "";

	public DSMaskableTextItemEditor() {
		super();
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}
		});
	}

	/**
	 * Only the first focus gain (or the first after a subclass sets blFstInstance again) arms the
	 * wipe. Every later focus gain clears allSelected.
	 */
	void this_focusGained(FocusEvent e) {
		// DSJTextField has just selected the whole text.
		allSelected = blFstInstance;
		blFstInstance = false;
	}

	/**
	 * Only string values are edited here, so nVariantType (Variant.STRING) and the locale do not
	 * change how the mask works.
	 */
	public void setEditMask(String strMask, int nVariantType, Locale locale) {
		m_strEditMask = strMask;
	}

	// The field text, mask literals included
	public Object getValue() {
		return new Variant(getText());
	}

	/**
	 * Shows strText laid over the mask: its characters fill the '#' slots from nOffset on, slots
	 * it does not reach stay blank and the literals come from the mask. strValue is the YYYYMMDD
	 * value the text stands for. The caret goes to nOffset.
	 */
	public void setTextReal(String strText, String strValue, int nOffset) {
		StringBuffer buf = new StringBuffer(m_strEditMask);
		for (int i = 0; i < buf.length(); i++) {
			if (buf.charAt(i) == '#') {
				// strText is read at the mask's own index, so it must carry the literals in the
				// same places. For mask "####/##" the text is "2024/05"; "202405" would land one
				// slot off after the '/'.
				buf.setCharAt(i, i >= nOffset && i < strText.length() ? strText.charAt(i) : ' ');
			}
		}
		super.setText(buf.toString());
		state.cursorPos = nOffset;
		// nOffset may lie past the end of the text, and setCaretPosition rejects positions beyond
		// the document length.
		setCaretPosition(Math.min(nOffset, buf.length()));
	}

	// The first '#' slot at or after nPos (nStep 1) or before nPos (nStep -1), or -1
	private int findSlot(int nPos, int nStep) {
		if (nStep < 0) {
			// Backward search starts one before the caret. Mask "####/##" with the caret at 5
			// checks 4 ('/'), then 3, and returns 3.
			nPos--;
		}
		while (nPos >= 0 && nPos < m_strEditMask.length()) {
			if (m_strEditMask.charAt(nPos) == '#') {
				return nPos;
			}
			nPos += nStep;
		}
		return -1;
	}

	/**
	 * Typed digits, Backspace, Ctrl+H and Delete are handled and consumed here. Every other event,
	 * and every event while the field is not editable, goes to the normal text-field handling.
	 */
	protected void processKeyEvent(KeyEvent e) {
		if (!isEditable()) {
			super.processKeyEvent(e);
			return;
		}
		int nID = e.getID();
		int nKeyCode = e.getKeyCode();
		char ch = e.getKeyChar();
		StringBuffer buf = new StringBuffer(getText());
		// Read again on each key so that a caret moved by mouse or arrow keys is honoured.
		state.cursorPos = getCaretPosition();
		int nPos = -1;

		// Control characters and DEL (127) are left out here; Backspace and Delete are handled on
		// KEY_PRESSED below.
		if (nID == KeyEvent.KEY_TYPED && ch >= ' ' && ch != KeyEvent.CHAR_UNDEFINED
				&& ch != 127) {
			// Only digits go in; any other printable character is dropped.
			if (ch >= '0' && ch <= '9') {
				if (allSelected) {
					// Text and mask lengths may differ, so both bound the loop.
					for (int i = 0; i < buf.length() && i < m_strEditMask.length(); i++) {
						if (m_strEditMask.charAt(i) == '#') {
							buf.setCharAt(i, ' ');
						}
					}
					// After the wipe, typing starts at the first slot wherever the caret was.
					state.cursorPos = 0;
				}
				nPos = findSlot(state.cursorPos, 1);
				if (nPos >= 0 && nPos < buf.length()) {
					buf.setCharAt(nPos, ch);
					state.cursorPos = nPos + 1;
				}
			}
		} else if (nID == KeyEvent.KEY_PRESSED
				&& (nKeyCode == KeyEvent.VK_BACK_SPACE || nKeyCode == KeyEvent.VK_DELETE
						|| (nKeyCode == KeyEvent.VK_H && e.isControlDown()))) {
			// Backspace (and Ctrl+H) blanks the slot before the caret and moves there; Delete
			// blanks the slot at the caret and moves past it.
			if (nKeyCode == KeyEvent.VK_DELETE) {
				nPos = findSlot(state.cursorPos, 1);
				if (nPos >= 0) {
					state.cursorPos = nPos + 1;
				}
			} else {
				nPos = findSlot(state.cursorPos, -1);
				if (nPos >= 0) {
					state.cursorPos = nPos;
				}
			}
			if (nPos >= 0 && nPos < buf.length()) {
				buf.setCharAt(nPos, ' ');
			}
		} else {
			super.processKeyEvent(e);
			return;
		}
		// Any key handled here, even a dropped letter, ends the whole-text selection and is
		// consumed.
		allSelected = false;
		e.consume();
		// When no slot was found, the text and caret are left as they are.
		if (nPos >= 0 && nPos < buf.length()) {
			super.setText(buf.toString());
			setCaretPosition(Math.min(state.cursorPos, buf.length()));
		}
	}
}
