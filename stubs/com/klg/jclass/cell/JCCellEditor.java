/*
 * Stand-in for JClass's JCCellEditor, an outside library that cannot be had.
 * A component that edits one table cell at a time. The table calls initialize when editing
 * starts, places getComponent over the cell, and on commit asks stopCellEditing, then writes
 * getCellEditorValue back when isModified. Reserved keys (null for none) stay with the editor.
 */
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.awt.Component;

public interface JCCellEditor {

    void initialize(AWTEvent ev, JCCellInfo info, Object value);

    Component getComponent();

    Object getCellEditorValue();

    boolean stopCellEditing();

    boolean isModified();

    void cancelCellEditing();

    JCKeyModifier[] getReservedKeys();

    void addCellEditorListener(JCCellEditorListener l);

    void removeCellEditorListener(JCCellEditorListener l);
}
