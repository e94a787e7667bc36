/*
 * Declares one operation through which an implementer clears all of its contents.
 */
package com.df.beans.DSInterface;

public interface DSIRemoveAll {
	public void removeAll();
}
