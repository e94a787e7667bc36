/*
 * Forwards every action event it receives to ok_actionPerformed on the OkCancelBean passed to the
 * constructor.
 */
package com.df.beans.DSSpin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkCancelBean_ok_actionAdapter implements ActionListener {
  OkCancelBean adaptee;

  OkCancelBean_ok_actionAdapter(OkCancelBean adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ok_actionPerformed(e);
  }
}
