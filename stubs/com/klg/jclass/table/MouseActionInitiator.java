/*
 * Stand-in for JClass's MouseActionInitiator, an outside library that cannot be had.
 * A mouse press that starts a table action: the modifier mask (InputEvent masks) that must be held, -1 for any. The second value is kept; this stand-in matches presses by their modifiers only.
 */
package com.klg.jclass.table;

import java.awt.event.MouseEvent;

public class MouseActionInitiator {
    protected int modifiers;
    protected int detail;

    public MouseActionInitiator(int modifiers, int detail) {
        this.modifiers = modifiers;
        this.detail = detail;
    }

    public boolean matches(MouseEvent e) {
        return modifiers == -1 || (e.getModifiers() & modifiers) == modifiers;
    }
}
