/*
 * No-op defaults for both callbacks, so subclasses override only finished or error.
 */
package com.df.beans.Event;

public abstract class DataProcessAdapter implements DataProcessListener {
	public void finished(DataProcessEvent e){
	}
    
    public void error(DataProcessEvent e){
    }
}
