/*
 * Stand-in for JClass's JCEditCellListener, an outside library that cannot be had.
 * Listens to the editing of a table's cells.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCEditCellListener extends EventListener {

    void beforeEditCell(JCEditCellEvent e);

    void editCell(JCEditCellEvent e);

    void afterEditCell(JCEditCellEvent e);
}
