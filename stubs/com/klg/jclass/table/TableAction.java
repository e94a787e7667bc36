/*
 * Stand-in for JClass's TableAction, an outside library that cannot be had.
 * A table action bound to the mouse press that starts it. Actions: 2 sorts by the pressed column label, 3 selects the pressed cells.
 */
package com.klg.jclass.table;

import java.awt.event.MouseEvent;

public class TableAction {
    protected MouseActionInitiator initiator;
    protected int action;

    public TableAction(MouseActionInitiator initiator, int action) {
        this.initiator = initiator;
        this.action = action;
    }

    public boolean matches(MouseEvent e, int action) {
        return this.action == action && initiator.matches(e);
    }
}
