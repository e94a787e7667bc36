/*
 * No-op defaults for StartInit and StopInit, so subclasses override only one.
 */
package com.df.beans.Event;

public abstract class StartInitAdapter implements StartInitListener {
	public void StartInit(StartInitEvent e)
	{
 
	}


	public void StopInit(StartInitEvent e)
	{
		
	}

}
