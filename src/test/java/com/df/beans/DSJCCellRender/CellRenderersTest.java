/*
 * Checks what DSLiveTable's cell renderers actually paint by reading the strings and images
 * recorded in the table's paint log after it is shown. Each table and its data source are built on
 * the event thread through onEdt, with cell styles set before show, so the first paint already
 * uses them. The drawn helper turns the log into an ordered list of texts and "<image>" markers.
 * Assertions compare that list with whole expected sequences, column labels and the row label
 * included.
 */
package com.df.beans.DSJCCellRender;

import static org.junit.Assert.assertEquals;

import com.df.beans.SwingTest;
import com.df.beans.DSDateEdit.DSDateEdit;
import com.df.beans.DSJCDataSource.DSJCEditableVectorDataSource;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.table.JCCellStyle;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class CellRenderersTest extends SwingTest {

	/** The strings and images the table draws, in order. */
	private static List<String> drawn(DSLiveTable table) {
		List<String> drawn = new ArrayList<String>();
		for (String line : paintLog(table)) {
			// The text is cut between the first and the last double quote of the log line, so
			// quotes inside a drawn value stay in the result.
			if (line.contains("Drawing string: ")) drawn.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
			// Images carry no text, so a fixed marker stands in the list at their place; the sort
			// arrow shows up this way next to its label.
			if (line.contains("Drawing image: ")) drawn.add("<image>");
		}
		return drawn;
	}

	/** Number, free number, date, text-spin, mask and multi-line cells show their values formatted; a sorted column's label gets an arrow. */
	@Test
	public void cellsAreDrawnFormattedAndSortedLabelWithArrow() {
		final DSLiveTable table = onEdt(() -> {
			DSJCEditableVectorDataSource ds = new DSJCEditableVectorDataSource(new String[] {"n", "i", "f", "d", "t", "k", "m"});
			ds.setIsAddEmptyItem(false);
			// A Vector holding one row Vector gives exactly one data row, which is why every
			// expected list ends with the single row label "1 ".
			ds.setVector(new Vector(Arrays.asList(new Vector(Arrays.asList(1234.5, 1234567, 0.000123, "20240105", 2, "ABC123", "l1\nl2")))));
			DSLiveTable t = new DSLiveTable();
			t.setDataSource(ds);
			Font font = new Font("Dialog", Font.PLAIN, 12);
			// The expected output below shows this column drawing 1234.5 grouped with two
			// decimals, as 1,234.50.
			t.setCellStyleNumber(0, false, 2, 0, 99999, font);
			t.setCellStyleFreeNumber(2, false, 0, 1, font);
			t.setCellStyleDate(3, false, DSDateEdit.MMDDYYYY, font);
			t.setCellStyleTextSpin(4, false, new String[] {"Low", "Mid", "High"}, 0, font);
			JCStringValidator mask = new JCStringValidator();
			mask.setMask("UUU-@@@");
			t.setCellStyleDSMaskFieldEditor(5, false, font, null, mask);
			t.setCellStyleMultiString(6, false, 20, 2, font);
			// The click x coordinates further down reckon with 90-pixel columns.
			t.setPixelWidth(-997, 90);
			t.setIsEnableEdit(false);
			t.setPreferredSize(new Dimension(700, 100));
			return t;
		});
		// Expected draws alternate column label and cell text: the date "20240105" comes out as
		// 01/05/2024, spin value 2 as the third choice "High", "ABC123" through the mask as
		// ABC-123, and the multi-line cell as two strings.
		show(table);
		assertEquals(Arrays.asList("n", "1,234.50", "i", "1,234,567", "f", "0.000123", "d", "01/05/2024", "t", "High",
				"k", "ABC-123", "m", "l1", "l2", "1 "), drawn(table));
		// x = 41 + 45 = 86 hits the middle of the first 90-pixel column label; after the click an
		// arrow image is drawn right after "n".
		click(table, 41 + 45, 14);
		assertEquals(Arrays.asList("n", "<image>", "1,234.50", "i"), drawn(table).subList(0, 4));
		// x = 41 + 90 + 45 = 176 hits the second label; the arrow now follows "i" and the first
		// label is drawn without it.
		click(table, 41 + 90 + 45, 14);
		assertEquals(Arrays.asList("n", "1,234.50", "i", "<image>"), drawn(table).subList(0, 4));
	}

	/** A one-row table of the values, each column shown with the number or free-number renderer as given. */
	private static DSLiveTable numberTable(final boolean[] free, final Object... values) {
		return onEdt(() -> {
			// Arrays.copyOf cuts the label array to the number of values; with more than two
			// values the extra labels would be null.
			DSJCEditableVectorDataSource ds = new DSJCEditableVectorDataSource(Arrays.copyOf(new String[] {"a", "b"}, values.length));
			ds.setIsAddEmptyItem(false);
			ds.setVector(new Vector(Arrays.asList(new Vector(Arrays.asList(values)))));
			DSLiveTable t = new DSLiveTable();
			t.setDataSource(ds);
			Font font = new Font("Dialog", Font.PLAIN, 12);
			for (int c = 0; c < values.length; c++) {
				// free must hold at least values.length flags, or the loop throws
				// ArrayIndexOutOfBoundsException.
				if (free[c]) t.setCellStyleFreeNumber(c, false, 0, 1, font); else t.setCellStyleNumber(c, false, 1, 0, 100, font);
			}
			t.setPixelWidth(-997, 90);
			return t;
		});
	}

	/** A free-number column shows an Integer as a grouped whole number. */
	@Test
	public void freeNumberCellShowsIntegerValue() {
		DSLiveTable table = numberTable(new boolean[] {true}, 1234567);
		show(table);
		assertEquals(Arrays.asList("a", "1,234,567", "1 "), drawn(table));
	}

	/** A '%' tailfix is appended after the number by the number and the free-number renderer alike. */
	@Test
	public void percentTailfixIsAppendedAfterTheNumber() {
		final DSLiveTable table = numberTable(new boolean[] {false, true}, 12.5, 0.5);
		// The casts assume the two setCellStyle calls in numberTable put a DSNumberCellRender in
		// column 0 and a DSFreeNumberCellRender in column 1; any other renderer makes this throw
		// ClassCastException.
		onEdt(() -> {
			((DSNumberCellRender) ((JCCellStyle) table.getCellStyle(-997, 0)).getCellRenderer()).setnfTailfix("%");
			((DSFreeNumberCellRender) ((JCCellStyle) table.getCellStyle(-997, 1)).getCellRenderer()).setnfTailfix("%");
		});
		show(table);
		// The number column prints 12.5 with one decimal and the free column prints 0.5, each
		// followed by the tailfix.
		assertEquals(Arrays.asList("a", "12.5%", "b", "0.5%", "1 "), drawn(table));
	}
}
