/*
 * Stand-in for JClass's JCImageCellEditor, an outside library that cannot be had.
 * Shows an Image cell; an image is not changed by typing, so the value goes back as it came.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class JCImageCellEditor extends JLabel implements JCCellEditor {
    protected JCCellEditorSupport support = new JCCellEditorSupport();
    protected Object value;

    public JCImageCellEditor() {
        setFocusable(true);
    }

    public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
        this.value = value;
        setIcon(value instanceof Image ? new ImageIcon((Image) value) : null);
    }

    public Component getComponent() {
        return this;
    }

    public Object getCellEditorValue() {
        return value;
    }

    public boolean stopCellEditing() {
        return true;
    }

    public boolean isModified() {
        return false;
    }

    public void cancelCellEditing() {
    }

    public JCKeyModifier[] getReservedKeys() {
        return null;
    }

    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
