/*
 * Stand-in for JClass's JCSpinField, an outside library that cannot be had.
 * A spin box bound to a value model through a Field; its arrows step a time value by a minute.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.AbstractSpinBox;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.util.Calendar;

public class JCSpinField extends AbstractSpinBox {
    protected Field field;

    /** Shows a value in a spin box that cannot be edited. */
    public interface SpinRenderer {
        public Component getComponent(AbstractSpinBox spin, Object value);
    }

    public JCSpinField() {
        field = new Field(this, null);
    }

    public void addNotify() {
        super.addNotify();
        field.addNotify();
    }

    public void setValueModel(JCValueModel m) {
        field.setValueModel(m);
    }

    public void setValidator(JCValidator v) {
        field.setValidator(v);
    }

    /** The box is always editable here, so its editor shows the value itself. */
    public SpinRenderer getRenderer() {
        return new SpinRenderer() {
            public Component getComponent(AbstractSpinBox spin, Object value) {
                return spin.getEditor().getEditorComponent();
            }
        };
    }

    /** A pending edit is committed first, then the value is stepped. */
    protected void spin(int step) {
        field.commitEdit();
        Object value = field.getValue();
        if (value instanceof Calendar) {
            ((Calendar) value).add(Calendar.MINUTE, step);
            field.setValue(value);
        }
    }
}
