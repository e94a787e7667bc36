/*
 * Stand-in for JClass's JCTableDataListener, an outside library that cannot be had.
 * Told by a table model that its values, rows, columns or labels have changed.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCTableDataListener extends EventListener {

    void dataChanged(JCTableDataEvent e);
}
