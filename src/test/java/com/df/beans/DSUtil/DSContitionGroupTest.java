package com.df.beans.DSUtil;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.DSJTextField.DSJTextField;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class DSContitionGroupTest extends SwingTest {

	private DSJTextField field() {
		return onEdt(() -> {
			DSJTextField f = new DSJTextField();
			f.setColumns(6);
			return f;
		});
	}

	/** Waits for the values the listener writes on its own threads. */
	private void expect(String from, String to, DSJTextField cp0, DSJTextField cp1) {
		// Up to 40 tries of 25 ms, about one second, before the final check fails.
		for (int i = 0; i < 40 && !(from + "|" + to).equals(cp0.getText() + "|" + cp1.getText()); i++) {
			robot().delay(25);
		}
		idle();
		assertEquals(from + "|" + to, onEdt(() -> cp0.getText() + "|" + cp1.getText()));
	}

	/** Enter on "from" fills a lower or empty "to"; Enter on "to" swaps a reversed pair; "*" clears "to". */
	@Test
	public void keepsFromNotAboveTo() {
		DSJTextField from = field();
		DSJTextField to = field();
		// No reference is kept; the pairing works through what the constructor attaches to the
		// fields.
		onEdt(() -> new DSContitionGroup(from, to));
		show(from, to);
		focus(from);
		type("b005");
		key(KeyEvent.VK_ENTER);
		expect("b005", "b005", from, to);
		focus(to);
		type("a001");
		key(KeyEvent.VK_ENTER);
		// "a001" sorts below "b005", so the pair is kept as it stands.
		expect("a001", "b005", from, to);
		focus(from);
		// The trailing space is trimmed; "c1" sorts above "b005", so "to" is filled with it.
		type("c1 ");
		key(KeyEvent.VK_ENTER);
		expect("c1", "c1", from, to);
		focus(from);
		// Shift+8 gives "*" on a US keyboard; type cannot produce shifted punctuation.
		key(KeyEvent.VK_8, KeyEvent.VK_SHIFT);
		key(KeyEvent.VK_ENTER);
		expect("*", "", from, to);
	}
}
