package com.df.beans.DSNumberEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.df.beans.SwingTest;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSNumberEditTest extends SwingTest {

	/**
	 * Built on the event dispatch thread, as is every Swing call in these tests.
	 */
	private DSNumberEdit edit() {
		return onEdt(() -> {
			DSNumberEdit n = new DSNumberEdit();
			n.setColumns(12);
			return n;
		});
	}

	private String text(DSNumberEdit n) {
		return onEdt(() -> n.getText());
	}

	private void clip(String s) {
		// A null owner means no notice is wanted when the clipboard content is replaced.
		onEdt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null));
	}

	private String clipboard() {
		return onEdt(() -> (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/** Typed digits are grouped with fixed decimals; out of range shows red and is clamped on Tab; Ctrl+X cuts, and with no selection keeps the clipboard. */
	@Test
	public void typesGroupedFixedDecimalsAndClamps() {
		DSNumberEdit n = edit();
		DSJTextField other = onEdt(() -> new DSJTextField());
		// The maximum of 100000 puts the 1,234,567 typed next out of range, so the text turns red.
		onEdt(() -> n.setMaxValue(100000));
		show(n, other);
		focus(n);
		type("1234567");
		assertEquals("1,234,567.00", text(n));
		assertEquals(Color.red, n.getForeground());
		// The letter x is ignored and a third decimal is dropped rather than rounded: ".567" gives
		// .56.
		type(".567x");
		assertEquals("1,234,567.56", text(n));
		// Leaving by Tab clamps the out-of-range value to the maximum.
		key(KeyEvent.VK_TAB);
		assertEquals("100,000.00", text(n));
		assertEquals(Color.black, n.getForeground());
		focus(n);
		type("1234.99");
		// Minus typed after the digits still negates the whole value.
		key(KeyEvent.VK_MINUS);
		assertEquals("-1,234.99", text(n));
		key(KeyEvent.VK_TAB);
		assertEquals(-1234.99, onEdt(() -> n.getValueDouble()), 0);
		// The int and long getters truncate toward zero: -1234.99 gives -1234.
		assertEquals(-1234, (int) onEdt(() -> n.getValueInt()));
		assertEquals(-1234L, (long) onEdt(() -> n.getValueLong()));
		// The value string carries no grouping separators.
		assertEquals("-1234.99", onEdt(() -> n.getValueString()));
		focus(n);
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_X, KeyEvent.VK_CONTROL);
		focus(other);
		// Pasting into the other field reads the clipboard through the user interface.
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		assertEquals("Ctrl+X leaves the cut text on the clipboard", "-1,234.99", onEdt(() -> other.getText()));
		focus(n);
		// End leaves the caret with no selection, so this Ctrl+X must not replace the clipboard.
		key(KeyEvent.VK_END);
		key(KeyEvent.VK_X, KeyEvent.VK_CONTROL);
		assertEquals("Ctrl+X with nothing selected keeps the clipboard", "-1,234.99", clipboard());
	}

	/** Shift+Insert pastes the digits once; a paste over the whole text that is no number leaves the text. */
	@Test
	public void pastesNumbersOnly() {
		DSNumberEdit n = edit();
		show(n);
		focus(n);
		type("12");
		clip("34");
		key(KeyEvent.VK_INSERT, KeyEvent.VK_SHIFT);
		assertEquals("1,234.00", text(n));
		clip("-abc");
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		assertEquals("1,234.00", text(n));
	}

	/** A selection that ends just before the last digit is deleted alone. */
	@Test
	public void deletesSelectionBeforeLastDigit() {
		DSNumberEdit n = edit();
		show(n);
		focus(n);
		type("1234.56");
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_LEFT, KeyEvent.VK_SHIFT);
		key(KeyEvent.VK_DELETE);
		assertEquals("1,234.60", text(n));
	}

	/** Fewer decimals round the grouped value, carrying into the integer part even beyond int range. */
	@Test
	public void fewerDecimalsRoundWithCarry() {
		DSNumberEdit n = edit();
		onEdt(() -> {
			n.setValue(1234567.89);
			n.setDecimals(0);
		});
		assertEquals("1,234,568", text(n));
		assertEquals(1234568, (int) onEdt(() -> n.getValueInt()));
		onEdt(() -> {
			n.setDecimals(2);
			n.setValueString("2999999999.999");
		});
		assertEquals("3,000,000,000.00", text(n));
		onEdt(() -> {
			n.setDecimals(3);
			n.setValue(-0.9995);
		});
		assertEquals("-1.000", text(n));
	}

	/** setValue clamps, _setValueString only marks red; text that is no number reads as zero. */
	@Test
	public void rangeAndBadText() {
		DSNumberEdit n = edit();
		onEdt(() -> {
			n.setMinValue(0);
			n.setMaxValue(100);
			n.setValue(150);
		});
		assertEquals("100.00", text(n));
		onEdt(() -> n._setValueString("250"));
		assertEquals("250.00", text(n));
		assertEquals(Color.red, n.getForeground());
		assertFalse(onEdt(() -> n.isValueLegal()));
		onEdt(() -> n.setValueString("abc"));
		assertEquals("0.00", text(n));
		onEdt(() -> n.setValueString("-abc"));
		assertEquals("0.00", text(n));
		onEdt(() -> n.setValueString(""));
		assertEquals("0.00", text(n));
		assertEquals(Color.black, n.getForeground());
	}
}
