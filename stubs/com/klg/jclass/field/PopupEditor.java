/*
 * Stand-in for the JClass popup-editor type, an outside library that cannot be had.
 * The editor a JCPopupField shows in its popup; while the popup is open it gets each key first
 * and says whether it used it.
 */
package com.klg.jclass.field;

import java.awt.event.KeyEvent;

public interface PopupEditor {

    public boolean processKeyEvent(KeyEvent e);
}
