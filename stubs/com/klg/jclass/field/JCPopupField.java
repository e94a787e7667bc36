/*
 * Stand-in for JClass's JCPopupField, an outside library that cannot be had.
 * A combo-like field that keeps its own model and shows a popup editor made by its validator;
 * while the popup is open, the editor gets each key first.
 */
package com.klg.jclass.field;

import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import javax.swing.JComboBox;

public class JCPopupField extends JComboBox implements JCValueListener {
    protected PopupEditor popupEditor;

    public PopupEditor getPopupEditor() {
        return popupEditor;
    }

    public void setPopupEditor(PopupEditor popupEditor) {
        this.popupEditor = popupEditor;
    }

    public void valueChanging(JCValueEvent event) {
    }

    public void valueChanged(JCValueEvent event) {
        repaint();
    }
}
