/*
 * Stand-in for JClass's JCIntegerCellEditor, an outside library that cannot be had.
 * Edits an Integer cell as text.
 */
package com.klg.jclass.cell.editors;

public class JCIntegerCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return Integer.valueOf(text.trim());
    }
}
