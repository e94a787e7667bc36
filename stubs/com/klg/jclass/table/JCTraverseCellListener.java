/*
 * Stand-in for JClass's JCTraverseCellListener, an outside library that cannot be had.
 * Listens to the changes of a table's current cell.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCTraverseCellListener extends EventListener {

    void afterTraverseCell(JCTraverseCellEvent e);
}
