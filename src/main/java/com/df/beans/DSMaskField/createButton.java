/*
 * Makes a button that swaps among three etched borders (normal, hover and pressed) as the mouse
 * enters, leaves, presses and releases. The mouse handlers share m_blIn and m_blPressed, so a
 * release or re-entry can pick the right border. The normal border uses the background as its
 * shadow colour and is rebuilt whenever the background or border colour changes. Arrow keys and
 * Enter are rewritten as Tab keys to move focus.
 */
package com.df.beans.DSMaskField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class createButton extends JButton {
    public Color m_colorNormal = DSDefaultProperty.colorBorder;
    public Color getcolorBorder() { return m_colorNormal; }
    /**
     * The normal border is rebuilt with the new colour and applied at once, even if the mouse is
     * over the button.
     */
    public void setcolorBorder(Color newColor) { m_colorNormal =  newColor;
    borderNormal = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, m_colorNormal, getBackground()),
    BorderFactory.createEmptyBorder(0, 0, 0, 0));   
    setDBorder(0);}


  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * The hover and pressed borders swap dark gray and white as highlight and shadow, so they look
   * raised and sunken; the empty inner border adds no padding.
   */
  Border borderCapture = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.darkGray, Color.white),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0));
  Border borderDown = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, Color.darkGray),
                      BorderFactory.createEmptyBorder(0, 0, 0, 0));
  /**
   * Stays null until jbInit builds it.
   */
  Border borderNormal = null;
  boolean m_blPressed = false;
  boolean m_blIn = false;
  boolean m_blStop = true;
  boolean m_blPause= true;
  
  public createButton() {
        try  {
            jbInit();
        }catch (Exception ex)  {
            ex.printStackTrace();
        }
    }
 /**
  * 0 is normal, 1 is hover, 2 is pressed; any other value leaves the border unchanged.
  */
 public void setDBorder(int nType) {
        if (nType == 0) { this.setBorder(borderNormal); }
        else if (nType == 1) { this.setBorder(borderCapture); }
        else if (nType == 2) { this.setBorder(borderDown); }
    }
  private void jbInit() throws Exception {
    this.setFont(DSDefaultProperty.fontNormal);
    this.setBackground(DSDefaultProperty.backcolorButton);
    this.setForeground(DSDefaultProperty.colorTextNormal);
    // setBackground above runs before this listener is added, so it never fires for it, and
    // borderNormal is built explicitly below.
    this.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        this_propertyChange(e);
      }
    });
    borderNormal = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, DSDefaultProperty.colorBorder, getBackground()),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0));
    setDBorder(0);                 
    this.setLayout(borderLayout1);
    this.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        DSJButton_mouseEntered(e);
      }
      public void mouseExited(MouseEvent e) {
        DSJButton_mouseExited(e);
      }
      public void mousePressed(MouseEvent e) {
        this_mousePressed(e);
      }
      public void mouseReleased(MouseEvent e) {
        this_mouseReleased(e);
      }
    });
  }
  void DSJButton_mouseEntered(MouseEvent e) {
      m_blIn = true;
      if (isEnabled()) {
          this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          // Pressing, dragging out and dragging back in while still holding the button shows the
          // pressed border again.
          if (m_blPressed) {
              setDBorder(2);
          } else {
              setDBorder(1);     
          }
      }
  }

  void DSJButton_mouseExited(MouseEvent e) {
      m_blIn = false;
      if (isEnabled()) {
          setDBorder(0); 
      }
  }

  void this_mousePressed(MouseEvent e) {
      m_blPressed = true;
      if (isEnabled()) {
        setDBorder(2); 
      }
  }

  void this_mouseReleased(MouseEvent e) {
      // For example, a press and release inside gives the hover border, while a release after
      // leaving gives the normal border.
      m_blPressed = false;
      if (isEnabled()) {
          if (m_blIn){
              setDBorder(1);
          } else {
              setDBorder(0);
          }
      }
  }

 
  // Up/down arrows move focus like Shift+Tab/Tab; Enter is re-dispatched as Tab.
  protected void processKeyEvent(KeyEvent e)  {
    int nKeyCode = e.getKeyCode();
    int nId = e.getID();
    boolean blControl = e.isControlDown();
    // Up becomes Shift+Tab, moving focus backward; Down becomes Tab, moving it forward; both then
    // go on to the normal key handling.
    if (nKeyCode == e.VK_UP)   {
      e.setModifiers(e.getModifiers()|e.SHIFT_MASK);
      e.setKeyCode(e.VK_TAB);
    }
    else if (nKeyCode == e.VK_DOWN)  {
      e.setKeyCode(e.VK_TAB);
    }
    // Only the KEY_PRESSED Enter is rewritten to Tab and dispatched again. The return stops the
    // original event from being handled a second time.
    if (e.getKeyCode() == e.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
        e.setKeyCode(e.VK_TAB);
        this.dispatchEvent(e);
        return; 
    }
    super.processKeyEvent(e);
  }
 
  public void setEnabled(boolean bl) {
    // The mouse handlers skip border changes while disabled, so the pressed state and the border
    // are reset first; otherwise a hover or pressed look would stay on a disabled button.
    if (!bl) {
        getModel().setPressed(false);    
        setDBorder(0);
    }
    super.setEnabled(bl);
  }

  void this_propertyChange(PropertyChangeEvent e) {
      // Only background changes matter here, because the normal border takes its shadow colour
      // from the background.
      if( e.getPropertyName().equals("background"))
      {
          borderNormal = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, m_colorNormal, getBackground()),
                    BorderFactory.createEmptyBorder(0, 0, 0, 0));   
          setDBorder(0);         
          
      }
     
  }

}
