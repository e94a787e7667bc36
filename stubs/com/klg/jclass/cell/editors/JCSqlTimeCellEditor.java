/*
 * Stand-in for JClass's JCSqlTimeCellEditor, an outside library that cannot be had.
 * Edits a java.sql.Time cell as hh:mm:ss text.
 */
package com.klg.jclass.cell.editors;

public class JCSqlTimeCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return java.sql.Time.valueOf(text.trim());
    }
}
