/*
 * Stand-in for JClass's AbstractValidator, an outside library that cannot be had.
 * What all validators share: whether null (an empty field) is valid, the default value, and a
 * pick list whose items are shown through a display list of labels, paired by index.
 */
package com.klg.jclass.field.validate;

import com.klg.jclass.field.PopupEditor;

import javax.swing.ListModel;

public abstract class AbstractValidator implements JCValidator {
    protected boolean allowNull = true;
    protected Object defaultValue;
    protected ListModel pickList;
    protected String[] displayList;

    public void setAllowNull(boolean allowNull) {
        this.allowNull = allowNull;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public ListModel getPickList() {
        return pickList;
    }

    public void setPickList(ListModel pickList) {
        this.pickList = pickList;
    }

    public void setDisplayList(String[] displayList) {
        this.displayList = displayList;
    }

    /** Null is shown as empty text, a pick-list item as its label, anything else by formatValue. */
    public String format(Object value) {
        if (value == null) {
            return "";
        }
        if (pickList != null && displayList != null) {
            for (int i = 0; i < pickList.getSize() && i < displayList.length; i++) {
                if (value.equals(pickList.getElementAt(i))) {
                    return displayList[i];
                }
            }
        }
        return formatValue(value);
    }

    protected abstract String formatValue(Object value);

    public boolean hasEditFormat() {
        return false;
    }

    public String formatForEdit(Object value) {
        return format(value);
    }

    /** Null is valid when allowed, any other value when its class is supported. */
    public boolean validate(Object value) {
        return value == null ? allowNull : isClassSupported(value.getClass());
    }

    public Object copyValue(Object value) {
        return value;
    }

    public boolean compareValues(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public void changeText(TextEvent e) {
    }

    public void setCursor(TextCursorEvent e) {
    }

    public PopupEditor createPopupComponent() {
        return null;
    }

    public int getFirstValidCursorPosition() {
        return 0;
    }
}
