/*
 * Stand-in for JClass's JCEditCellAdapter, an outside library that cannot be had.
 * An empty JCEditCellListener to extend.
 */
package com.klg.jclass.table;

public abstract class JCEditCellAdapter implements JCEditCellListener {

    public void beforeEditCell(JCEditCellEvent e) {
    }

    public void editCell(JCEditCellEvent e) {
    }

    public void afterEditCell(JCEditCellEvent e) {
    }
}
