/*
 * Drives DSJCTextField with real key events through the SwingTest helpers. Each field is built on
 * the event thread, shown beside a plain JTextField that takes the focus when the field moves on,
 * and then typed into. Listeners collect the DataEnter values and F-key codes into lists, which
 * the assertions read after each key step.
 */
package com.df.beans.DSJCTextField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.util.value.DoubleValueModel;
import com.klg.jclass.util.value.StringValueModel;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;

import org.junit.Test;

public class DSJCTextFieldTest extends SwingTest {

	/**
	 * On a four-digit field: only digits are taken, Enter moves on and commits the entry, which
	 * DataEnter reports and getValue reads back; Tab commits too; masked F-keys fire with their key.
	 */
	@Test
	public void keyboardContractOnAValidatedField() {
		final List<Object> entered = new ArrayList<Object>();
		final List<Integer> keys = new ArrayList<Integer>();
		final DSJCTextField f = onEdt(new Callable<DSJCTextField>() {
			public DSJCTextField call() {
				JCStringValidator v = new JCStringValidator();
				// With this mask, typing 12x345 leaves 1234: the x is refused and the 5 no longer
				// fits the four places.
				v.setMask("@@@@");
				DSJCTextField f = new DSJCTextField(new StringValueModel(), v);
				f.setColumns(6);
				// Only F5 is in the mask, so the F3 pressed later adds nothing to keys.
				f.setFKeyMask(FKeyEvent.FKEYMASK_F5);
				f.addFKeyListener(new FKeyListener() {
					public void FKey(FKeyEvent e) { keys.add(e.getFKey()); }
				});
				f.addDataEnterListener(new DataEnterListener() {
					// The listener reads getValue at the time of the event, so the list shows the
					// committed value, not the raw text.
					public void DataEnter(DataEnterEvent e) { entered.add(((DSJCTextField) e.getSource()).getValue()); }
				});
				return f;
			}
		});
		JTextField next = new JTextField(5);
		show(f, next);
		focus(f);
		// Home puts the caret at the start; the second entry shows that a 9 typed there over full
		// text gives 9234, replacing the first character rather than inserting.
		key(KeyEvent.VK_HOME);
		type("12x345");
		assertEquals("1234", f.getText());
		key(KeyEvent.VK_ENTER);
		assertSame(next, focusOwner());
		assertEquals("1234", f.getValue());
		assertEquals("[1234]", entered.toString());
		focus(f);
		key(KeyEvent.VK_HOME);
		type("9");
		key(KeyEvent.VK_TAB);
		assertSame(next, focusOwner());
		assertEquals("9234", f.getValue());
		assertEquals("a second entry is reported too", "[1234, 9234]", entered.toString());
		focus(f);
		key(KeyEvent.VK_F3);
		key(KeyEvent.VK_F5);
		assertEquals("[" + KeyEvent.VK_F5 + "]", keys.toString());
	}

	/** A field of Doubles takes a new number on Enter and reports it. */
	@Test
	public void numberFieldReportsItsEntry() {
		final List<Object> entered = new ArrayList<Object>();
		final DSJCTextField f = onEdt(new Callable<DSJCTextField>() {
			public DSJCTextField call() {
				// The value model holds Doubles, so the entry of "125" is reported as 125.0.
				DSJCTextField f = new DSJCTextField(new DoubleValueModel(100.0));
				f.setColumns(6);
				f.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { entered.add(((DSJCTextField) e.getSource()).getValue()); }
				});
				return f;
			}
		});
		JTextField next = new JTextField(5);
		show(f, next);
		focus(f);
		type("125");
		key(KeyEvent.VK_ENTER);
		assertSame(next, focusOwner());
		assertEquals("[125.0]", entered.toString());
	}
}
