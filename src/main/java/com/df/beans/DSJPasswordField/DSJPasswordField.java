/*
 * Password field that shows a thin line border normally and a lowered bevel border on focus or
 * when this_mouseEntered runs. It can cap its text length through a DSPlainDocument and rewrites
 * Up, Down and Enter into Tab key events. Both borders are built lazily from the current border
 * colour in setDBorder and are rebuilt together when that colour changes. A red outline is painted
 * whenever a text limit is set.
 */
package com.df.beans.DSJPasswordField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSPlainDocument.DSPlainDocument;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJPasswordField extends JPasswordField implements DSITextLimit {
Border m_borderCapture;
Border m_borderNormal;
public Color m_colorBorder=DSDefaultProperty.colorBorder;
/**
 * Zero means no limit; paint and setTextLimit both test for it.
 */
int m_nTextLimit;

public int getTextLimit() { return m_nTextLimit;}
/**
 * A non-zero limit installs a new DSPlainDocument and puts the old text back into it. Zero only
 * stores the value and keeps the current document.
 */
public void setTextLimit(int nNewLimit)
	{
	m_nTextLimit = nNewLimit;
	if(m_nTextLimit!=0) 
		{
		String strOld = getText();
		setDocument(new DSPlainDocument(m_nTextLimit));
		setText(strOld);
		}
	}

public Color getcolorBorder() { return m_colorBorder; }
/**
 * Rebuilds both borders so later border switches use the new colour, then shows the normal one.
 */
public void setcolorBorder(Color newColor)
	{
	m_colorBorder = newColor;
	m_borderNormal=
		BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(m_colorBorder,1),
			BorderFactory.createEmptyBorder(0,0,0,0));
	m_borderCapture = 
		BorderFactory.createCompoundBorder(
			BorderFactory.createBevelBorder
					(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder),
			BorderFactory.createEmptyBorder(0,0,0,0));
	setDBorder(0);
	}
/**
 * Null borders make setDBorder create them on first use with the default colour.
 */
public DSJPasswordField() {
	m_borderCapture = null;
	m_borderNormal = null;
	m_nTextLimit=0;
	try 
		{
		jbInit();
		}
	catch(Exception ex) 
		{
		ex.printStackTrace();
		}
	}

private void jbInit() throws Exception {
  setFont(DSDefaultProperty.fontNormal);
  setForeground(DSDefaultProperty.colorTextNormal);
  setBackground(DSDefaultProperty.backcolorEdit);
  addFocusListener(new FocusAdapter() {
    public void focusGained(FocusEvent e) {
      this_focusGained(e);
    }
    public void focusLost(FocusEvent e) {
      this_focusLost(e);
	}
    });
  this.addMouseListener(new DSJPasswordField_this_mouseAdapter(this));
  setDBorder(0);
}
 /**
  * Up becomes Shift+Tab and Down and Enter become Tab, then the changed event goes to the normal
  * handling.
  */
 protected void processKeyEvent(KeyEvent e)
		{
		int nKeyCode = e.getKeyCode();
		if(nKeyCode==KeyEvent.VK_UP)
			{
			e.setModifiers((e.getModifiers())|InputEvent.SHIFT_MASK);
			e.setKeyCode(KeyEvent.VK_TAB);
			}
		else if(nKeyCode==KeyEvent.VK_DOWN)
			{
			e.setKeyCode(KeyEvent.VK_TAB);
			}
		else if(e.getKeyCode()==KeyEvent.VK_ENTER) e.setKeyCode(KeyEvent.VK_TAB);
		super.processKeyEvent(e);
		}

/**
 * 0 selects the line border and 1 the bevel border. Any other value leaves the border unchanged.
 */
private void setDBorder(int nType)
		{
		if(nType==0)
			{
			if(m_borderNormal==null) 
				m_borderNormal=BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(m_colorBorder,1),
					BorderFactory.createEmptyBorder(0,0,0,0));
			setBorder(m_borderNormal);
			}
		else if(nType==1)
			{
			if(m_borderCapture==null)
				m_borderCapture = BorderFactory.createCompoundBorder(
					BorderFactory.createBevelBorder
					(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder),
					BorderFactory.createEmptyBorder(0,0,0,0));
			setBorder(m_borderCapture);
			}
	}
void this_mouseEntered(MouseEvent e)
		{
		if(isEnabled()&&isEditable())
			{
			setDBorder(1);
			}
		}
/**
 * Keeps the bevel border while the field has focus. The normal border is restored when focus is
 * lost.
 */
void this_mouseExited(MouseEvent e)
		{
		if(isEnabled()&&isEditable()&&!hasFocus())
			{
			setDBorder(0);
			}
		}
void this_focusGained(FocusEvent e)
		{
			setDBorder(1);
		} 
void this_focusLost(FocusEvent e)
		{
			setDBorder(0);
		}
/**
 * The red outline covers the outermost pixel ring, sized from the field's own width and height.
 */
public void paint(Graphics g)
	{
	super.paint(g);
	if(m_nTextLimit!=0)
		{
		Rectangle rc=getBounds();
		g.setColor(Color.red);
		g.drawRect(0,0,rc.width-1,rc.height-1);
		}
	}
}
