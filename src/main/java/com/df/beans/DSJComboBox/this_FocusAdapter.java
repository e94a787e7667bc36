/*
 * Forwards focus-gained and focus-lost events to the combo box given at construction, which
 * handles both in its own methods.
 */
package com.df.beans.DSJComboBox;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class this_FocusAdapter extends FocusAdapter {
    DSJComboBox      m_cb = null;
    
    public this_FocusAdapter (DSJComboBox cb) {
        m_cb = cb;
    }

    public void focusGained(FocusEvent e) {
        m_cb.this_focusGained(e);
    }
    public void focusLost(FocusEvent e) {
        m_cb.this_focusLost(e);
    }		   
}
