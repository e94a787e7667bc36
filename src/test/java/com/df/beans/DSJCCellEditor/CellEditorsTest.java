package com.df.beans.DSJCCellEditor;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.DSDateEdit.DSDateEdit;
import com.df.beans.DSExpComBox.ComboBoxItemType;
import com.df.beans.DSExpComBox.DSExpComBoxEditor;
import com.df.beans.DSJCDataSource.DSJCEditableVectorDataSource;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.table.JCCellStyle;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class CellEditorsTest extends SwingTest {
	private DSLiveTable table;
	private DSJCEditableVectorDataSource ds;

	/** One row of the values; columns are 70 wide after a 30 wide label column, the row is 30 high. */
	private void build(final Object[] values, final Runnable columns) {
		onEdt(() -> {
			String[] names = new String[values.length];
			Arrays.fill(names, "v");
			ds = new DSJCEditableVectorDataSource(names);
			ds.setTableItemDataStruct(column -> "");
			ds.setIsAddEmptyItem(false);
			ds.setVector(new Vector(Arrays.asList(new Vector(Arrays.asList(values)))));
			table = new DSLiveTable();
			table.setDataSource(ds);
			// Column -1 is the label column; -997 sets every column and row.
			table.setPixelWidth(-1, 30);
			table.setPixelWidth(-997, 70);
			table.setPixelHeight(-997, 30);
			columns.run();
			// 32 leaves room for the 30-pixel label column plus 2 pixels for the border.
			table.setPreferredSize(new Dimension(32 + 70 * values.length, 80));
		});
		show(table);
		// x 31 + 35 is the middle of the first data column, and y 27 + 15 the middle of row 0
		// below the header.
		click(table, 31 + 35, 27 + 15);
	}

	private List<Object> row() {
		// Only the shown columns are compared; a stored row may hold more values.
		return onEdt(() -> ds.getTableDataItem(0).subList(0, ds.getNumColumns()));
	}

	private void edit(int column, JCCellEditor editor) {
		// The current style is copied so that only the editor changes.
		JCCellStyle style = new JCCellStyle(table.getCellStyle(-997, column));
		style.setCellEditor(editor);
		table.setCellStyle(-997, column, style);
	}

	/** Each DS editor takes typed keys in its cell and Tab commits its value as the type the cell held. */
	@Test
	public void dsEditorsCommitTheirValueType() {
		final Font font = new Font("Dialog", Font.PLAIN, 14);
		build(new Object[] {"", "l1\nl2", "Apple", "Taipei", "ABC123", false, "20240105", 7, 3.25f, 5L, 1, 2.5}, () -> {
			table.setCellStyleString(0, true, 10, font);
			table.setCellStyleMultiString(1, true, 20, 1, font);
			table.setCellStyleStringCombo(2, false, 10, font).addItem("Banana");
			table.setCellStyleDSExpComBoxEditor(3, 10, true, font).addItems(new ComboBoxItemType[] {
					new ComboBoxItemType("Taipei", "TPE"), new ComboBoxItemType("Tainan", "TNN")});
			JCStringValidator mask = new JCStringValidator();
			mask.setMask("UUU-@@@");
			table.setCellStyleDSMaskFieldEditor(4, true, font, null, mask);
			table.setCellStyleBoolean(5, true);
			table.setCellStyleDate(6, true, DSDateEdit.YYYYMMDD, font);
			table.setCellStyleNumber(7, true, 0, 0, 99999, font);
			table.setCellStyleFreeNumber(8, true, 0, 99999, font);
			table.setCellStyleNumberSpin(9, true, 0, 0, 100, 1, font);
			table.setCellStyleTextSpin(10, true, new String[] {"Low", "Mid", "High"}, 0, font);
		});
		// null sends Alt+Up to a spin cell: 5L steps to 6L, and "Mid" at index 1 to index 2. The
		// last column has no style of its own, and typed "8" replaces 2.5.
		for (String keys : new String[] {"xyz", "q", "B", "Tainan", "xyz987", " ", "20231231", "42", "7.5", null, null, "8"}) {
			if (keys == null) key(KeyEvent.VK_UP, KeyEvent.VK_ALT); else type(keys);
			key(KeyEvent.VK_TAB);
		}
		// Each commit keeps the type the cell held: Float 7.5, Long 6, Double 8.0. The mask
		// upper-cases its letters, and "B" picks Banana in the non-editable combo.
		assertEquals(Arrays.asList("xyz", "q", "Banana", "Tainan", "XYZ987", true, "20231231", 42, 7.5f, 6L, 2, 8.0), row());
	}

	/** An editor moved from an edited cell to an empty one starts empty there and commits what is typed into it. */
	@Test
	public void emptyCellAfterAnEditedOneTakesWhatIsTyped() {
		final Font font = new Font("Dialog", Font.PLAIN, 14);
		build(new Object[] {"a", true, "20240105", 7}, () -> {
			// Row 1 holds only nulls; Tab after the fourth column of row 0 moves editing there.
			ds.addRow(1, null, new Vector(Arrays.asList(null, null, null, null)));
			table.setCellStyleMultiString(0, true, 20, 1, font);
			table.setCellStyleBoolean(1, true);
			table.setCellStyleDate(2, true, DSDateEdit.YYYYMMDD, font);
			table.setCellStyleFreeNumber(3, true, 0, 99999, font);
		});
		for (String keys : new String[] {"b", " ", "20231231", "42", "a", " ", null, "5"}) {
			if (keys == null) {
				// the date field keeps its caret where the last date was typed
				key(KeyEvent.VK_HOME);
				keys = "20240105";
			}
			type(keys);
			key(KeyEvent.VK_TAB);
		}
		// With no value held, the free-number cell commits a Double, and the Boolean cell turns
		// null into true.
		assertEquals(Arrays.asList("a", true, "20240105", 5.0), onEdt(() -> ds.getTableDataItem(1).subList(0, 4)));
	}

	/** A combo in integer mode commits the index of the picked entry, also into a cell that held none. */
	@Test
	public void integerCombosCommitThePickedIndex() {
		final Font font = new Font("Dialog", Font.PLAIN, 14);
		// Each "h" picks the first entry starting with h: High at index 2, Hualien at index 1.
		// This includes the cells that held null.
		build(new Object[] {0, 0, null, null}, () -> {
			for (int c : new int[] {0, 2}) {
				DSJCComboBoxCellEditor levels = table.setCellStyleStringComboValueInteger(c, 10, font);
				for (String s : new String[] {"Low", "Mid", "High"}) levels.addItem(s);
			}
			for (int c : new int[] {1, 3}) {
				DSExpComBoxEditor cities = table.setCellStyleDSExpComBoxEditor(c, 10, false, font);
				cities.addItems(new ComboBoxItemType[] {new ComboBoxItemType("Taipei", "TPE"), new ComboBoxItemType("Hualien", "HUN")});
				cities.setValueType(true);
			}
		});
		for (int i = 0; i < 4; i++) {
			type("h");
			key(KeyEvent.VK_TAB);
		}
		assertEquals(Arrays.asList(2, 1, 2, 1), row());
	}

	/** Text combos commit over a cell that held a number, and a pick among items that are not text. */
	@Test
	public void combosCommitOverValuesThatAreNotText() {
		final Font font = new Font("Dialog", Font.PLAIN, 14);
		final ComboBoxItemType taipei = new ComboBoxItemType("Taipei", "TPE"), hualien = new ComboBoxItemType("Hualien", "HUN");
		build(new Object[] {5, 5, 10, taipei}, () -> {
			table.setCellStyleStringCombo(0, true, 10, font);
			table.setCellStyleDSExpComBoxEditor(1, 10, true, font);
			DSJCComboBoxCellEditor numbers = table.setCellStyleStringCombo(2, false, 10, font);
			for (int n : new int[] {10, 20, 30}) numbers.addItem(n);
			table.setCellStyleDSExpComBoxEditor(3, 10, false, font).addItems(new ComboBoxItemType[] {taipei, hualien});
		});
		for (String keys : new String[] {"7", "8", "2", "h"}) {
			type(keys);
			key(KeyEvent.VK_TAB);
		}
		// The editable text combo adds "7" to the held 5, giving "57". The number combo picks 20
		// by its text "2", and the item combo commits the ComboBoxItemType itself.
		assertEquals(Arrays.asList("57", "8", 20, hualien), row());
	}

	/** The editors wrapping the JClass ones pass Tab and Enter to the table and commit their value type. */
	@Test
	public void wrappedEditorsPassKeysToTheTable() {
		build(new Object[] {"a", 1, false, "w"}, () -> {
			// Enter moves to the next cell here as Tab does. Typed keys are added to the held
			// value: "a" gives "ab" and 1 gives 12.
			edit(0, new DSBaseCellEditor());
			edit(1, new DSJCIntegerCellEditor());
			edit(2, new DSJCCheckBoxCellEditor());
			edit(3, new DSJCWordWrapCellEditor());
		});
		type("b");
		key(KeyEvent.VK_TAB);
		type("2");
		key(KeyEvent.VK_ENTER);
		type(" ");
		key(KeyEvent.VK_TAB);
		type("x");
		key(KeyEvent.VK_ENTER);
		assertEquals(Arrays.asList("ab", 12, true, "wx"), row());
	}

	/** In a multi-line cell Up and Down move between its lines and leave to the next row at its edges; Enter adds lines up to the limit. */
	@Test
	public void multiLineCellKeepsArrowsInsideUntilItsEdges() {
		build(new Object[] {"a\nb", "x"}, () -> {
			ds.addRow(1, null, new Vector(Arrays.asList("c", "y", 1)));
			table.setCellStyleMultiString(0, true, 20, 3, new Font("Dialog", Font.PLAIN, 12));
		});
		// Editing starts on row 0, and the caret goes to its first line so Down stays inside the
		// cell.
		onEdt(() -> table.traverse(0, 0, true, false));
		onEdt(() -> ((DSJCMultilineCellEditor) focusOwner()).setCaretPosition(0));
		key(KeyEvent.VK_DOWN);
		assertEquals(0, (int) onEdt(() -> table.getCurrentRow()));
		key(KeyEvent.VK_END);
		// End then Enter adds a third line, the limit of 3; Down from that last line leaves for
		// row 1.
		key(KeyEvent.VK_ENTER);
		type("z");
		key(KeyEvent.VK_DOWN);
		assertEquals(1, (int) onEdt(() -> table.getCurrentRow()));
		// Leaving the cell committed all three lines.
		assertEquals("a\nb\nz", onEdt(() -> ds.getTableDataItem(0, 0)));
		key(KeyEvent.VK_UP);
		assertEquals(0, (int) onEdt(() -> table.getCurrentRow()));
	}
}
