/*
 * A button bar whose OK, Cancel and Help buttons each report a click by creating a new ActionEvent
 * sourced from the bean itself, with command OK_EVENT, CANCEL_EVENT or HELP_EVENT, and passing it
 * to processActionEvent. Each button's listener is a small adapter class that calls back into the
 * matching package-private handler. The buttons sit in an inner panel placed in the centre of the
 * BorderLayout.
 */
package com.df.beans.DSSpin;

import com.borland.jbcl.util.BlackBox;
import com.borland.jbcl.view.BeanPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Panel;
import java.awt.event.ActionEvent;

public class OkCancelBean extends BeanPanel implements BlackBox
{
  /**
   * Listeners tell the three buttons apart by comparing the event's action command with these
   * constants.
   */
  public static final String OK_EVENT     = "OkEvent";
  public static final String CANCEL_EVENT = "CancelEvent";
  public static final String HELP_EVENT   = "HelpEvent";

  private BorderLayout borderLayout1  = new BorderLayout();
  private Panel        panel1         = new Panel();
  private MyLayout     flowLayout1    = new MyLayout();
  private Button       ok             = new Button();
  private Button       cancel         = new Button();
  private Button       help           = new Button();

  public OkCancelBean()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    ok.setLabel( "   OK   " );
    ok.addActionListener( new OkCancelBean_ok_actionAdapter( this ) );
    cancel.setLabel( "Cancel" );
    cancel.addActionListener( new OkCancelBean_cancel_actionAdapter( this ) );
    help.setLabel( " Help " );
    help.addActionListener( new OkCancelBean_help_actionAdapter( this ) );
    panel1.setLayout( flowLayout1 );
    this.setLayout( borderLayout1 );
    this.add( panel1, BorderLayout.CENTER );
    panel1.add( ok, null );
    panel1.add( cancel, null );
    panel1.add( help, null );
  }

  /**
   * The button's own event is dropped, so listeners see the bean as the source and OK_EVENT as the
   * command.
   */
  void ok_actionPerformed( ActionEvent e )
  {
    processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, OK_EVENT ) );
  }

  void cancel_actionPerformed( ActionEvent e )
  {
    processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, CANCEL_EVENT ) );
  }

  void help_actionPerformed( ActionEvent e )
  {
    processActionEvent( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, HELP_EVENT ) );
  }
}
