package com.df.beans.DSJFrame;

import com.df.beans.DSInterface.DSIRemoveAll;

import javax.swing.JFrame;

/**
 * Swing frame that centres itself whenever it is shown and clears its children on dispose; the
 * frame twin of DSJDialog.
 */
public class DSJFrame extends JFrame implements DSIRemoveAll {
public DSJFrame() {
		super();
		}
/**
 * Covers the whole screen from the top-left corner, as DSJDialog does.
 */
public void toMaxSize()
		{
		DSJDialog.toMaxSize(this);
		}
/**
 * Centres the frame on the screen, as DSJDialog does.
 */
public void toCenter()
		{
		DSJDialog.toCenter(this);
		}

public void show()
		{
		// Centred before every show, so a moved frame comes back to the centre when shown again.
		toCenter();
		super.show();
		}
public void dispose()
		{
		super.dispose();
		// Children are removed after the frame is disposed.
		removeAll();
		}
}
