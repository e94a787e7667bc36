/*
 * Stand-in for JClass's TableDataModel, an outside library that cannot be had.
 * The data a table shows: rows and columns of values, with row and column labels. Models tell their listeners when anything changes.
 */
package com.klg.jclass.table;

public interface TableDataModel {

    int getNumRows();

    int getNumColumns();

    Object getTableDataItem(int row, int column);

    Object getTableRowLabel(int row);

    Object getTableColumnLabel(int column);

    void addTableDataListener(JCTableDataListener l);

    void removeTableDataListener(JCTableDataListener l);
}
