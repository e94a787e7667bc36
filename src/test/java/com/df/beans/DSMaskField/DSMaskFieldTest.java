package com.df.beans.DSMaskField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.util.value.StringValueModel;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Types into the inner editor m_text; text() is what it shows, with mask literals and blanks,
 * value() the committed value without them.
 */
public class DSMaskFieldTest extends SwingTest {
	private DSMaskField f;
	private DSMaskLabel label;
	/**
	 * Focus target after the field.
	 */
	private final JTextField next = new JTextField(5);

	/** A "UUU-@@@" field whose DataEnter shows its text in a DSMaskLabel under the same mask. */
	private void build() {
		onEdt(new Runnable() {
			public void run() {
				JCStringValidator v = new JCStringValidator();
				v.setMask("UUU-@@@");
				// Used by the RESTORE_DEFAULT case below.
				v.setDefaultValue("DEF000");
				f = new DSMaskField(new StringValueModel(), v);
				// The label shares the validator, so it shows committed text under the same mask.
				label = new DSMaskLabel(new StringValueModel(), v);
				f.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { label.setText(f.getText()); }
				});
			}
		});
		show(f, next, label);
	}

	private String text() {
		return onEdt(new Callable<String>() { public String call() { return f.m_text.getText(); } });
	}

	private Object value() {
		return onEdt(new Callable<Object>() { public Object call() { return f.getValue(); } });
	}

	/** Typing keeps to the mask; Enter and Tab commit and move on, Esc cancels back to the value. */
	@Test
	public void maskedEntryCommitsOnEnterAndTabAndEscCancels() {
		build();
		focus(f.m_text);
		// "a" and "b" fill U slots upper-cased, the first 1 is refused there, "c" fills the third,
		// 123 the @ slots, and 4 finds no slot.
		type("ab1c1234");
		assertEquals("1 is no letter, 4 runs past the mask", "ABC-123", text());
		key(KeyEvent.VK_ENTER);
		// The value omits the mask's "-" literal.
		assertEquals("ABC123", value());
		assertEquals("ABC-123", label.getText());
		assertSame(next, focusOwner());
		focus(f.m_text);
		type("xyz987");
		key(KeyEvent.VK_TAB);
		assertSame(next, focusOwner());
		assertEquals("XYZ987", value());
		assertEquals("XYZ-987", label.getText());
		focus(f.m_text);
		type("q");
		// The new entry starts over, with Q in the first slot and the rest blank.
		assertEquals("Q  -   ", text());
		key(KeyEvent.VK_ESCAPE);
		// Esc restores the committed value, not the typed text.
		assertEquals("XYZ-987", text());
		assertEquals("XYZ987", value());
	}

	/** Enter reports an entry once; a later entry left by a click elsewhere is reported too. */
	@Test
	public void dataEnterFiresOncePerEntry() {
		build();
		final List<String> entered = new ArrayList<String>();
		// Added after build's listener; both fire on each entry.
		f.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { entered.add(f.getText()); }
		});
		focus(f.m_text);
		type("abc123");
		key(KeyEvent.VK_ENTER);
		assertEquals("[ABC123]", entered.toString());
		focus(f.m_text);
		type("xyz987");
		// Leaving by a click commits the second entry too.
		click(next);
		assertEquals("[ABC123, XYZ987]", entered.toString());
	}

	/** A field of Doubles selects its number on focus, takes a new one and reports it. */
	@Test
	public void numberFieldReportsItsEntry() {
		final List<Object> entered = new ArrayList<Object>();
		f = onEdt(new Callable<DSMaskField>() {
			public DSMaskField call() {
				DSMaskField f = new DSMaskField(Double.class);
				f.setValue(100.0);
				f.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { entered.add(((DSMaskField) e.getSource()).getValue()); }
				});
				return f;
			}
		});
		show(f, next);
		focus(f.m_text);
		// 125 replaces 100.0 rather than adding to it, since focus selects the number.
		type("125");
		key(KeyEvent.VK_ENTER);
		assertSame(next, focusOwner());
		assertEquals("[125.0]", entered.toString());
	}

	/** A text limit that does not cut the text keeps it shown, whether it counts bytes or chars. */
	@Test
	public void textLimitKeepsTheTextItDoesNotCut() {
		f = onEdt(new Callable<DSMaskField>() {
			public DSMaskField call() { return new DSMaskField(String.class); }
		});
		show(f);
		// Three characters fit under both limits, so neither cuts them.
		onEdt(new Runnable() { public void run() { f.setText("abc"); f.setTextLimit(5); } });
		assertEquals("abc", text());
		onEdt(new Runnable() { public void run() { f.setTextLimit(-4); } });
		assertEquals("abc", text());
	}

	/** Properties without a value model keep the field on its model, or on none, with their mask. */
	@Test
	public void dataPropertiesWithoutAModel() {
		build();
		// Same validator and invalid info, but no value model.
		final DataProperties noModel = new DataProperties(f.getValidator(), null, f.getInvalidInfo());
		onEdt(new Runnable() {
			public void run() {
				f.setDataProperties(noModel);
				// Setting the kept model's value still shows the masked text.
				f.getValueModel().setValue("ABC123");
			}
		});
		assertEquals("the kept model still updates the text", "ABC-123", text());
		onEdt(new Runnable() {
			public void run() {
				// A new field given the properties takes their mask; f is switched so text() reads
				// it.
				DSMaskField g = new DSMaskField();
				g.setDataProperties(noModel);
				g.setText("XYZ987");
				f = g;
			}
		});
		assertEquals("XYZ-987", text());
	}

	/** A label without a validator shows the text it is given. */
	@Test
	public void plainLabelShowsItsText() {
		label = onEdt(new Callable<DSMaskLabel>() {
			public DSMaskLabel call() {
				DSMaskLabel l = new DSMaskLabel();
				l.setText("abc");
				return l;
			}
		});
		show(label);
		assertEquals("abc", label.getText());
	}

	/** A partial entry is handled by each invalid policy in turn. */
	@Test
	public void invalidEntryFollowsThePolicy() {
		build();
		// Each row: policy, shown text and value after committing "ab", which fills only two of
		// the three letter slots.
		Object[][] cases = {
			{JCInvalidInfo.SHOW_INVALID, "AB -   ", "XYZ987"},
			{JCInvalidInfo.RESTORE_DEFAULT, "DEF-000", "DEF000"},
			{JCInvalidInfo.RESTORE_PREVIOUS, "XYZ-987", "XYZ987"},
			{JCInvalidInfo.CLEAR_FIELD, "   -   ", null},
		};
		for (final Object[] c : cases) {
			onEdt(new Runnable() {
				public void run() {
					f.setText("XYZ987");
					JCInvalidInfo info = f.getInvalidInfo();
					info.setInvalidPolicy((Integer) c[0]);
					f.setInvalidInfo(info);
				}
			});
			// Leaving and re-entering starts each case with a fresh entry.
			focus(next);
			focus(f.m_text);
			type("ab");
			key(KeyEvent.VK_ENTER);
			assertEquals("policy " + c[0], c[1], text());
			assertEquals("policy " + c[0], c[2], value());
			// Only SHOW_INVALID leaves the field in the invalid state.
			assertEquals("policy " + c[0], c[0].equals(JCInvalidInfo.SHOW_INVALID) ? DSField.INVALID : DSField.VALID,
					f.getState());
		}
	}

	/** F2 and a click on the button both fire FKey with the key F2; the button opens no list. */
	@Test
	public void f2AndButtonFireFKey() {
		build();
		final List<Integer> keys = new ArrayList<Integer>();
		f.addButtonClickListener(new FKeyListener() {
			public void FKey(FKeyEvent e) { keys.add(e.getFKey()); }
		});
		focus(f.m_text);
		key(KeyEvent.VK_F2);
		Component button = null;
		// The button is found by its type, createButton.
		for (Component c : f.getComponents()) if (c instanceof createButton) button = c;
		click(button);
		assertEquals("[" + KeyEvent.VK_F2 + ", " + KeyEvent.VK_F2 + "]", keys.toString());
		// The button fires FKey without opening a list.
		assertFalse(f.isPopupVisible());
	}

	/** After a look-and-feel change, a button-click listener added then hears the button. */
	@Test
	public void buttonClickAfterLookAndFeelChange() {
		build();
		final List<Integer> keys = new ArrayList<Integer>();
		onEdt(new Runnable() {
			public void run() {
				// Reinstalls the UI before the listener is added, as a look-and-feel change would.
				SwingUtilities.updateComponentTreeUI(f);
				f.addButtonClickListener(new FKeyListener() {
					public void FKey(FKeyEvent e) { keys.add(e.getFKey()); }
				});
			}
		});
		// Lets the events the change queued finish before the button is looked up.
		idle();
		Component button = null;
		for (Component c : f.getComponents()) if (c instanceof createButton) button = c;
		click(button);
		assertEquals("[" + KeyEvent.VK_F2 + "]", keys.toString());
	}
}
