/*
 * Stand-in for JClass's JCTextField, an outside library that cannot be had.
 * A text field bound to a value model through a Field: the validator formats, parses and
 * checks the text, an entry is committed on Enter, Tab or focus loss, and an invalid one is
 * handled by the invalid policy. A Class argument takes the registry's model and validator.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class JCTextField extends JTextField {
    protected Field field;

    public JCTextField() {
        field = new Field(this, null);
    }

    public JCTextField(Class c) {
        this();
        field.setClass(c);
    }

    public JCTextField(Class c, JCValidator v) {
        this();
        field.setValidator(v);
        field.setClass(c);
    }

    public JCTextField(JCValueModel m) {
        this();
        field.setValueModel(m);
    }

    public JCTextField(JCValueModel m, JCValidator v) {
        this();
        field.setValidator(v);
        field.setValueModel(m);
    }

    public JCTextField(String text) {
        this();
        field.setValue(text);
    }

    public JCTextField(int columns) {
        this();
        setColumns(columns);
    }

    public JCTextField(String text, int columns) {
        this(text);
        setColumns(columns);
    }

    public void addNotify() {
        super.addNotify();
        field.addNotify();
    }

    /**
     * A Tab press that reaches the field (a key a subclass turned into Tab) moves the focus
     * before the listeners see it, as JComponent did on the old JDK; the entry is then committed
     * as the focus leaves. Otherwise the Field would take the key and keep the focus.
     */
    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB) {
            if (e.isShiftDown()) {
                transferFocusBackward();
            } else {
                transferFocus();
            }
            e.consume();
            return;
        }
        super.processKeyEvent(e);
    }

    public Object getValue() {
        return field.getValue();
    }

    public void setValueModel(JCValueModel m) {
        field.setValueModel(m);
    }

    public void setValidator(JCValidator v) {
        field.setValidator(v);
    }

    public JCInvalidInfo getInvalidInfo() {
        return field.getInvalidInfo();
    }

    public void setInvalidInfo(JCInvalidInfo info) {
        field.setInvalidInfo(info);
    }
}
