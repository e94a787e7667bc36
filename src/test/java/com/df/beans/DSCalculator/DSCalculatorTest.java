/*
 * Each test shows a fresh calculator with English set and focus on a key button, then drives it
 * with the robot helpers from SwingTest. It reads the X register through getStringValue on the
 * event thread. Closings through OK and Cancel are recorded in closed as strings, so their order
 * can be asserted. The last test calls KeyPanel's arithmetic directly, without a window.
 */
package com.df.beans.DSCalculator;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

import com.df.beans.SwingTest;

public class DSCalculatorTest extends SwingTest {
	private DSCalculator calc;
	/**
	 * Each entry is "ok " plus X at the moment of closing, or "cancel".
	 */
	private final List<String> closed = new ArrayList<String>();

	@Before
	public void showCalculator() {
		calc = onEdt(new Callable<DSCalculator>() {
			public DSCalculator call() {
				final DSCalculator c = new DSCalculator();
				c.setLanguage(DSCalculator.ENGLISH);
				c.addCloseCalculatorListener(new CloseCalculatorListener() {
					public void okClicked(CloseCalculatorEvent e) { closed.add("ok " + c.getStringValue()); }
					public void cancelClicked(CloseCalculatorEvent e) { closed.add("cancel"); }
				});
				return c;
			}
		});
		show(calc);
		// Key 19 is the = button (see the chained sum below); focusing it lets typed keys reach
		// the calculator.
		focus(calc.keyPanel.buttons[19]);
	}

	private String x() {
		return onEdt(new Callable<String>() { public String call() { return calc.getStringValue(); } });
	}

	/**
	 * Indices into keyPanel.buttons: 11 is 2, 18 is +, 12 is 3, 8 is x, 5 is 4 and 19 is =.
	 */
	private void clickKeys(int... idx) {
		for (int i : idx) click(calc.keyPanel.buttons[i]);
	}

	/**
	 * Shift plus a digit or = produces *, @, % and + as on a US keyboard layout.
	 */
	private void shifted(int keyCode) {
		key(keyCode, KeyEvent.VK_SHIFT);
	}

