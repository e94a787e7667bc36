/*
 * Forwards the drop-down button's action events to DSComboDateEdit.m_buttonPopup_actionPerformed,
 * which toggles the date popup.
 */
package com.df.beans.DSComboDateEdit;

import java.awt.event.ActionEvent;

class DSComboDateEdit_m_buttonPopup_actionAdapter implements java.awt.event.ActionListener {
  DSComboDateEdit adaptee;

  DSComboDateEdit_m_buttonPopup_actionAdapter(DSComboDateEdit adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.m_buttonPopup_actionPerformed(e);
  }
}
