/*
 * Stand-in for JClass's JCWordWrapCellEditor, an outside library that cannot be had.
 * A text area, wrapping at word ends, that edits a String cell.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JTextArea;

public class JCWordWrapCellEditor extends JTextArea implements JCCellEditor {
    protected JCCellEditorSupport support = new JCCellEditorSupport();
    protected String initialText = "";

    public JCWordWrapCellEditor() {
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
        initialText = value == null ? "" : value.toString();
        setText(initialText);
        setFont(info.getFont());
    }

    public Component getComponent() {
        return this;
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public boolean stopCellEditing() {
        return true;
    }

    public boolean isModified() {
        return !getText().equals(initialText);
    }

    public void cancelCellEditing() {
        setText(initialText);
    }

    public JCKeyModifier[] getReservedKeys() {
        return BaseCellEditor.keys;
    }

    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
