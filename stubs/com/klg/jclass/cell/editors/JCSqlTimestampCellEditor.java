/*
 * Stand-in for JClass's JCSqlTimestampCellEditor, an outside library that cannot be had.
 * Edits a java.sql.Timestamp cell as yyyy-mm-dd hh:mm:ss text.
 */
package com.klg.jclass.cell.editors;

public class JCSqlTimestampCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return java.sql.Timestamp.valueOf(text.trim());
    }
}
