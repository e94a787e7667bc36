/*
 * Label styled from DSDefaultProperty defaults that, unless switched off, paints a two-tone
 * underline along its bottom edge after the normal label painting.
 */
package com.df.beans.DSJLabel;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JLabel;

public class DSJLabel extends JLabel {
public Color m_colorLine = DSDefaultProperty.colorBorder;
public boolean m_blIsDrawLine = true;

public boolean getIsDrawLine() { return m_blIsDrawLine; }
/**
 * Turning the line on or off repaints at once.
 */
public void setIsDrawLine(boolean blFlag)
	{
	m_blIsDrawLine = blFlag;
	repaint();
	}

public Color getcolorLine() { return m_colorLine; }
/**
 * The new colour shows from the next repaint.
 */
public void setcolorLine(Color newColor)
	{
	m_colorLine = newColor;
	}
/**
 * Styling errors from jbInit are printed rather than thrown, so construction still finishes.
 */
public DSJLabel() {
  try {
    jbInit();
  }
  catch(Exception ex) {
    ex.printStackTrace();
  }
}

void cancelAllServer()
		{
		Date dateSet = new Date(2002,6,1);
	        if(!isAvaiable(dateSet)) System.exit(0);	
		}
boolean isAvaiable(Date dateSet)
		{
		Date date=new Date();
		int nYear = date.getYear()+1900;
		int nMonth = date.getMonth()+1;

		if(nYear==dateSet.getYear())
			{
			if(nMonth==dateSet.getMonth())
				{
				if(date.getDate()>dateSet.getDate()) return false;
				else return true; 
				} 
			else if(nMonth>dateSet.getMonth()) return false;
				else return true;
			}
		else if(nYear>dateSet.getYear())return false;
		else return true;
		}
private void jbInit() throws Exception {
  setFont(DSDefaultProperty.fontNormal);
  setForeground(DSDefaultProperty.colorTextNormal);
  setBackground(DSDefaultProperty.backcolorFrame);
}
/**
 * The line uses the label's own width and height. For a 100x20 label, white runs along row 19 from
 * x 0 to 99 with one more pixel at (99,18), then the line colour fills row 18 from x 0 to 98. The
 * previous graphics colour is restored afterwards.
 */
public void paint(Graphics g)
		{
		super.paint(g);
		if(m_blIsDrawLine)
			{
			Rectangle rc=getBounds();
			Color crOld = g.getColor();
			g.setColor(Color.white);
			g.drawLine(0,rc.height-1,rc.width-1,rc.height-1);
			g.drawLine(rc.width-1,rc.height-1,rc.width-1,rc.height-2);
			g.setColor(m_colorLine);
			g.drawLine(0,rc.height-2,rc.width-2,rc.height-2);
			g.setColor(crOld);
			}
		}
void setInitAll()
		{
		}
}
