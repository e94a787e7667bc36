/*
 * Stand-in for JClass's JCCellEditorListener, an outside library that cannot be had.
 * Listens to a cell editor; this project only passes it on to JCCellEditorSupport.
 */
package com.klg.jclass.cell;

import java.util.EventListener;

public interface JCCellEditorListener extends EventListener {
}
