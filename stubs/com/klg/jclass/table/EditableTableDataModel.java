/*
 * Stand-in for JClass's EditableTableDataModel, an outside library that cannot be had.
 * A table model whose values the table may write back when an edit is committed.
 */
package com.klg.jclass.table;

public interface EditableTableDataModel extends TableDataModel {

    boolean setTableDataItem(Object value, int row, int column);
}
