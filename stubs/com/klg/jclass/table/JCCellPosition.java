/*
 * Stand-in for JClass's JCCellPosition, an outside library that cannot be had.
 * A cell's row and column.
 */
package com.klg.jclass.table;

public class JCCellPosition {
    public int row;
    public int column;

    public JCCellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
