/*
 * Two callbacks, finished and error, each receiving a DataProcessEvent.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface DataProcessListener extends EventListener {
	public void finished(DataProcessEvent e);
    
    public void error(DataProcessEvent e);
}
