/*
 * Combo box used as a JClass cell editor inside a DSLiveTable, with two modes chosen by
 * setValueType: a text mode where the cell value is the editor text or the selected item, and an
 * integer mode where it is the selected list index. initialize stores the incoming value in
 * m_ItemOld, and isModified and cancelCellEditing compare against or restore that value, so
 * initialize must run before either. jbInit wires the keyboard: Tab goes to TabKey, and
 * this_KeyAdapter listeners on the text field and the box forward navigation keys to the table two
 * parents up while the popup is closed.
 */
package com.df.beans.DSExpComBox;

import com.df.beans.DSJComboBox.DSJComboBox;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.Event.TabKeyAdapter;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JTextField;

public class DSExpComBoxEditor extends DSExpComBox implements JCCellEditor, TabKeyAdapter {
    public DSExpComBoxEditor() {
        // Only this constructor clears m_blTransUpDown, the flag ExpComboBoxEditor's text field
        // reads to turn Up and Down into Tab keys; the other constructors keep the inherited
        // value.
        this.m_blTransUpDown = false;
        try {
            // A failure in jbInit is printed and the box stays usable, but without the key and
            // property wiring after the failing step.
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public DSExpComBoxEditor(Object[] items) {
        super(items);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public DSExpComBoxEditor(Vector items) {
        super(items);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public DSExpComBoxEditor(ComboBoxModel aModel) {
        super(aModel);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Receives Tab presses that the UI passes on after jbInit registers this box; only KEY_PRESSED
     * events are handled, and only when the component two levels up is a DSLiveTable, whose
     * processTabKey then takes the event before it is consumed.
     */
    public void TabKey(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            Component cp = this.getParent().getParent();
            if(cp instanceof DSLiveTable) {
                DSLiveTable table = (DSLiveTable)cp;
                table.processTabKey(e);
                e.consume();
                return;
            }
        }
    }
    /**
     * Set only by setEditorListener; while it stays null, this_propertyChange keeps reapplying the
     * text limit.
     */
    Component m_ComboBoxEditor = null;
    private void setEditorListener() {
        if (this.isEditable()) {
            m_ComboBoxEditor = this.getEditor().getEditorComponent();
            m_ComboBoxEditor.addKeyListener(new this_KeyAdapter(this, m_ComboBoxEditor));
        }
    }   
    /**
     * On every property change of an editable box with no stored editor, a positive m_nTextLimit
     * is reapplied through setTextLimit; a limit of zero or less is left alone.
     */
    void this_propertyChange(PropertyChangeEvent e) {
        if (this.isEditable()) {
            if (m_ComboBoxEditor == null) {
                if (m_nTextLimit > 0)
                    setTextLimit(m_nTextLimit);
            }    
        }
    }   
    boolean m_blIntValue = false;
    /**
     * Passing true switches to integer mode and makes the box non-editable so the value comes from
     * the list selection; passing false only leaves integer mode and does not restore editability.
     */
    public void setValueType(boolean blIntValue) {
        m_blIntValue = blIntValue;
        if (m_blIntValue)
            this.setEditable(!m_blIntValue);
    }
    
    /**
     * Assumes the installed UI is a DSExpBasicComboBoxUI and the editor component a JTextField; a
     * failed cast throws, the constructor prints it, and the remaining listeners are not added.
     */
    private void jbInit() throws Exception {
        DSExpBasicComboBoxUI comboUI;
           comboUI = (DSExpBasicComboBoxUI)getUI();
           comboUI.setTransTabKeyCode(KeyEvent.VK_TAB,this,true);
        JTextField editor = (JTextField)this.getEditor().getEditorComponent();
        editor.addKeyListener(new this_KeyAdapter(this, editor));
        // A box that is not editable holds the focus itself, so it gets the adapter as well.
        this.addKeyListener(new this_KeyAdapter(this, this));
        this.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    DSExpComBoxEditor.this.this_propertyChange(e);
                }
            }
        );
    } 
    /**
     * Forwards table navigation keys from the component it listens on to the enclosing
     * DSLiveTable; m_cb supplies the popup state and the parent chain.
     */
    class this_KeyAdapter extends KeyAdapter {
        DSExpComBoxEditor m_cb = null;
        Component m_cp = null;
        public this_KeyAdapter(DSExpComBoxEditor cb, Component cp) {
            m_cb = cb;
            m_cp = cp;
        }
        public void keyPressed(KeyEvent e) {
            int nKeyCode = e.getKeyCode();
            boolean blMoveKey = (nKeyCode == KeyEvent.VK_TAB) || (nKeyCode == KeyEvent.VK_ENTER) || (nKeyCode == KeyEvent.VK_UP) || (nKeyCode == KeyEvent.VK_DOWN);
            boolean blPageKey = (nKeyCode == KeyEvent.VK_PAGE_UP) || (nKeyCode == KeyEvent.VK_PAGE_DOWN);
            boolean blCtrlEnd = (nKeyCode == KeyEvent.VK_END) && e.isControlDown();
            boolean blForward = (nKeyCode == KeyEvent.VK_F3 || nKeyCode == KeyEvent.VK_F4);
            boolean blCtrlHome = (nKeyCode == KeyEvent.VK_HOME) && e.isControlDown();
            // Keys qualify only without Alt and while the popup is closed, so an open list keeps
            // Up, Down, Enter and paging for itself; for example Ctrl+End with the list closed is
            // forwarded, while Down with the list open is not.
            blForward = (blForward || blMoveKey || blPageKey || blCtrlEnd || blCtrlHome) && !(e.isAltDown()) && !(m_cb.isPopupVisible());
            if (blForward) {
                Component cp = m_cb.getParent().getParent();
                if(cp instanceof DSLiveTable) {
                    DSLiveTable table = (DSLiveTable)cp;
                    // The same event is re-dispatched to the table and then consumed so the combo
                    // box does not also act on it.
                    table.dispatchEvent(e);
                    e.consume();
                    return;
                }
            }
        }
    }
    protected JCCellEditorSupport  support = new JCCellEditorSupport();
    /**
     * Cell value as given to initialize; the baseline for isModified and cancelCellEditing.
     */
    Object m_ItemOld = null;
    public void initialize(AWTEvent ev, JCCellInfo info, Object o) {
        
        try {
            if (! m_blIntValue) {
                // Clearing first means a value that is not in the list ends with no row selected,
                // because a non-editable JComboBox ignores setSelectedItem for items outside its
                // model.
                this.setSelectedIndex(-1);
                if (this.isEditable()) {
                    this.getEditor().setItem(o);
                } else {
                    this.setSelectedItem(o);
                }
            } else {
                // In integer mode the cell value is the list index. Values that are not
                // Integers clear the selection.
                this.setSelectedIndex(o instanceof Integer ? (Integer)o : -1);
            }    
        } catch (Exception e) {
            
        }
            
        // Reached even when a setter threw: an Integer 7 on a three-item list makes
        // setSelectedIndex throw and leaves the old selection, yet 7 still becomes the baseline
        // and the font is still applied.
        m_ItemOld = o;
        this.setFont(info.getFont());
    }
    public Component getComponent() {
        return this;
    }
    /**
     * In text mode text is compared with the original value's text, an item with the original
     * item, and a missing current value counts as unchanged. In integer mode a cell without an
     * Integer counts as index -1.
     */
    public boolean isModified() {
        String old;
        Object obj;
        if (! m_blIntValue) {
            if (this.isEditable()) {
                obj = this.getEditor().getItem();
            } else {
                obj = this.getSelectedItem();
            }
            if (obj instanceof String) {
                // Example: an original Integer 5 and editor text "5" match through toString, so
                // the cell counts as unchanged; with no original value any text counts as a
                // change.
                old = (m_ItemOld == null) ? null : m_ItemOld.toString();
                return !obj.equals(old);
            } else {
                // A missing current value counts as unchanged; any other object is compared with
                // equals.
                return obj != null && !obj.equals(m_ItemOld);
            }
        } else {
            boolean blModified = false;
            try {
                // Example: original Integer 2 with index 2 selected gives false; original null
                // with nothing selected compares -1 with -1 and also gives false.
                blModified = (this.getSelectedIndex() != (m_ItemOld instanceof Integer ? ((Integer)m_ItemOld).intValue() : -1));
            } catch (Exception e) {
            }
            return blModified;
        }    
    }
    /**
     * Returns the value in the form initialize accepts for the current mode: an Integer index (-1
     * when nothing is selected), the editor's item, or the selected item.
     */
    public Object getCellEditorValue() {
        if (m_blIntValue) {
            return Integer.valueOf(this.getSelectedIndex());
        } else if (this.isEditable()) {
            return this.getEditor().getItem();
        } else {
            return this.getSelectedItem();
        }
    }
    /**
     * Accepts every stop request without validating or notifying listeners.
     */
    public boolean stopCellEditing() {
        return true;
    }    
    /**
     * Puts back the value stored by initialize in the same mode-dependent way; in integer mode a
     * non-Integer original clears the selection.
     */
    public void cancelCellEditing() {
        if (m_blIntValue) {
            this.setSelectedIndex(m_ItemOld instanceof Integer ? (Integer)m_ItemOld : -1);
        } else if (this.isEditable()) {
            this.getEditor().setItem(m_ItemOld);
        } else {
            this.setSelectedItem(m_ItemOld);
        }
    }  
    JCKeyModifier[] m_keys = null;
    /**
     * Reports the four arrow keys as reserved only while the popup is open, so the list keeps
     * them; with it closed null is returned. The array is built once and reused.
     */
    public JCKeyModifier[] getReservedKeys() {
        if (!this.isPopupVisible())
            return null;
        if (m_keys != null)
            return m_keys;
        m_keys = new JCKeyModifier[4];
        m_keys[0] = new JCKeyModifier(KeyEvent.VK_LEFT);
        m_keys[1] = new JCKeyModifier(KeyEvent.VK_RIGHT);
        m_keys[2] = new JCKeyModifier(KeyEvent.VK_DOWN);
        m_keys[3] = new JCKeyModifier(KeyEvent.VK_UP);
        return m_keys;
    }
    public void addCellEditorListener(JCCellEditorListener l) {
        support.addCellEditorListener(l);
    }
    public void removeCellEditorListener(JCCellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
