/*
 * A multi-line text area with the shared default font and colours, a border that switches between
 * a flat line and a lowered bevel, and an optional character limit. Mouse entry, when enabled and
 * editable, and focus gain show the bevel. Focus loss, or a mouse exit without focus, restores the
 * line border. A nonzero limit swaps in a DSPlainDocument built with that limit and re-inserts the
 * old text, and paint then outlines the area in red. Ctrl+Enter is re-coded as Tab.
 */
package com.df.beans.DSJEditorPane;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSPlainDocument.DSPlainDocument;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJEditorPane extends JTextArea {
  // Border
  Border     m_borderCapture = null;
  Border     m_borderNormal  = null;
  /**
   * Both borders are built from this colour, but assigning the field directly does not rebuild
   * cached borders; setcolorBorder does.
   */
  public Color      m_colorBorder   = DSDefaultProperty.colorBorder;

	/**
	 * 0 means no limit; the document is replaced only when a nonzero value is set.
	 */
	int        m_nTextLimit    = 0;
	
  public int getTextLimit() {
    return m_nTextLimit;
  }

  public void setTextLimit(int nNewLimit) {
    m_nTextLimit = nNewLimit;
  	// Setting 0 after a limit keeps the current document; only the field changes, so the red
  	// outline disappears.
  	if (m_nTextLimit!=0) {
    	String  strOld = getText();
			setDocument(new DSPlainDocument(m_nTextLimit));
      setText(strOld);
		}
  }

  public Color getcolorBorder() {
    return m_colorBorder;
  }

  public void setcolorBorder(Color newColor) {
    m_colorBorder = newColor;
    // Both borders are rebuilt together so setDBorder's cache never keeps the old colour; the
    // normal border is then shown even while focused.
    m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder,1),BorderFactory.createEmptyBorder(0,0,0,0));
    m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.white ,m_colorBorder ,Color.black ,m_colorBorder ),BorderFactory.createEmptyBorder(0,0,0,0));
    setDBorder(0);
  }
	
  /**
   * Constructor
   */
  public DSJEditorPane() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Component initialization
   */
  private void jbInit()  throws Exception{
    setFont(DSDefaultProperty.fontNormal);
    setForeground(DSDefaultProperty.colorTextNormal);
    setBackground(DSDefaultProperty.backcolorEdit);
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
      public void focusLost(FocusEvent e) {
        this_focusLost(e);
      }
    });
    this.addMouseListener(new DSJEditorPane_this_mouseAdapter(this));
    setDBorder(0);
  }
  
  protected void processKeyEvent(KeyEvent e) {
    // Only a KEY_PRESSED Ctrl+Enter is re-coded, with Ctrl still set on the event; plain Enter
    // reaches the text area unchanged.
    if(e.getKeyCode()==KeyEvent.VK_ENTER && e.getID()==KeyEvent.KEY_PRESSED && e.isControlDown()) {
      e.setKeyCode(KeyEvent.VK_TAB);
      super.processKeyEvent(e);
      return;
    }
    super.processKeyEvent(e);
  }	

  /**
   * 0 selects the line border and 1 the bevel; each is created on first use and cached, and other
   * values do nothing.
   */
  private void setDBorder(int nType) {
    if (nType==0) {
      if (m_borderNormal==null) {
        m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder,1),BorderFactory.createEmptyBorder(0,0,0,0));
      }
      setBorder(m_borderNormal);
    }
    else if (nType==1) {
      if (m_borderCapture==null) {
        m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED ,Color.white ,m_colorBorder ,Color.black ,m_colorBorder ),BorderFactory.createEmptyBorder(0,0,0,0));
      }
      setBorder(m_borderCapture);
    }
  }
	
  void mySetCursor() {
    if (isEnabled() && isEditable())
      setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  }
  
  void this_mouseEntered(MouseEvent e) {
    if (isEnabled() && isEditable()) {
      mySetCursor();
      setDBorder(1);
    }
  }
  
  void this_mouseExited(MouseEvent e) {
    // While the pane has focus the bevel stays, because focus loss resets the border anyway.
    if (isEnabled() && isEditable()  && !hasFocus())	
      setDBorder(0);
  }
  
  void this_focusGained(FocusEvent e) {
    setDBorder(1);
  }
  
  void this_focusLost(FocusEvent e) {
    setDBorder(0);
  }
	
	public void paint(Graphics g) {
		super.paint(g);
		if (m_nTextLimit!=0) {
			// Only width and height are used, so the red rectangle follows the pane's own edge
			// starting at 0,0.
			Rectangle rc = getBounds();
			g.setColor(Color.red);
			g.drawRect(0,0,rc.width-1,rc.height-1);
		}
	}
}
