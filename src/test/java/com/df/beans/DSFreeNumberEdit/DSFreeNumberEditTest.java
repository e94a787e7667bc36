package com.df.beans.DSFreeNumberEdit;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSFreeNumberEditTest extends SwingTest {

	private String text(DSFreeNumberEdit f) {
		return onEdt(() -> f.getText());
	}

	private void clip(String s) {
		onEdt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null));
	}

	private String clipboard() {
		return onEdt(() -> (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/** Decimals are typed freely up to decimalMax; focus loss drops surplus zeros and clamps to the range; Ctrl+X cuts, and with no selection keeps the clipboard. */
	@Test
	public void typesFreeDecimalsAndTidiesOnFocusLoss() {
		DSFreeNumberEdit f = onEdt(() -> {
			DSFreeNumberEdit x = new DSFreeNumberEdit();
			x.setColumns(12);
			x.setDecimalMax(3);
			x.setMaxValue(1000);
			return x;
		});
		DSJTextField other = onEdt(() -> new DSJTextField());
		show(f, other);
		focus(f);
		// decimalMax 3 stops digits after the third decimal.
		type("12.50000");
		assertEquals("12.500", text(f));
		key(KeyEvent.VK_TAB);
		// Losing focus drops trailing zeros, so 12.500 becomes 12.5.
		assertEquals("12.5", text(f));
		focus(f);
		type("0012.0100");
		key(KeyEvent.VK_TAB);
		// Leading and trailing zeros are both dropped on focus loss.
		assertEquals("12.01", text(f));
		assertEquals(12.01, onEdt(() -> f.getValueDouble()), 0);
		focus(f);
		type("1500");
		// 1500 is above maxValue 1000, so it shows red while typed; Tab clamps it to 1000.
		assertEquals(Color.red, f.getForeground());
		key(KeyEvent.VK_TAB);
		// Whole values keep a grouping comma and a trailing point.
		assertEquals("1,000.", text(f));
		assertEquals(Color.black, f.getForeground());
		assertEquals(1000, (int) onEdt(() -> f.getValueInt()));
		focus(f);
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_X, KeyEvent.VK_CONTROL);
		focus(other);
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		assertEquals("Ctrl+X leaves the cut text on the clipboard", "1,000.", onEdt(() -> other.getText()));
		focus(f);
		key(KeyEvent.VK_END);
		key(KeyEvent.VK_X, KeyEvent.VK_CONTROL);
		// With the caret at the end and nothing selected, the clipboard still holds the earlier
		// cut.
		assertEquals("Ctrl+X with nothing selected keeps the clipboard", "1,000.", clipboard());
	}

	/** Shift+Insert pastes the digits once; a paste over the whole text that is no number leaves the text. */
	@Test
	public void pastesNumbersOnly() {
		DSFreeNumberEdit f = onEdt(() -> new DSFreeNumberEdit());
		show(f);
		focus(f);
		type("12");
		clip("34");
		key(KeyEvent.VK_INSERT, KeyEvent.VK_SHIFT);
		// "34" pasted after "12" enters once, giving 1234.
		assertEquals("1,234.", text(f));
		clip("-abc");
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		// "-abc" over a full selection is no number, so the text stays.
		assertEquals("1,234.", text(f));
	}

	/** A selection that ends just before the last decimal is deleted alone. */
	@Test
	public void deletesSelectionBeforeLastDigit() {
		DSFreeNumberEdit f = onEdt(() -> new DSFreeNumberEdit());
		show(f);
		focus(f);
		type("12.34");
		key(KeyEvent.VK_LEFT);
		// From the end of "12.34", Left then Shift+Left selects only the "3".
		key(KeyEvent.VK_LEFT, KeyEvent.VK_SHIFT);
		key(KeyEvent.VK_DELETE);
		assertEquals("12.4", text(f));
	}

	/** Text that is no number becomes 0, also after a leading minus. */
	@Test
	public void badTextBecomesZero() {
		DSFreeNumberEdit f = onEdt(() -> new DSFreeNumberEdit());
		// The minus is dropped along with the letters, leaving 0.
		onEdt(() -> f.setValueString("-abc"));
		assertEquals("0.", text(f));
	}
}
