/*
 * Stand-in for JClass's JCComboField, an outside library that cannot be had.
 * A combo box bound to a value model through a Field, which is also its model: the items are
 * the validator's pick list, shown through its display list, and choosing one sets the value.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import javax.swing.JComboBox;

public class JCComboField extends JComboBox {
    protected Field field;

    public JCComboField() {
        // The Field takes only an editable combo box; it may be made non-editable afterwards.
        setEditable(true);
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
}
