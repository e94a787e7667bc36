package com.df.beans.DSJCDataSource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class DSJCEditableVectorDataSourceTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts with a fresh source and an
	 * empty event list.
	 */
	private final DSJCEditableVectorDataSource ds = new DSJCEditableVectorDataSource(new String[] {"No", "Code", "Name"});
	private final List<String> events = new ArrayList<String>();

	static Vector row(Object... values) {
		return new Vector(Arrays.asList(values));
	}

	/** Three saved rows numbered in column 0, and the empty row that loading appends. */
	@Before
	public void load() {
		ds.setNOColumn(0);
		// Cells of rows built by createEmptyVector come out as "", as the changes check below
		// shows.
		ds.setTableItemDataStruct(column -> "");
		ds.addRowAddedListener(e -> events.add("added " + e.getRow()));
		ds.addRowDeletedListener(e -> events.add("deleted " + e.getStartRow() + "+" + e.getRows()));
		// Loading three rows leaves four, the fourth an appended empty row in state A.
		ds.setVector(row(row(1.0, "A", "apple"), row(2.0, "B", "banana"), row(3.0, "C", "cherry")));
	}

	/** Each row as sequence number, code and state letter. */
	private String rows() {
		String s = "";
		for (int i = 0; i < ds.getNumRows(); i++) {
			// Column 0 must hold Doubles, or the cast throws.
			s += ((Double) ds.getTableDataItem(i, 0)).intValue() + "" + ds.getTableDataItem(i, 1)
					+ DSJCEditableVectorDataSource.TransState(ds.getTableDataItemState(i)) + " ";
		}
		return s.trim();
	}

	/** Edits mark rows modified, a second delete undoes the first, added rows go at once; commit settles all. */
	@Test
	public void rowStatesFollowEditsDeletesAndCommit() {
		// Each entry reads number, code, state letter: "1AB" is row 1, code A, state B.
		assertEquals("1AB 2BB 3CB 4A", rows());
		ds.setTableDataItem("A", 0, 1);
		ds.setTableDataItem("Bx", 1, 1);
		ds.setTableDataItem("date", 3, 2);
		assertEquals("an unchanged value and an added row keep their state", "1AB 2BxM 3CB 4A", rows());
		ds.MydeleteRows(0, 3);
		assertEquals("1AD 2BxD 3CD 4A", rows());
		// A deleted row that was modified carries both states summed, so undoing the delete can
		// bring back the modified state.
		assertEquals(DSJCEditableVectorDataSource.DS_DELETE + DSJCEditableVectorDataSource.DS_MODIFY, ds.getTableDataItemState(1));
		ds.MydeleteRows(2, 1);
		assertEquals("1AD 2BxD 3CB 4A", rows());
		ds._addRow(4, null, ds.createEmptyVector(4));
		assertEquals("1AD 2BxD 3CB 4A 5A", rows());
		// An added row is removed at once, while saved rows are only marked.
		ds.MydeleteRows(4, 1);
		assertEquals("1AD 2BxD 3CB 4A", rows());
		assertEquals(Arrays.asList("deleted 0+3", "deleted 2+1", "added 4", "deleted 4+1"), events);
		// Row 2, back in state B, is left out; each row returned carries its state as a fourth
		// element.
		Vector changes = ds.getVector_WithoutBrowse();
		assertEquals(3, changes.size());
		assertEquals(row(2.0, "Bx", "banana", 10), changes.get(1));
		assertEquals(row(4.0, "", "date", 4), changes.get(2));
		assertTrue(ds.isChanged());

		ds.rearrangeDataState();
		assertEquals("deleted rows go, the added row is kept and a new empty one appended", "1CB 2B 3A", rows());
		assertFalse(ds.isChanged());
		// The empty row appended by the commit is not returned.
		assertEquals(row(row(1.0, "C", "cherry", 1), row(2.0, "", "date", 1)), ds.getVector());
	}

	/** Inserting renumbers the rows below, a typed number moves its row there, duplicates are found. */
	@Test
	public void sequenceNumbersMoveRowsAndDuplicatesAreFound() {
		// Inserting at index 1 shifts the rows below and marks them modified.
		ds._addRow(1, null, ds.createEmptyVector(1));
		assertEquals("1AB 2A 3BM 4CM 5A", rows());
		// The row numbered 4 moves to index 3, and the rows it passes move up one.
		ds.setTableDataItem(4.0, 0, 0);
		assertEquals("1A 2BM 3CM 4AM 5A", rows());
		assertEquals(null, ds.getDuplicatedRows(1));
		ds.setTableDataItem("C", 0, 1);
		assertArrayEquals(new int[] {1, 3}, ds.getDuplicatedRows(new int[] {1}));
		// Rows 1 and 3 still share code C after this, yet are no longer reported.
		ds.setDataState(-1, -1, DSJCEditableVectorDataSource.DS_BROWSE);
		assertEquals("browse rows are not checked", null, ds.getDuplicatedRows(1));
	}

	/** The duplicate check passes over a row with no value in the checked column. */
	@Test
	public void duplicateCheckPassesOverNullCell() {
		ds.setTableDataItem(null, 1, 2);
		ds.setTableDataItem("apricot", 0, 2);
		assertEquals(null, ds.getDuplicatedRows(2));
	}

	/** A row written back without its state cell takes the browse state. */
	@Test
	public void rowWrittenBackWithoutStateIsBrowsedAgain() {
		ds.setTableDataItem("Bx", 1, 1);
		// The row is written back without a state cell.
		ds.setVector(row(2.0, "B", "banana"), 1);
		assertEquals("1AB 2BB 3CB 4A", rows());
	}
}
