package com.df.beans.DSJTextPane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards the mouse entering and leaving the field to its this_mouse methods.
 */
class DSJTextPane_this_mouseAdapter extends MouseAdapter {
  DSJTextPane adaptee;

  /**
   * Holds the pane it forwards to. Clicks are not forwarded.
   */
  DSJTextPane_this_mouseAdapter(DSJTextPane adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseEntered(MouseEvent e) {
    adaptee.this_mouseEntered(e);
  }

  public void mouseExited(MouseEvent e) {
    adaptee.this_mouseExited(e);
  }
}
