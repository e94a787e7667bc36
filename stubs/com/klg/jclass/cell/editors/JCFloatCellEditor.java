/*
 * Stand-in for JClass's JCFloatCellEditor, an outside library that cannot be had.
 * Edits a Float cell as text.
 */
package com.klg.jclass.cell.editors;

public class JCFloatCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return Float.valueOf(text.trim());
    }
}
