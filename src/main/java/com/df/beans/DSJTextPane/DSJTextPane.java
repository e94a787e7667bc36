/*
 * Styled text pane with default fonts and colours that swaps its border between a one-pixel line
 * in m_colorBorder when idle and a lowered bevel while focused or, if enabled and editable, while
 * the pointer is over it. Listeners added in jbInit drive both looks through setDBorder, which
 * builds each border lazily. Ctrl+Enter presses go on as Tab, and a red frame is painted whenever
 * m_nTextLimit is nonzero.
 */
package com.df.beans.DSJTextPane;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJTextPane extends JTextPane
{
  /**
   * Cached borders stay null until setDBorder or setcolorBorder first builds them, so a colour
   * change must rebuild both or the old colour stays in use.
   */
  Border m_borderCapture = null;
  Border m_borderNormal = null;
  public Color m_colorBorder = DSDefaultProperty.colorBorder;
  int m_nTextLimit = 0;//非0时绘制红色边框
 	public Color getcolorBorder()
     {
       return m_colorBorder;
    }

    public void setcolorBorder(Color newColor)
  	{
       m_colorBorder = newColor;

       m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1), BorderFactory.createEmptyBorder(0,0,0,0));
       m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, m_colorBorder, Color.black, m_colorBorder), BorderFactory.createEmptyBorder(0,0,0,0));
       setDBorder(0);
    }

  public DSJTextPane()
  {
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      // A failure in jbInit is only printed, so the pane is still created, possibly without its
      // listeners or border.
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    setFont(DSDefaultProperty.fontNormal);
    setForeground(DSDefaultProperty.colorTextNormal);
    setBackground(DSDefaultProperty.backcolorEdit);
    
       addFocusListener(new java.awt.event.FocusAdapter()
          {
            public void focusGained(FocusEvent e)
            {
              this_focusGained(e);
            }
            public void focusLost(FocusEvent e)
            {
              this_focusLost(e);
            }
          });
       addMouseListener(new DSJTextPane_this_mouseAdapter(this));
       setDBorder(0);
  }
  
 	protected void processKeyEvent(KeyEvent e) //重载,让Ctrl+回车变成按tab
 	{
    // Only the press is rewritten; the matching release still carries Enter.
    if(e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED && e.isControlDown())//Ctrl+回车改为按tab
    {
    	e.setKeyCode(KeyEvent.VK_TAB);
			super.processKeyEvent(e);
    }
    else
    	super.processKeyEvent(e);
  }

  private void setDBorder(int nType)
  {
  	// 0 selects the line border and 1 the bevel; any other value leaves the border unchanged.
  	if (nType == 0)//非捕获状态
  	{
  		if (m_borderNormal == null)
         m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1), BorderFactory.createEmptyBorder(0,0,0,0));
       setBorder(m_borderNormal);
    }
  	else if (nType == 1)//捕获状态
  	{
     if (m_borderCapture == null)
         m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, m_colorBorder, Color.black, m_colorBorder), BorderFactory.createEmptyBorder(0,0,0,0));
       setBorder(m_borderCapture);
    }
  }

 void mySetCursor()
 {
   if (isEnabled() && isEditable())
       setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
 }

  void this_mouseEntered(MouseEvent e)
 	{
       if (isEnabled() && isEditable())
      {
      	 mySetCursor();
         setDBorder(1);
      }
  }

  void this_mouseExited(MouseEvent e)
  {
      // A focused pane keeps the bevel after the pointer leaves; focusLost restores the line
      // border later.
      if (isEnabled() && isEditable() && !(hasFocus()))setDBorder(0);
  }

 	void this_focusGained(FocusEvent e)
  {
   	setDBorder(1);
  }

  void this_focusLost(FocusEvent e)
  {
   	setDBorder(0);
  }

	public void paint(Graphics g)
  {
  	super.paint(g);
    if (m_nTextLimit != 0)
    {	//非0时画红色边框
      Rectangle rc = getBounds();
      g.setColor(Color.red);
      // Width and height minus one keep the frame inside the component, e.g. 120x24 bounds give a
      // rectangle from (0,0) to (119,23).
      g.drawRect(0, 0, rc.width - 1, rc.height - 1);//画方形
    }
  }

}
