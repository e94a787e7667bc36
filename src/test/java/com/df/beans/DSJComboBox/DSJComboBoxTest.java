/*
 * Exercises DSJComboBox with real keys: focus moves on Up, Down and Enter, F2 toggles the list,
 * and text limit, new-item detection and DataEnter firing are checked. Boxes are built and read on
 * the event thread through combo and items, then shown beside plain text fields that serve as
 * focus targets. Further tests cover listeners surviving updateUI, text selection under Nimbus,
 * filtering by key files in a temporary directory, and the colour of the painted arrow.
 */
package com.df.beans.DSJComboBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.Test;

public class DSJComboBoxTest extends SwingTest {

	private static DSJComboBox combo(final boolean editable, final Object... items) {
		return onEdt(new Callable<DSJComboBox>() {
			public DSJComboBox call() {
				DSJComboBox c = new DSJComboBox(items);
				c.setEditable(editable);
				return c;
			}
		});
	}

	/**
	 * Each item is cast to String, so this helper only suits boxes filled with strings.
	 */
	private static String[] items(final DSJComboBox c) {
		return onEdt(new Callable<String[]>() {
			public String[] call() {
				String[] s = new String[c.getItemCount()];
				for (int i = 0; i < s.length; i++) s[i] = (String)c.getItemAt(i);
				return s;
			}
		});
	}

	/** With the list closed Up, Down and Enter move the focus, in an editable and a plain box; F2 opens and closes the list. */
	@Test
	public void keysMoveFocusWhileListClosedAndF2TogglesList() {
		JTextField before = new JTextField(4), after = new JTextField(4);
		DSJComboBox ed = combo(true, "A", "B"), plain = combo(false, "X", "Y");
		show(before, ed, plain, after);
		// In an editable box the focus sits in the editor component, so that field, not the box,
		// is compared with the focus owner.
		Component field = ed.getEditor().getEditorComponent();
		focus(field);
		key(KeyEvent.VK_DOWN);
		assertSame(plain, focusOwner());
		key(KeyEvent.VK_ENTER);
		assertSame(after, focusOwner());
		focus(plain);
		key(KeyEvent.VK_UP);
		assertSame(field, focusOwner());
		key(KeyEvent.VK_UP);
		assertSame(before, focusOwner());
		focus(field);
		key(KeyEvent.VK_ENTER);
		assertSame(plain, focusOwner());
		// With the list open the keys act on the list: Down picks "Y" and the focus stays in the
		// box.
		key(KeyEvent.VK_F2);
		assertTrue(plain.isPopupVisible());
		key(KeyEvent.VK_DOWN);
		assertSame("with the list open Down picks the next item", plain, focusOwner());
		assertEquals("Y", plain.getSelectedItem());
		key(KeyEvent.VK_F2);
		assertFalse(plain.isPopupVisible());
		focus(field);
		key(KeyEvent.VK_F2);
		assertTrue(ed.isPopupVisible());
		key(KeyEvent.VK_F2);
		assertFalse(ed.isPopupVisible());
	}

