/*
 * Stand-in for JClass's JCSelectListener, an outside library that cannot be had.
 * Listens to selections the user makes in a table.
 */
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCSelectListener extends EventListener {

    void afterSelect(JCSelectEvent e);
}
