/*
 * Combo box editor whose text field rewrites keys before normal handling. In box mode, with the
 * owning DSJComboBox's m_blTransUpDown set, the popup closed and no Alt, Up becomes Shift+Tab and
 * Down becomes Tab. In either mode, once setTransTabKeyCode has set a nonzero code, a Tab without
 * Alt gets that code and is handed to the TabKeyAdapter, and the consume flag decides whether
 * normal text field handling still runs.
 */
package com.df.beans.DSExpComBox;

import com.df.beans.DSJComboBox.DSBasicComboBoxEditor;
import com.df.beans.DSJComboBox.DSJComboBox;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class ExpComboBoxEditor extends DSBasicComboBoxEditor {
    protected DSJComboBox comboBox;
    /**
     * The combo box is stored only in box mode, the only mode where the text field reads it; a
     * true flag requires a DSJComboBox. The inherited text field is swapped for a nine-column
     * myJTextField, and this editor's focus listener moves to it.
     */
    public ExpComboBoxEditor(JComboBox comboBox, boolean iscomboBox) {
        if (iscomboBox) 
            this.comboBox = (DSJComboBox)comboBox;
        editor.removeFocusListener(this);
        editor = new myJTextField("", 9, iscomboBox);
        // myJTextField ignores every setBorder call, so this has no effect.
        editor.setBorder(null);
        editor.addFocusListener(this);
    }
    /**
     * Leaves m_blConsume unchanged, so the event keeps flowing to normal handling unless the
     * three-argument form set it earlier; a code of 0 turns the Tab handling off.
     */
    public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter){
        ((myJTextField)editor).m_nNewTabKeyCode = nNewTabKeyCode;
        ((myJTextField)editor).m_tabKeyAdapter = tabKeyAdapter;
    }
    public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter, boolean blConsume){
        ((myJTextField)editor).m_nNewTabKeyCode = nNewTabKeyCode;
        ((myJTextField)editor).m_tabKeyAdapter = tabKeyAdapter;
        ((myJTextField)editor).m_blConsume = blConsume;
    }
    class myJTextField extends JTextField {
        boolean m_isbox = true;
        public int m_nNewTabKeyCode = 0;
        public TabKeyAdapter m_tabKeyAdapter = null;
        boolean m_blConsume = false;
        public myJTextField(String str, int nColumns, boolean isbox) {
            super(str,nColumns);
            m_isbox = isbox;
        }
         public void setBorder(Border b) {
         }
         public void processKeyEvent(KeyEvent e) {
            int nKeyCode = e.getKeyCode();
            boolean blUp = (nKeyCode == KeyEvent.VK_UP);
            boolean blDown = (nKeyCode == KeyEvent.VK_DOWN);
            
            if (m_isbox) {
                // A converted Up or Down skips the Tab branch below and goes straight to normal
                // handling as Shift+Tab or Tab, without reaching the TabKeyAdapter.
                if ((blUp) && (comboBox.m_blTransUpDown))
                {
                    if (! (comboBox.isPopupVisible()) && ! e.isAltDown()) {
                        e.setModifiers(e.getModifiers() | KeyEvent.SHIFT_MASK);
                        e.setKeyCode(KeyEvent.VK_TAB);
                    }
                } else if ((blDown) && (comboBox.m_blTransUpDown))
                {
                    if (! (comboBox.isPopupVisible()) && ! e.isAltDown()) {
                        e.setKeyCode(KeyEvent.VK_TAB);
                    }
                } else if ((m_nNewTabKeyCode != 0) && (e.getKeyCode() == KeyEvent.VK_TAB) && ! e.isAltDown())
                {
                    // In consume mode every Tab event ID is recoded and passed to the adapter and
                    // normal handling is skipped; DSExpComBoxEditor registers VK_TAB this way, so
                    // its TabKey sees both press and release and acts only on the press.
                    if (m_blConsume) {
                        e.consume();
                        if (m_tabKeyAdapter != null) {
                            e.setKeyCode(m_nNewTabKeyCode);
                            m_tabKeyAdapter.TabKey(e);
                        }
                        return;
                    }
                    // Without consume only presses reach the adapter, and the recoded event then
                    // continues to the text field.
                    if (m_tabKeyAdapter != null) {
                        e.setKeyCode(m_nNewTabKeyCode);
                        if (e.getID() == KeyEvent.KEY_PRESSED) {
                            m_tabKeyAdapter.TabKey(e);
                        }
                    }
                    super.processKeyEvent(e);
                    return;
                }
            }
            else 
            {
                // Non-box mode has no combo box, so only the Tab handling applies.
                if ((m_nNewTabKeyCode != 0) && (e.getKeyCode() == KeyEvent.VK_TAB) && ! e.isAltDown()) {
                    if (m_blConsume) {
                        e.consume();
                        if (m_tabKeyAdapter != null) {
                            e.setKeyCode(m_nNewTabKeyCode);
                            m_tabKeyAdapter.TabKey(e);
                        }
                        return;
                    }
                    if (m_tabKeyAdapter != null) {
                        e.setKeyCode(m_nNewTabKeyCode);
                        if (e.getID() == KeyEvent.KEY_PRESSED) {
                            m_tabKeyAdapter.TabKey(e);
                        }
                    }
                    super.processKeyEvent(e);
                    return;
                }
            }
            
            super.processKeyEvent(e);
        }
    }
}
