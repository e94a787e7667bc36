package com.df.beans.DSMaskField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSExpComBox.ExpComboBoxEditor;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * UI of DSMaskField. Its button is a "..." createButton whose click fires FKey (F2) to the
 * button-click listeners, as the button of DSJTextFieldPopup does; it does not open the list.
 * Its editor is an ExpComboBoxEditor, whose field can hand Tab to a TabKeyAdapter.
 */
public class DSMaskFieldUI extends BasicComboBoxUI {
    /**
     * Duplicates are allowed: a listener added twice is called twice, in the order added.
     */
    private Vector m_ButtonClickListenerList = new Vector();

    public void addButtonClickListener(FKeyListener listener) {
        m_ButtonClickListenerList.addElement(listener);
    }
    public void removeButtonClickListener(FKeyListener listener) {
        m_ButtonClickListenerList.removeElement(listener);
    }

    void fireButtonClick() {
        FKeyEvent e = new FKeyEvent(comboBox);
        // The key is always F2.
        e.setFKey(KeyEvent.VK_F2);
        for (int i = 0; i < m_ButtonClickListenerList.size(); i++) {
            ((FKeyListener)m_ButtonClickListenerList.elementAt(i)).FKey(e);
        }
    }

    protected JButton createArrowButton() {
        createButton button = new createButton();
        button.setText("...");
        button.setFont(DSDefaultProperty.fontSmall);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireButtonClick();
            }
        });
        return button;
    }

    /**
     * The list's mouse listener would open the list on a click, so it is taken off again; and the
     * button is kept out of the focus cycle, as the arrow buttons of the JDK's combo boxes are.
     */
    public void configureArrowButton() {
        super.configureArrowButton();
        if (arrowButton != null) {
            // The list's listeners are added by super.configureArrowButton, so they can only be
            // removed after it.
            arrowButton.removeMouseListener(popup.getMouseListener());
            arrowButton.removeMouseMotionListener(popup.getMouseMotionListener());
            arrowButton.setFocusable(false);
        }
    }

    /**
     * The field commits its entry itself when the editor loses the focus, under its invalid
     * policy. The basic UI's focus listener would then also set the editor's text as the
     * selected item, which turns an entry that does not parse into null, so it is taken off the
     * editor (configureEditor adds it there more than once).
     */
    protected void configureEditor() {
        super.configureEditor();
        for (FocusListener l : editor.getFocusListeners()) {
            // Compares by identity, so only the basic UI's own listener is removed and any others
            // stay.
            if (l == focusListener) {
                editor.removeFocusListener(l);
            }
        }
    }

    protected ComboBoxEditor createEditor() {
        return new ExpComboBoxEditor(comboBox, false);
    }

    /**
     * Only after installUI, when the combo box holds the ExpComboBoxEditor.
     */
    public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter, boolean blConsume) {
        ((ExpComboBoxEditor)comboBox.getEditor()).setTransTabKeyCode(nNewTabKeyCode, tabKeyAdapter, blConsume);
    }
}
