/*
 * Exercises DSLiveTable over a DSJCEditableVectorDataSource with real clicks and keys: editing and
 * Tab and Enter walks, row insert, delete and undelete, rows picked on their labels, sorting by
 * column label, and the per-column editor helpers with their widths and label look. build() makes
 * a three-row table, then the helpers read items, row states and the current cell on the event
 * dispatch thread. Clicks are aimed by pixel from the sizes build() fixes.
 */
package com.df.beans.DSLiveTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;
import com.df.beans.DSJCDataSource.DSJCEditableVectorDataSource;
import com.klg.jclass.field.validate.JCStringValidator;
import com.df.beans.DSDateEdit.DSDateEdit;
import com.df.beans.DSJCCellEditor.DSJCComboBoxCellEditor;
import com.df.beans.DSJCCellEditor.DSJCStringCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DSLiveTableTest extends SwingTest {
	private DSLiveTable table;
	private DSJCEditableVectorDataSource ds;
	/**
	 * Row indexes carried by DSTableSelect events; build() clears it after showing, so only each
	 * test's own input counts.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	/**
	 * Focus target shown after the table, used to see Ctrl+Enter leave it.
	 */
	private final JTextField next = new JTextField(5);

	/**
	 * Wraps values in a Vector; nested calls build the Vector of row Vectors that setVector takes.
	 */
	static Vector row(Object... values) {
		return new Vector(Arrays.asList(values));
	}

	/** Three rows and the empty row loading appends; Memo is read-only. Cells are 80 x 24, labels 40 wide, 26 high. */
	private void build() {
		onEdt(() -> {
			ds = new DSJCEditableVectorDataSource(new String[] {"Code", "Name", "Memo"});
			// The lambda returns "" for each column; the appended row's items read back as "" in
			// column()'s output.
			ds.setTableItemDataStruct(column -> "");
			// The first width is the 40-pixel row-label column, then three 80-pixel data columns.
			ds.setInitColumnWidth(new int[] {40, 80, 80, 80});
			ds.setVector(row(row("b", "two", "x"), row("a", "one", "y"), row("c", "three", "z")));
			table = new DSLiveTable();
			table.setDataSource(ds);
			table.setPixelHeight(-997, 24);
			table.setEditable(-997, 2, false);
			table.setPreferredSize(new Dimension(300, 200));
			table.addDSTableSelectListener(e -> selected.add(e.getSelectedRow()));
		});
		show(table, next);
		selected.clear();
	}

	private void clickCell(int row, int column) {
		// 41 and 27 are one pixel past the 40-wide row labels and 26-high column labels; adding
		// half a cell (40, 12) hits the middle, so row 1, column 0 is at (81, 63).
		click(table, 41 + 80 * column + 40, 27 + 24 * row + 12);
	}

	private String current() {
		return onEdt(() -> table.getCurrentRow() + "," + table.getCurrentColumn());
	}

	private String column(final int column) {
		return onEdt(() -> {
			List<Object> values = new ArrayList<Object>();
			for (int i = 0; i < ds.getNumRows(); i++) values.add(ds.getTableDataItem(i, column));
			return values.toString();
		});
	}

	private String states() {
		return onEdt(() -> {
			String s = "";
			// One letter per row; as the assertions trace, a loaded row reads B, an edited one M,
			// an added one A and a deleted one D.
			for (int i = 0; i < ds.getNumRows(); i++) s += DSJCEditableVectorDataSource.TransState(ds.getTableDataItemState(i));
			return s;
		});
	}

	/** A click edits the cell and selects its row; Enter and Tab walk the editable cells, past the end onto a new row. */
	@Test
	public void clickSelectsRowAndEnterTabWalkAppendsRows() {
		build();
		clickCell(1, 0);
		assertEquals(Arrays.asList(1), selected);
		assertTrue(focusOwner() instanceof DSJCStringCellEditor);
		// Focus-listener count of the shared editor, compared after the walk to show none were
		// added.
		final int listeners = focusOwner().getFocusListeners().length;
		type("q");
		key(KeyEvent.VK_ENTER);
		// The typed "q" replaced "a" in row 1; the trailing empty entry is the appended row.
		assertEquals("[b, q, c, ]", column(0));
		assertEquals("BMBA", states());
		assertEquals("1,1", current());
		// From 1,1, Tab skips the read-only Memo and wraps to the next row's Code.
		key(KeyEvent.VK_TAB);
		assertEquals("the read-only Memo is skipped", "2,0", current());
		key(KeyEvent.VK_TAB);
		key(KeyEvent.VK_TAB);
		key(KeyEvent.VK_ENTER);
		assertEquals("3,1", current());
		// Tab past the last editable cell of the last row appends a fifth row and lands on 4,0.
		key(KeyEvent.VK_TAB);
		assertEquals("4,0", current());
		assertEquals("BMBAA", states());
		key(KeyEvent.VK_TAB, KeyEvent.VK_SHIFT);
		assertEquals("3,1", current());
		// One event per row change: the click into row 1, the walk through rows 2, 3 and 4, then
		// back to 3.
		assertEquals(Arrays.asList(1, 2, 3, 4, 3), selected);
		assertEquals("the shared editor collects no listeners", listeners, focusOwner().getFocusListeners().length);
		key(KeyEvent.VK_ENTER, KeyEvent.VK_CONTROL);
		assertEquals("Ctrl+Enter leaves the table", next, focusOwner());
	}

	/** F3 and Insert add a row below, F4 and Delete delete or undelete the selected rows; Ctrl+Home/End jump. */
	@Test
	public void keysInsertDeleteAndJump() {
		build();
		clickCell(0, 1);
		// F3 inserts an added row below row 0 and moves there, shifting the later rows down.
		key(KeyEvent.VK_F3);
		assertEquals("BABBA", states());
		assertEquals("1,1", current());
		key(KeyEvent.VK_F4);
		assertEquals("an added row is removed at once", "BBBA", states());
		// Ctrl+End goes to the last row, 3, keeping column 1; the two Ups then reach row 1.
		key(KeyEvent.VK_END, KeyEvent.VK_CONTROL);
		assertEquals("3,1", current());
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_UP);
		// F4 on a loaded row marks it D, and a second F4 undeletes it.
		key(KeyEvent.VK_F4);
		assertEquals("BDBA", states());
		key(KeyEvent.VK_F4);
		assertEquals("BBBA", states());
		key(KeyEvent.VK_HOME, KeyEvent.VK_CONTROL);
		assertEquals("0,1", current());
		// Memo is read-only, so no editor takes focus and Delete and Insert reach the table: row 2
		// becomes D and a new A row follows it.
		clickCell(2, 2);
		assertEquals("a read-only cell leaves the keys to the table", table, focusOwner());
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_INSERT);
		assertEquals("BBDAA", states());
		// x 20 lies in the row-label column; a click on row 0's label and then a Ctrl+click on row
		// 1's picks both rows.
		click(table, 20, 27 + 12);
		robot().keyPress(KeyEvent.VK_CONTROL);
		click(table, 20, 27 + 24 + 12);
		robot().keyRelease(KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_F4);
		assertEquals("rows picked by their labels", "DDDAA", states());
	}

	/** F4 deletes every row picked by its label, also the first row when it is picked after a row below it. */
	@Test
	public void deleteKeyDeletesFirstRowPickedAfterLowerRow() {
		build();
		// Picks row 2's label first (27 + 48 + 12 = 87), then Ctrl+clicks row 0's; F4 must mark
		// both D.
		click(table, 20, 27 + 48 + 12);
		robot().keyPress(KeyEvent.VK_CONTROL);
		click(table, 20, 27 + 12);
		robot().keyRelease(KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_F4);
		assertEquals("DBDA", states());
	}

	/** A click on a column label sorts the rows by it, again reverses them; the arrow moves with the sort. */
	@Test
	public void clickOnColumnLabelSortsRowsAndMovesArrow() {
		build();
		// y 14 lies in the 26-high column-label row, and x 161 is column 1's middle.
		click(table, 41 + 80 + 40, 14);
		// Ascending by Name puts the appended "" row first; the second click reverses the order.
		assertEquals("[, one, three, two]", column(1));
		assertEquals(0, ((DSSortLabel) ds.getTableColumnLabel(1)).getDirection());
		click(table, 41 + 80 + 40, 14);
		assertEquals("[two, three, one, ]", column(1));
		assertEquals(1, ((DSSortLabel) ds.getTableColumnLabel(1)).getDirection());
		click(table, 41 + 40, 14);
		assertEquals("[, a, b, c]", column(0));
		assertEquals(-999, ((DSSortLabel) ds.getTableColumnLabel(1)).getDirection());
		assertEquals(0, ((DSSortLabel) ds.getTableColumnLabel(0)).getDirection());
	}

	/** Each column helper gives its column its editor (Tab stops in each in turn, a hidden column is skipped), widths place the columns, label fonts and colours are used. */
	@Test
	public void columnHelpersGiveEachColumnItsEditorWidthsAndLabelLook() {
		// The first width is for the row labels, then one width each for columns 0 to 11.
		final int[] widths = {30, 50, 60, 70, 80, 60, 40, 40, 110, 90, 70, 60, 70};
		// Indexed by column; slot 5 stays null because that column is hidden and gets no editor.
		final Component[] editors = new Component[12];
		final Font font = new Font("Dialog", Font.PLAIN, 14);
		final Font labelFont = new Font("Dialog", Font.BOLD, 20);
		onEdt(() -> {
			ds = new DSJCEditableVectorDataSource(new String[] {"s", "m", "c", "x", "k", "h", "b", "d", "n", "f", "p", "t"});
			ds.setTableItemDataStruct(column -> "");
			// No appended empty row, so the table holds just the one row.
			ds.setIsAddEmptyItem(false);
			ds.setVector(row(row("abc", "l1\nl2", "Apple", "Taipei", "ABC123", "", false, "20240105", 1234.5, 3.25, 5.0, 1)));
			table = new DSLiveTable();
			table.setDataSource(ds);
			table.setPixelWidths(-1, widths);
			editors[0] = table.setCellStyleString(0, true, 10, font);
			editors[1] = table.setCellStyleMultiString(1, true, 20, 2, font);
			DSJCComboBoxCellEditor combo = table.setCellStyleStringCombo(2, false, 10, font);
			combo.addItem("Apple");
			editors[2] = combo;
			editors[3] = table.setCellStyleDSExpComBoxEditor(3, 10, true, font);
			JCStringValidator mask = new JCStringValidator();
			mask.setMask("UUU-@@@");
			editors[4] = table.setCellStyleDSMaskFieldEditor(4, true, font, null, mask);
			table.setColumnHidden(5, true);
			editors[6] = table.setCellStyleBoolean(6, true);
			editors[7] = table.setCellStyleDate(7, true, DSDateEdit.YYYYMMDD, font);
			editors[8] = table.setCellStyleNumber(8, true, 2, 0, 99999, font);
			editors[9] = table.setCellStyleFreeNumber(9, true, 0, 99999, font);
			editors[10] = table.setCellStyleNumberSpin(10, true, 0, 0, 100, 1, font);
			editors[11] = table.setCellStyleTextSpin(11, true, new String[] {"Low", "Mid", "High"}, 0, font);
			table.setFontLabel(0, new Font[] {labelFont}, new Color[] {Color.blue});
			table.setPreferredSize(new Dimension(860, 110));
		});
		show(table);
		// x 56 is column 0's middle: one pixel, the 30-wide labels, then half of 50.
		click(table, 1 + 30 + 25, 31 + 24);
		for (int c = 0; c < 12; c++) {
			// Hidden column 5 gets no stop, so Tab from column 4 reaches column 6.
			if (c == 5) continue;
			assertTrue("column " + c, SwingUtilities.isDescendingFrom(focusOwner(), editors[c]));
			key(KeyEvent.VK_TAB);
		}
		// The sum is 546: the widths through column 4, then columns 6 and 7 with hidden column 5's
		// 40 left out, plus half of column 8's 90, lands mid column 8.
		click(table, 1 + 30 + 50 + 60 + 70 + 80 + 60 + /* hidden: no room */ 40 + 110 + 45, 31 + 24);
		assertTrue(SwingUtilities.isDescendingFrom(focusOwner(), editors[8]));
		List<String> log = paintLog(table);
		// The loop finds the first log entry drawing column 1's label "m"; if none draws it,
		// log.get throws and the test fails.
		int at = 0;
		while (!log.get(at).contains("Drawing string: \"m\"")) at++;
		// The text before "Drawing" identifies the graphics that drew the label; the checks below
		// look for the label font and blue set on that same graphics earlier in the log.
		String graphics = log.get(at).substring(0, log.get(at).indexOf("Drawing"));
		assertTrue(log.subList(0, at).contains(graphics + "Setting font: " + labelFont));
		assertTrue(log.subList(0, at).contains(graphics + "Setting color: " + Color.blue));
	}
}
