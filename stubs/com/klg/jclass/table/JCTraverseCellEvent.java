/*
 * Stand-in for JClass's JCTraverseCellEvent, an outside library that cannot be had.
 * Sent after the current cell has changed. Traverse type 0 is a mouse traversal; keys and method calls give other types.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public class JCTraverseCellEvent extends EventObject {
    protected int type;

    public JCTraverseCellEvent(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getTraverseType() {
        return type;
    }
}
