/*
 * Stand-in for JClass's JCCheckBoxCellEditor, an outside library that cannot be had.
 * A check box that edits a Boolean cell.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JCheckBox;

public class JCCheckBoxCellEditor extends JCheckBox implements JCCellEditor {
    protected JCCellEditorSupport support = new JCCellEditorSupport();
    protected boolean initialValue;

    public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
        initialValue = Boolean.TRUE.equals(value);
        setSelected(initialValue);
        setBackground(info.getBackground());
    }

    public Component getComponent() {
        return this;
    }

    public Object getCellEditorValue() {
        return Boolean.valueOf(isSelected());
    }

    public boolean stopCellEditing() {
        return true;
    }

    public boolean isModified() {
        return isSelected() != initialValue;
    }

    public void cancelCellEditing() {
        setSelected(initialValue);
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
