/*
 * Stand-in for JClass's JCValidator, an outside library that cannot be had.
 * Turns a field's value into text and back, checks values, and rules on each edit of the text.
 */
package com.klg.jclass.field.validate;

import com.klg.jclass.field.PopupEditor;

import javax.swing.ListModel;

public interface JCValidator {

    public Object getDefaultValue();

    /** A copy the field may keep, so no one else shares the object. */
    public Object copyValue(Object value);

    public boolean compareValues(Object a, Object b);

    /** Whether the text takes another form (formatForEdit) while the field has the focus. */
    public boolean hasEditFormat();

    public String formatForEdit(Object value);

    public String format(Object value);

    public boolean validate(Object value);

    public Object parse(Class valueClass, String text) throws FieldParseException;

    public boolean isClassSupported(Class valueClass);

    /** May refuse the change (setAllowChange(false)) or rewrite its text and start position. */
    public void changeText(TextEvent e);

    /** May move the caret to another position. */
    public void setCursor(TextCursorEvent e);

    public ListModel getPickList();

    public PopupEditor createPopupComponent();

    /** No text is inserted before this position. */
    public int getFirstValidCursorPosition();
}
