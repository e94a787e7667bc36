package com.df.beans.DSMaskField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.df.beans.SwingTest;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.concurrent.Callable;

import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the demo's main and types into its fields.
 */
public class ExamplesTest extends SwingTest {
	private Examples demo;

	@After
	public void closeDemo() {
		// main opens a JCExitFrame; closing it keeps the frame lookup in later tests from finding
		// this demo.
		onEdt(new Runnable() {
			public void run() {
				for (Frame f : Frame.getFrames()) if (f instanceof JCExitFrame) f.dispose();
			}
		});
	}

	private String text(final JCTextField f) {
		return onEdt(new Callable<String>() { public String call() { return f.getText(); } });
	}

	/** Invalid entries show yellow, so the state of a field can be seen. */
	private void markInvalid(final JCTextField f) {
		onEdt(new Runnable() {
			public void run() {
				JCInvalidInfo i = f.getInvalidInfo();
				// Keeps the field's invalid policy and only changes the colours.
				f.setInvalidInfo(new JCInvalidInfo(false, i.getInvalidPolicy(), Color.red, Color.yellow));
			}
		});
	}

	/** Selects all, deletes it and commits the empty entry. */
	private void commitEmpty() {
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_ENTER);
	}

	/** The demo's main opens its five fields; each takes, shows and commits its kind of value. */
	@Test
	public void demoFieldsWork() throws Exception {
		onEdt(new Runnable() { public void run() { Examples.main(new String[0]); } });
		// The demo panel is the first component of the frame's content pane.
		for (Frame f : Frame.getFrames()) if (f instanceof JCExitFrame) demo = (Examples) ((JCExitFrame) f).getContentPane().getComponent(0);
		idle();
		markInvalid(demo.text1);
		markInvalid(demo.text2);

		// Licence: three upper-case letters, then three digits, inside the mask's literals; not empty.
		focus(demo.text1);
		// Typing starts from the first slot.
		key(KeyEvent.VK_HOME);
		// The first 1 is refused in a letter slot, and 4 finds no slot left.
		type("a1bc1234");
		assertEquals("Licence #: ABC 123", text(demo.text1));
		key(KeyEvent.VK_ENTER);
		assertEquals("ABC123", demo.text1.getValue());
		commitEmpty();
		// An empty licence is refused: the field shows this text, the value is null, and it is
		// marked yellow.
		assertEquals("Licence #: FLX 999", text(demo.text1));
		assertNull(demo.text1.getValue());
		assertEquals(Color.yellow, demo.text1.getBackground());

		// Zip: an empty entry is a valid null.
		focus(demo.text2);
		key(KeyEvent.VK_HOME);
		type("ny1");
		assertEquals("placeholders stay where nothing is typed", "ny 10210", text(demo.text2));
		commitEmpty();
		assertNull(demo.text2.getValue());
		// An empty zip is valid, so it is not marked.
		assertNotEquals(Color.yellow, demo.text2.getBackground());

		// Currency: starts at 100.00, takes a number, clears an entry that is none.
		NumberFormat currency = NumberFormat.getCurrencyInstance();
		// The expected text comes from the same currency format, so it holds in any default
		// locale.
		assertEquals(currency.format(100.0), text(demo.text3));
		assertEquals(100.0, demo.text3.getValue());
		focus(demo.text3);
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		type("125");
		key(KeyEvent.VK_ENTER);
		assertEquals(125.0, demo.text3.getValue());
		assertEquals(currency.format(125.0), text(demo.text3));
		key(KeyEvent.VK_A, KeyEvent.VK_CONTROL);
		type("abc");
		key(KeyEvent.VK_ENTER);
		// "abc" is no number, so value and text are cleared.
		assertNull(demo.text3.getValue());
		assertEquals("", text(demo.text3));

		// Combo: ranges shown, Integers given.
		final DSField combo = (DSField) demo.combo1.getModel();
		// The shown range "0 - 25" carries the Integer 1; the next range carries 2.
		assertEquals("0 - 25", demo.combo1.getSelectedItem());
		assertEquals(1, combo.getValue());
		click(demo.combo1);
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertEquals("26 - 50", demo.combo1.getSelectedItem());
		assertEquals(2, combo.getValue());

		// Time spinner: the up arrow steps the time shown.
		final javax.swing.JTextField spinText = (javax.swing.JTextField) demo.spin1.getEditor().getEditorComponent();
		DateFormat time = DateFormat.getTimeInstance();
		long before = time.parse(spinText.getText()).getTime();
		// Component 1 of the spinner holds its arrow buttons; only the up arrow is clicked.
		for (Component c : ((java.awt.Container) demo.spin1.getComponent(1)).getComponents()) {
			if (((BasicArrowButton) c).getDirection() == BasicArrowButton.NORTH) click(c);
		}
		long after = time.parse(spinText.getText()).getTime();
		// One minute is 60000 ms; taking the difference modulo a day of 86400000 ms keeps a step
		// over midnight right: 23:59 to 0:00 gives -86340000, which becomes 60000.
		assertEquals(60000, ((after - before) % 86400000 + 86400000) % 86400000);
	}
}
