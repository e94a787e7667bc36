/*
 * Radio button that shows a raised etched border only while it is enabled and either hovered or
 * focused, and removes the border again on mouse exit or focus loss. Key presses are rewritten
 * before they reach the superclass: Enter, Down and Right arrive as Tab, and Up and Left arrive as
 * Shift+Tab. Key releases and other keys pass through unchanged. Each repaint first copies the
 * parent's background, so the button blends with its container.
 */
package com.df.beans.DSJRadioButton;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class DSJRadioButton extends JRadioButton {

	Color m_colorCapture = DSDefaultProperty.colorBorder;

    public Color getcolorBorder() {
        return m_colorCapture;
    }

    public void setcolorBorder(Color newColor) {
        m_colorCapture = newColor;
    }

	/**
	 * Built once per instance from the colour m_colorCapture holds at that moment. Field
	 * initialisers run in source order, so this field must stay below m_colorCapture.
	 */
	Border borderCapture = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, m_colorCapture, Color.white), BorderFactory.createEmptyBorder(0, 0, 0, 0));


	public DSJRadioButton() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setFont(DSDefaultProperty.fontNormal);
		setForeground(DSDefaultProperty.colorTextNormal);
		setBorderPainted(true);
		// The button has no border at rest; the listeners below swap borderCapture in and out.
		setBorder(null);
        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                this_focusGained(e);
            }
            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
        });
        this.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                this_mouseEntered(e);
            }
            public void mouseExited(MouseEvent e) {
                this_mouseExited(e);
            }
        });
	}


	protected void processKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED) {
			e.setKeyCode(KeyEvent.VK_TAB);
            super.processKeyEvent(e);
        }
		else if ((e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) && e.getID() == KeyEvent.KEY_PRESSED) {
			e.setKeyCode(KeyEvent.VK_TAB);
            super.processKeyEvent(e);
        }
		else if ((e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT) && e.getID() == KeyEvent.KEY_PRESSED) {
			e.setKeyCode(KeyEvent.VK_TAB);
            // setModifiers replaces every modifier, so any Ctrl or Alt held with the arrow is
            // dropped and only Shift remains.
            e.setModifiers(KeyEvent.SHIFT_MASK);
            super.processKeyEvent(e);
        } else {
			super.processKeyEvent(e);
        }
        return;
    }

    void this_mouseEntered(MouseEvent e) {
        if (this.isEnabled()) {
            setBorder(borderCapture);
        }
    }

    void this_mouseExited(MouseEvent e) {
        setBorder(null);
    }

    void this_focusGained(FocusEvent e) {
        if (this.isEnabled()) {
            setBorder(borderCapture);
        }
    }

    void this_focusLost(FocusEvent e) {
        setBorder(null);
    }
    
    public void repaint() {
    	// The parent is null until the button is added to a container, so the colour copy is
    	// skipped then.
    	if (this.getParent() != null) {
    		this.setBackground(this.getParent().getBackground());
    	}
    	super.repaint();
    }

}
