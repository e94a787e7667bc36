/*
 * Forwards mouse-moved events to the `DSJTextField` it was built with, by calling that field's
 * `this_mouseMoved`.
 */
package com.df.beans.DSJTextField;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DSJTextField_this_mouseMotionAdapter extends MouseMotionAdapter {
  DSJTextField adaptee;

  DSJTextField_this_mouseMotionAdapter(DSJTextField adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseMoved(MouseEvent e) {
    adaptee.this_mouseMoved(e);
  }
}