	/** Job: keys clicked and typed give the right X register; Enter/OK and Esc/Cancel close it. */
	@Test
	public void calculatesAndCloses() {
		type("12"); shifted(KeyEvent.VK_8); type("3=");            // 12 * 3 =
		assertEquals("36.0", x());
		// The sum is evaluated left to right: (2 + 3) x 4 = 20, not 14.
		clickKeys(11, 18, 12, 8, 5, 19);                            // 2 + 3 x 4 = (chained)
		assertEquals("20.0", x());
		type("8/2-1=");
		assertEquals("3.0", x());
		type("9"); shifted(KeyEvent.VK_2);                          // @ is the square root
		assertEquals("3.0", x());
		type("4r");                                                 // 1/x
		assertEquals("0.25", x());
		key(KeyEvent.VK_F9);                                        // +/-
		assertEquals("-0.25", x());
		type("50"); shifted(KeyEvent.VK_5);                         // %
		assertEquals("0.5", x());
		// 100 plus 5 % tax gives 100 * 1.05 = 105.
		type("100"); click(calc.buttonTax);                         // the tax rate edit holds 5 (%)
		assertEquals("105.0", x());
		// Backspace drops the last digit (123 to 12), and the Back button drops another (12 to 1).
		type("123"); key(KeyEvent.VK_BACK_SPACE);
		assertEquals("12", x());
		click(calc.buttonBack);
		assertEquals("1", x());
		shifted(KeyEvent.VK_EQUALS); type("3");                     // 1 + 3, CE, 4 =
		// Delete acts as CE: the 3 is cleared and 4 replaces it, so 1 + 4 = 5.
		key(KeyEvent.VK_DELETE); type("4=");
		assertEquals("5.0", x());
		type("c");
		assertEquals("", x());
		assertEquals(0.0, calc.display.getStack().getAccumulator(), 0);

		type("7");
		// Enter and Esc, then the OK and Cancel buttons, each close once; X still holds 7 for the
		// second OK.
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_ESCAPE);
		click(calc.buttonOk);
		click(calc.buttonCancel);
		assertEquals("[ok 7, cancel, ok 7, cancel]", closed.toString());
	}

	/** Backspace over the first digit of a number gives back the stack as it was before the digit. */
	@Test
	public void backspaceOverFirstDigitRestoresStack() {
		// 2 x 3 = 6 first, so a result is already on the stack before the 5 is typed.
		type("2"); shifted(KeyEvent.VK_8); type("3=");             // 6 is the last result
		type("5"); shifted(KeyEvent.VK_EQUALS); type("3");
		key(KeyEvent.VK_BACK_SPACE);                                // 5 +, the 3 taken back
		// After the 3 is taken back the stack is 5 +, and x replaces the pending +, so 5 x 2 = 10.
		shifted(KeyEvent.VK_8); type("2=");                         // the operator changes to x
		assertEquals("10.0", x());
	}

	/** Dividing by zero, by = or by the next operator, locks every key until C or CE. */
	@Test
	public void divideByZeroLocksUntilCleared() {
		type("5/0=");
		assertEquals("", x());
		// While locked, digits, key clicks and Back leave X empty.
		type("7"); clickKeys(0, 18); click(calc.buttonBack);
		assertEquals("", x());
		type("c2"); shifted(KeyEvent.VK_EQUALS); type("2=");
		assertEquals("4.0", x());
		// The second / completes 1 / 0, so dividing by zero also locks through an operator key.
		type("1/0/");
		clickKeys(10);
		assertEquals("", x());
		click(calc.buttonClear);
		type("6/3=");
		assertEquals("2.0", x());
		// Delete (CE) unlocks too, and the 8 that follows reaches the accumulator.
		type("1/0="); key(KeyEvent.VK_DELETE); type("8");
		assertEquals(8.0, calc.display.getStack().getAccumulator(), 0);
	}

	/** Ctrl+V and Shift+Insert paste only a number, Ctrl+C copies X. */
	@Test
	public void pastesAndCopies() throws Exception {
		clipboard("12.5");
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		assertEquals("12.5", x());
		shifted(KeyEvent.VK_8); type("2=");
		assertEquals("25.0", x());
		// "1-2" and "abc" are not single numbers, so X keeps 25.0.
		clipboard("1-2");
		key(KeyEvent.VK_V, KeyEvent.VK_CONTROL);
		clipboard("abc");
		key(KeyEvent.VK_INSERT, KeyEvent.VK_SHIFT);
		assertEquals("25.0", x());
		// Exponent notation is accepted: -3e2 becomes -300.
		clipboard("-3e2");
		key(KeyEvent.VK_INSERT, KeyEvent.VK_SHIFT);
		assertEquals(-300.0, calc.display.getStack().getAccumulator(), 0);
		type("c42");
		key(KeyEvent.VK_C, KeyEvent.VK_CONTROL);
		assertEquals("42", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	private void clipboard(final String text) {
		onEdt(new Runnable() {
			public void run() { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null); }
		});
	}

	/** Add, subtract and multiply round to the operands' decimals, carrying through a 9. */
	@Test
	public void decimalSafeArithmetic() {
		KeyPanel k = new KeyPanel();
		// This gives exactly 0.3, where plain double addition gives 0.30000000000000004.
		assertEquals(0.3, k.addSubTimesTwoData(KeyPanel.OPERATOR_ADD, 0.1, 0.2), 0);
		assertEquals(1.21, k.addSubTimesTwoData(KeyPanel.OPERATOR_TIMES, 1.1, 1.1), 0);
		assertEquals(-2.0, k.addSubTimesTwoData(KeyPanel.OPERATOR_SUBTRACT, 0.3, 2.3), 0);
		assertEquals(0.07, k.addSubTimesTwoData(KeyPanel.OPERATOR_TIMES, 0.2, 0.35), 0);
		// A product that overflows double comes back as Double.MAX_VALUE.
		assertEquals(Double.MAX_VALUE, k.addSubTimesTwoData(KeyPanel.OPERATOR_TIMES, 1e300, 1e300), 0);
	}
}
