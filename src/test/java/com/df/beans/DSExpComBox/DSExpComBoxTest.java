/*
 * Exercises DSExpComBox, a combo of display/code pairs. It covers lookups both ways, a popup whose
 * width and column split come from setItemProportion, picking by mouse or by typing a code, and
 * painting when empty. The popup layout is checked by screen-capturing one list row and scanning
 * pixel columns for dark pixels.
 */
package com.df.beans.DSExpComBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboPopup;

import org.junit.Test;

public class DSExpComBoxTest extends SwingTest {

	private static DSExpComBox box(final boolean editable) {
		return onEdt(new Callable<DSExpComBox>() {
			public DSExpComBox call() {
				DSExpComBox b = new DSExpComBox();
				b.addItems(new ComboBoxItemType[] {new ComboBoxItemType("Taipei", "TPE"),
						new ComboBoxItemType("Tainan", "TNN"), new ComboBoxItemType("Hualien", "HUN")});
				// The popup is 400 wide and split 1:3, so the first column takes 100 pixels and
				// the second 300; the pixel checks rely on the divider at x = 100.
				b.setItemProportion(400, 1, 3);
				b.setEditable(editable);
				return b;
			}
		});
	}

	private static JList list(DSExpComBox b) {
		// The popup is the UI's first accessible child, and its JList holds the rows.
		return ((BasicComboPopup)b.getUI().getAccessibleChild(b, 0)).getList();
	}

	/** Display/code pairs are found either way and picked from a list of the set width, split into two columns at the first width. */
	@Test
	public void pairsShownInTwoColumnsAndFoundEitherWay() {
		final DSExpComBox b = box(false);
		show(b);
		assertEquals("TNN", b.getSecondByFirst("Tainan"));
		assertEquals("Hualien", b.getFirstBySecond("HUN"));
		click(b);
		assertTrue(b.isPopupVisible());
		final JList list = list(b);
		Rectangle row = onEdt(new Callable<Rectangle>() {
			public Rectangle call() { return list.getCellBounds(1, 1); }
		});
		// The list sits in a viewport inside a scroll pane, and the scroll pane carries the set
		// width.
		assertEquals(400, list.getParent().getParent().getWidth());
		Point p = onEdt(new Callable<Point>() {
			public Point call() { return list.getLocationOnScreen(); }
		});
		// Captures the first 200 pixels of row 1 (Tainan), covering both column starts and the
		// divider.
		BufferedImage img = robot().createScreenCapture(new Rectangle(p.x, p.y + row.y, 200, row.height));
		assertTrue("dashed line between the columns", dark(img, 100, 100));
		assertTrue("first column text", dark(img, 6, 40));
		assertTrue("second column text", dark(img, 106, 140));
		assertTrue("nothing between", !dark(img, 60, 95));
		// x = 150 lies in the second column of row 1, and clicking there still selects the whole
		// item.
		click(list, row.x + 150, row.y + row.height / 2);
		assertEquals("Tainan", b.getSelectedObject());
		assertEquals("TNN", b.getSelectedItemObject().getSecondValue());
	}

	/** In an editable box a typed code picks its item, and DataEnter reports the change. */
	@Test
	public void typedCodeSelectsItem() {
		final DSExpComBox b = box(true);
		final List<Object> entered = new ArrayList<Object>();
		b.addDataEnterListener(new DataEnterListener() {
			public void DataEnter(DataEnterEvent e) { entered.add(b.getSelectedObject()); }
		});
		JTextField after = new JTextField(4);
		show(b, after);
		// Typing goes to the editor component, not to the box itself.
		focus(b.getEditor().getEditorComponent());
		type("HUN");
		key(KeyEvent.VK_ENTER);
		assertEquals("Hualien", b.getSelectedItemObject().getFirstValue());
		assertEquals("[Hualien]", entered.toString());
	}

	/** A box with no entry, and so no selection, paints its empty display area. */
	@Test
	public void emptyBoxPaints() {
		final DSExpComBox b = onEdt(new Callable<DSExpComBox>() {
			public DSExpComBox call() { return new DSExpComBox(); }
		});
		show(b);
		onEdt(new Runnable() {
			// Paints into an off-screen image; the test passes if painting an empty, unselected
			// box throws nothing.
			public void run() { b.paint(new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()); }
		});
	}

	private static boolean dark(BufferedImage img, int x0, int x1) {
		for (int x = x0; x <= x1; x++)
			for (int y = 3; y < img.getHeight(); y++) {
				int rgb = img.getRGB(x, y);
				// A pixel counts as dark when its red, green and blue add up to less than 200 of
				// 765; rows are scanned from 3 down.
				if (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) < 200) return true;
			}
		return false;
	}
}
