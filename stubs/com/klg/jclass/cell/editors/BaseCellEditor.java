/*
 * Stand-in for JClass's BaseCellEditor, an outside library that cannot be had.
 * A text field that edits a cell's value as text. Subclasses turn the text back into their
 * value type with parse; text that does not parse gives null.
 */
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class BaseCellEditor extends JTextField implements JCCellEditor {
    static final JCKeyModifier[] keys = {new JCKeyModifier(KeyEvent.VK_LEFT), new JCKeyModifier(KeyEvent.VK_RIGHT)};

    protected JCCellEditorSupport support = new JCCellEditorSupport();
    protected String initialText = "";

    public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
        initialText = value == null ? "" : format(value);
        setText(initialText);
        setFont(info.getFont());
    }

    protected String format(Object value) {
        return value.toString();
    }

    protected Object parse(String text) throws Exception {
        return text;
    }

    public Component getComponent() {
        return this;
    }

    public Object getCellEditorValue() {
        try {
            return parse(getText());
        } catch (Exception e) {
            return null;
        }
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
        return keys;
    }

    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
