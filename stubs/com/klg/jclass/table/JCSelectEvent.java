/*
 * Stand-in for JClass's JCSelectEvent, an outside library that cannot be had.
 * Sent after the user has selected cells; -1 as a row or column bound stands for the labels.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public class JCSelectEvent extends EventObject {
    protected JCCellRange range;

    public JCSelectEvent(Object source, JCCellRange range) {
        super(source);
        this.range = range;
    }

    public int getStartRow() {
        return range.start_row;
    }

    public int getStartColumn() {
        return range.start_column;
    }

    public int getEndRow() {
        return range.end_row;
    }
}
