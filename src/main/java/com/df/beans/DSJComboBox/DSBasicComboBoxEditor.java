package com.df.beans.DSJComboBox;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Base of the library's combo box editors: a ComboBoxEditor and FocusListener whose text field is
 * the protected field editor, so that a subclass can put a field of its own in its place.
 */
public class DSBasicComboBoxEditor extends BasicComboBoxEditor {
    /**
     * The item is the text shown, also over an item that is not a String (such as a
     * ComboBoxItemType), since DSJComboBox reads it as its String text.
     */
    @Override
    public Object getItem() {
        // Always a String, even after setItem with another type. An empty field gives "".
        return editor.getText();
    }
}
