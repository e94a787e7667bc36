/*
 * Stand-in for JClass's JCEditCellEvent, an outside library that cannot be had.
 * Sent around the editing of a cell: before it (a listener may cancel it), when the editor is live, and after it has ended.
 */
package com.klg.jclass.table;

import java.awt.Component;
import java.util.EventObject;

public class JCEditCellEvent extends EventObject {
    protected Component component;
    protected boolean cancelled;

    public JCEditCellEvent(Object source, Component component) {
        super(source);
        this.component = component;
    }

    public Component getEditingComponent() {
        return component;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
