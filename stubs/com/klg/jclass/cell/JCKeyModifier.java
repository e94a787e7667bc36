/*
 * Stand-in for JClass's JCKeyModifier, an outside library that cannot be had.
 * A key (a KeyEvent.VK_ code), pressed with any modifiers.
 */
package com.klg.jclass.cell;

import java.awt.event.KeyEvent;

public class JCKeyModifier {
    protected int key;

    public JCKeyModifier(int key) {
        this.key = key;
    }

    public boolean matches(KeyEvent e) {
        return e.getKeyCode() == key;
    }
}
