/*
 * Stand-in for JClass's JCSortListener, an outside library that cannot be had.
 * Listens to the sorting of a table's rows.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCSortListener extends EventListener {

    void sort(JCSortEvent e);
}
