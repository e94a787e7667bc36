/*
 * Stand-in for JClass's JCDoubleCellEditor, an outside library that cannot be had.
 * Edits a Double cell as text.
 */
package com.klg.jclass.cell.editors;

public class JCDoubleCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return Double.valueOf(text.trim());
    }
}
