/*
 * Stand-in for JClass's JCBigDecimalCellEditor, an outside library that cannot be had.
 * Edits a BigDecimal cell as text.
 */
package com.klg.jclass.cell.editors;

import java.math.BigDecimal;

public class JCBigDecimalCellEditor extends BaseCellEditor {

    protected Object parse(String text) throws Exception {
        return new BigDecimal(text.trim());
    }
}