	/** Typed text is cut at the limit, stays a new item, and fires DataEnter when the choice changed; typing keeps the list closed. */
	@Test
	public void dataEnterTextLimitAndNewItem() {
		final DSJComboBox c = combo(true, "Apple", "Pear");
		final List<String> entered = new ArrayList<String>();
		onEdt(new Runnable() {
			public void run() {
				c.setTextLimit(5);
				c.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { entered.add(c.getText()); }
				});
			}
		});
		JTextField after = new JTextField(4);
		show(c, after);
		focus(c.getEditor().getEditorComponent());
		// The limit of 5 cuts "kiwisx" to "kiwis"; after Backspace, "kiwi" matches no item, so
		// isNewItem is true.
		type("kiwisx");
		assertEquals("kiwis", c.getText());
		assertFalse("letters leave the list closed", c.isPopupVisible());
		key(KeyEvent.VK_BACK_SPACE);
		assertEquals("kiwi", c.getText());
		assertTrue(c.isNewItem());
		key(KeyEvent.VK_ENTER);
		assertSame(after, focusOwner());
		assertEquals("[kiwi]", entered.toString());
		focus(c.getEditor().getEditorComponent());
		// Tab with the text unchanged since the last DataEnter fires nothing, so the count stays
		// 1.
		key(KeyEvent.VK_TAB);
		assertEquals("unchanged, nothing fires", 1, entered.size());
		focus(c.getEditor().getEditorComponent());
		// F2 opens the list, Down moves to "Apple" and Enter commits it, which is a changed choice
		// and fires.
		key(KeyEvent.VK_F2);
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertFalse(c.isNewItem());
		assertEquals("[kiwi, Apple]", entered.toString());
	}

	/** A second after a DataEnter, leaving the box fires the next DataEnter the program asks for. */
	@Test
	public void focusLossFiresAskedDataEnterAfterASecond() {
		final DSJComboBox c = combo(true, "Apple");
		final List<String> entered = new ArrayList<String>();
		onEdt(new Runnable() {
			public void run() {
				c.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { entered.add(c.getText()); }
				});
			}
		});
		JTextField after = new JTextField(4);
		show(c, after);
		focus(c.getEditor().getEditorComponent());
		type("kiwi");
		key(KeyEvent.VK_ENTER);
		// setMustFireDataEnterNext is called after the first DataEnter; the wait of 1100 ms lets
		// more than one second pass before the focus enters and leaves, and that loss fires the
		// second "kiwi".
		onEdt(new Runnable() { public void run() { c.setMustFireDataEnterNext(true); } });
		robot().delay(1100);
		focus(c.getEditor().getEditorComponent());
		focus(after);
		assertEquals("[kiwi, kiwi]", entered.toString());
	}

	/** After a look and feel refresh F2 and a pick from the list still reach the listeners. */
	@Test
	public void listenersOutliveUpdateUI() {
		final DSJComboBox c = combo(false, "X", "Y");
		final List<String> heard = new ArrayList<String>();
		onEdt(new Runnable() {
			public void run() {
				c.addFKeyListener(new FKeyListener() {
					// getFKey() - VK_F1 + 1 turns the key code into its number, so F2 is recorded
					// as "F2".
					public void FKey(FKeyEvent e) { heard.add("F" + (e.getFKey() - KeyEvent.VK_F1 + 1)); }
				});
				c.addDataEnterListener(new DataEnterListener() {
					public void DataEnter(DataEnterEvent e) { heard.add(c.getText()); }
				});
				// updateUI runs after the listeners are added, so the keys below test that they
				// still fire once the UI delegate is replaced.
				c.updateUI();
			}
		});
		show(c);
		focus(c);
		key(KeyEvent.VK_F2);
		key(KeyEvent.VK_DOWN);
		assertEquals("[F2, Y]", heard.toString());
	}

	/** Under another look and feel an editable box of numbers selects its text on focus. */
	@Test
	public void focusSelectsTextOfNonStringItem() throws Exception {
		// The current look and feel is saved and put back in finally, so later tests do not run
		// under Nimbus.
		LookAndFeel metal = UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new NimbusLookAndFeel());
		try {
			// Integer items make the editor show "7"; the assertion expects all of that text
			// selected after focus.
			final DSJComboBox c = combo(true, 7, 8);
			final JTextField field = (JTextField) c.getEditor().getEditorComponent();
			show(c);
			focus(field);
			assertEquals("7", onEdt(new Callable<String>() { public String call() { return field.getSelectedText(); } }));
		} finally {
			UIManager.setLookAndFeel(metal);
		}
	}

	/** With key files each typed letter keeps the items whose letter at that place is in the letter's file; Backspace widens again; an item shorter than the keys drops out. */
	@Test
	public void keyFilesFilterTypedLetters() throws Exception {
		File dir = Files.createTempDirectory("keys").toFile();
		// One file per key letter, named letter.txt; the "l" file ends with a newline.
		String[][] files = {{"z", "z"}, {"l", "l\n"}, {"s", "s"}};
		dir.deleteOnExit();
		for (String[] f : files) {
			File file = new File(dir, f[0] + ".txt");
			file.deleteOnExit();
			FileWriter w = new FileWriter(file);
			w.write(f[1]);
			w.close();
		}
		final String path = dir.getPath() + File.separator;
		// Each item carries its key letters in brackets: typing z keeps the three with z first,
		// then l leaves only [zl]; Backspace brings the three back, and z, s, l keeps only [zsl]
		// because [zs] has no third key.
		final String[] org = {"Zhang San[zs]", "Zhao Liu[zl]", "Li Si[ls]", "Zhang Shu Lan[zsl]"};
		final DSJComboBox c = onEdt(new Callable<DSJComboBox>() {
			public DSJComboBox call() {
				DSJComboBox c = new DSJComboBox(path);
				c.setEditable(true);
				c.addItems(org);
				// The same array is passed as the original items; each filtered list asserted
				// below is a subset of it.
				c.setItemsOrg(org);
				return c;
			}
		});
		show(c);
		focus(c.getEditor().getEditorComponent());
		type("z");
		assertEquals("[Zhang San[zs], Zhao Liu[zl], Zhang Shu Lan[zsl]]", Arrays.toString(items(c)));
		assertTrue(c.isPopupVisible());
		type("l");
		assertEquals("[Zhao Liu[zl]]", Arrays.toString(items(c)));
		assertEquals("zl", c.getText());
		key(KeyEvent.VK_BACK_SPACE);
		assertEquals("z", c.getText());
		assertEquals(3, items(c).length);
		type("sl");
		assertEquals("an item shorter than the typed keys does not match", "[Zhang Shu Lan[zsl]]", Arrays.toString(items(c)));
	}

	/** The Metal arrow is painted in colorArrow. */
	@Test
	public void arrowPaintedInColorArrow() {
		final DSJComboBox c = combo(false, "A");
		show(c);
		BufferedImage img = onEdt(new Callable<BufferedImage>() {
			public BufferedImage call() {
				c.setcolorArrow(Color.red);
				// Component 0 is painted into an image of its own size, and at least six pure red
				// pixels must appear.
				Component b = c.getComponent(0);
				BufferedImage img = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
				b.paint(img.getGraphics());
				return img;
			}
		});
		int red = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == Color.red.getRGB()) red++;
		assertTrue(red > 5);
		assertEquals(Color.red, c.getcolorArrow());
	}
}
