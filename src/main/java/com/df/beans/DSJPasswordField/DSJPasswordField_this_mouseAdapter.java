package com.df.beans.DSJPasswordField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards the mouse entering and leaving the field to its this_mouse methods.
 */
class DSJPasswordField_this_mouseAdapter extends MouseAdapter {
  DSJPasswordField adaptee;

  /**
   * Holds the field it forwards to. Clicks are not forwarded.
   */
  DSJPasswordField_this_mouseAdapter(DSJPasswordField adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }
}
