/*
 * Stand-in for JClass's JCCellEditorSupport, an outside library that cannot be had.
 * The list of listeners a cell editor keeps.
 */
package com.klg.jclass.cell;

import javax.swing.event.EventListenerList;

public class JCCellEditorSupport {
    protected EventListenerList listeners = new EventListenerList();

    public void addCellEditorListener(JCCellEditorListener l) {
        listeners.add(JCCellEditorListener.class, l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        listeners.remove(JCCellEditorListener.class, l);
    }
}
