/*
 * A check box that uses the default font and text colour, shows an etched border while the mouse
 * is over it or it has focus, and shows no border otherwise. Enter and the arrow keys are turned
 * into focus traversal. Each no-argument repaint copies the parent's background first. A string
 * overload of setSelected treats "1" as selected.
 */
package com.df.beans.DSJCheckBox;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class DSJCheckBox extends JCheckBox
{
	Color m_colorCapture = DSDefaultProperty.colorBorder;
    /**
     * Built once, from the initial m_colorCapture, when the field initializers run.
     */
    Border borderCapture = BorderFactory.createCompoundBorder(
        new EtchedBorder(EtchedBorder.RAISED, m_colorCapture, Color.white),
        BorderFactory.createEmptyBorder(0, 0, 0, 0));

	public Color getcolorBorder() {
		return m_colorCapture;
	}

	public void setcolorBorder(Color newColor) {
		m_colorCapture = newColor;
	}
	public DSJCheckBox() {
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

    private void jbInit() throws Exception
    {
        this.setFont(DSDefaultProperty.fontNormal);
        this.setForeground(DSDefaultProperty.colorTextNormal);
        this.setBorderPainted(true);
        // With border painting on but a null border, nothing is drawn until hover or focus sets
        // borderCapture.
        this.setBorder(null);

        this.addFocusListener(new FocusAdapter()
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
		this.addMouseListener(new MouseAdapter() 
        {
            public void mouseEntered(MouseEvent e)
            {
                this_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e)
            {
                this_mouseExited(e);
            }
        });

    }

	@Override
	protected void processKeyEvent(KeyEvent e) {
		// On key press, Enter, Down and Right move to the next component like Tab.
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) { //回车就跳Tab
			e.setKeyCode(KeyEvent.VK_TAB);
            super.processKeyEvent(e);
        } else if ((e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT)
            && e.getID() == KeyEvent.KEY_PRESSED) {
            e.setKeyCode(KeyEvent.VK_TAB);
            super.processKeyEvent(e);
        } else if ((e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT)
            && e.getID() == KeyEvent.KEY_PRESSED) {
        	// Up and Left become Shift+Tab, which moves to the previous component; setModifiers
        	// replaces any modifiers that were already held.
        	e.setKeyCode(KeyEvent.VK_TAB);
            e.setModifiers(KeyEvent.SHIFT_MASK);
            super.processKeyEvent(e);
         }else
            super.processKeyEvent(e);
    }
	void this_mouseEntered(MouseEvent e)
    {
        this.setBorder(borderCapture);
    }

    /**
     * Removes the border on exit whether or not the box has focus.
     */
    void this_mouseExited(MouseEvent e)
    {
        this.setBorder(null);
    }

    void this_focusGained(FocusEvent e)
    {
        this.setBorder(borderCapture);
    }

    void this_focusLost(FocusEvent e)
    {
        this.setBorder(null);
    }

    public void repaint()//跟随父控件的背景色
    {
        // With no parent, the current background is kept.
        if(getParent()!=null)
            setBackground(getParent().getBackground());
        super.repaint();
    }

    /**
     * Only "1" selects the box and any other string clears it; a null argument throws
     * NullPointerException from equals.
     */
    public void setSelected(String strSelected) 
    {
    	setSelected(strSelected.equals("1"));
    }
}
