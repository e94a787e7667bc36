/*
 * Forwards the Cancel button's click to OkCancelBean.cancel_actionPerformed, which re-fires it as
 * a CANCEL_EVENT action from the bean.
 */
package com.df.beans.DSSpin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkCancelBean_cancel_actionAdapter implements ActionListener
{
  OkCancelBean adaptee;

  OkCancelBean_cancel_actionAdapter( OkCancelBean adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.cancel_actionPerformed( e );
  }
}
