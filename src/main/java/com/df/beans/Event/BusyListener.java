/*
 * Callback interface receiving each BusyEvent through its single Busy method.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface BusyListener extends EventListener {
	public void Busy(BusyEvent e);
}
