/*
 * Dialog that centres itself on the screen each time it is shown and can be stretched to cover the
 * whole screen. The static helpers work on any Component, and dispose calls removeAll once the
 * window is released.
 */
package com.df.beans.DSJFrame;

import com.df.beans.DSInterface.DSIRemoveAll;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class DSJDialog extends JDialog implements DSIRemoveAll {
public DSJDialog() {
		super();
		}
public DSJDialog(Frame owner,String title,boolean modal) {
		super(owner,title,modal);
		}
public DSJDialog(Dialog owner,String title,boolean modal) {
		super(owner,title,modal);
		} 
public void removeAll()
		{
		super.removeAll();
		}
public void toMaxSize()
		{
		toMaxSize(this);
		}
/**
 * Sets the size to the full screen size and moves the component to the top-left corner.
 */
static void toMaxSize(Component cp)
		{
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
		cp.setSize(screenSize);
		cp.setLocation(0,0);
		}
public void toCenter()
		{
		toCenter(this);
		}
/**
 * Centres the component using its current size, clamped to the screen only for this calculation.
 * For example, a 1200x300 dialog on a 1024x768 screen is placed at (0,234) and keeps its 1200
 * width.
 */
static void toCenter(Component cp)
		{
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
	        Dimension frameSize  = cp.getSize();
        	if (frameSize.height > screenSize.height) 
			frameSize.height = screenSize.height;
        	if (frameSize.width > screenSize.width) 
			frameSize.width = screenSize.width;
        	cp.setLocation( (screenSize. width - frameSize.width)/2,
			(screenSize. height - frameSize.height)/2);
		}

public void show()
		{
		toCenter();
		super.show();
		}
public void show(boolean blVisible)
		{
		// Only a dialog being shown is recentred; false hides it, as setVisible(false) asks.
		if(blVisible) toCenter();
		super.show(blVisible);
		}
public void dispose()
		{
		super.dispose();
		removeAll();
		}
}
