/*
 * Stand-in for JClass's JCSqlDateCellEditor, an outside library that cannot be had.
 * Edits a java.sql.Date cell as yyyy-mm-dd text.
 */
package com.klg.jclass.cell.editors;

public class JCSqlDateCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return java.sql.Date.valueOf(text.trim());
    }
}
