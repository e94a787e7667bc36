/*
 * Stand-in for JClass's JCDateCellEditor, an outside library that cannot be had.
 * Edits a java.util.Date cell as text in the default locale's medium date format.
 */
package com.klg.jclass.cell.editors;

import java.text.DateFormat;

public class JCDateCellEditor extends BaseCellEditor {

    protected String format(Object value) {
        return DateFormat.getDateInstance().format(value);
    }

    protected Object parse(String text) throws Exception {
        return DateFormat.getDateInstance().parse(text.trim());
    }
}
