/*
 * Declares the basic text get/set pair that the editable text contracts build on.
 */
package com.df.beans.DSInterface;

public interface DSIStringData {
	public void setText(String s);
	public String getText();
}
