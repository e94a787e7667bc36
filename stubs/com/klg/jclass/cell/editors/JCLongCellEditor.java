/*
 * Stand-in for JClass's JCLongCellEditor, an outside library that cannot be had.
 * Edits a Long cell as text.
 */
package com.klg.jclass.cell.editors;

public class JCLongCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return Long.valueOf(text.trim());
    }
}
