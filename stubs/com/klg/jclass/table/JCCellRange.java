/*
 * Stand-in for JClass's JCCellRange, an outside library that cannot be had.
 * A block of cells, bounds included. A start column of -1 (the row label) marks whole rows.
 */
package com.klg.jclass.table;

public class JCCellRange {
    public int start_row;
    public int start_column;
    public int end_row;
    public int end_column;

    public JCCellRange(int start_row, int start_column, int end_row, int end_column) {
        this.start_row = start_row;
        this.start_column = start_column;
        this.end_row = end_row;
        this.end_column = end_column;
    }

    public boolean inside(int row, int column) {
        return row >= Math.min(start_row, end_row) && row <= Math.max(start_row, end_row)
                && column >= Math.min(start_column, end_column) && column <= Math.max(start_column, end_column);
    }
}
