/*
 * Main window type whose constructor calls the inherited toMaxSize, so each instance runs that
 * sizing when it is created.
 */
package com.df.beans.DSJFrame;

public class DSJMainFrame extends DSJFrame {
public DSJMainFrame()
		{
		super.toMaxSize();
		}
}
