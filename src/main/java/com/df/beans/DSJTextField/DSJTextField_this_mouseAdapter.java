package com.df.beans.DSJTextField;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards the mouse entering and leaving the field and clicks on it to its this_mouse methods.
 */
class DSJTextField_this_mouseAdapter extends MouseAdapter {
  DSJTextField adaptee;

  /**
   * Holds the field it forwards to.
   */
  DSJTextField_this_mouseAdapter(DSJTextField adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }

  /**
   * Clicks are forwarded too, to this_mouseClicked.
   */
  public void mouseClicked(MouseEvent e) {
    adaptee.this_mouseClicked(e);
  }
}
