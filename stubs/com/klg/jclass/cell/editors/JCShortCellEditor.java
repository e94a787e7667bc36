/*
 * Stand-in for JClass's JCShortCellEditor, an outside library that cannot be had.
 * Edits a Short cell as text.
 */
package com.klg.jclass.cell.editors;

public class JCShortCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return Short.valueOf(text.trim());
    }
}
