/*
 * Forwards mouse enter and exit events to the combo box given at construction; other mouse events
 * keep the empty base behaviour.
 */
package com.df.beans.DSJComboBox;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class this_MouseAdapter extends MouseAdapter {
  DSJComboBox      m_cb = null;
  
  public this_MouseAdapter (DSJComboBox cb) {
    m_cb = cb;
  }
  
  public void mouseEntered(MouseEvent e) {
    m_cb.this_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
    m_cb.this_mouseExited(e);
  }   
}
