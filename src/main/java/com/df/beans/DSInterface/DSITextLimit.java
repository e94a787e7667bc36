/*
 * Declares a getter and setter pair for an integer limit on text.
 */
package com.df.beans.DSInterface;

public interface DSITextLimit {
	public void setTextLimit(int textLimit);
	public int getTextLimit();
}
