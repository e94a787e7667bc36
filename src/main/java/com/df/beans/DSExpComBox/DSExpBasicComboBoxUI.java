/*
 * The width setters reach the popup and the Tab setter reaches the editor through casts to the
 * types this UI creates, so they need the UI installed first, when popup and editor exist.
 */
package com.df.beans.DSExpComBox;

import com.df.beans.Event.TabKeyAdapter;

import javax.swing.ComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * UI of DSExpComBox: the two-column DSBasicComboPopup as list and an ExpComboBoxEditor as editor.
 */
public class DSExpBasicComboBoxUI extends BasicComboBoxUI
{
	protected ComboPopup createPopup() {
		return new DSBasicComboPopup(comboBox);
	}

	protected ComboBoxEditor createEditor() {
		return new ExpComboBoxEditor(comboBox, true);
	}

	public void setFirstItemWidth(int nWidth){
		((DSBasicComboPopup)popup).setFirstItemWidth(nWidth);
	}

	public void setSecondItemWidth(int nWidth){
		((DSBasicComboPopup)popup).setSecondItemWidth(nWidth);
	}

	/**
	 * The editor comes from the combo box, not from this UI, so an editor set on the combo box
	 * later must still be an ExpComboBoxEditor.
	 */
	public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter, boolean blConsume){
		((ExpComboBoxEditor)comboBox.getEditor()).setTransTabKeyCode(nNewTabKeyCode, tabKeyAdapter, blConsume);
	}
}
