package com.df.beans.DSJFrame;

import com.df.beans.DSInterface.DSIRemoveAll;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * Swing frame that centres itself whenever it is shown and clears its children on dispose; the
 * frame twin of DSJDialog.
 */
public class DSJFrame extends JFrame implements DSIRemoveAll {
public DSJFrame() {
		super();
		}
public DSJFrame(String title) {
		super(title);
		}
public void removeAll()
		{
		super.removeAll();
		}
/**
 * Covers the whole screen from the top-left corner.
 */
public void toMaxSize()
		{
		Component cp=this;
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
		cp.setSize(screenSize);
		cp.setLocation(0,0);
		}
/**
 * Size is clamped to the screen first, as in DSJDialog.
 */
public void toCenter()
		{
		Component cp=this;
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
public void dispose()
		{
		super.dispose();
		removeAll();
		}
}
