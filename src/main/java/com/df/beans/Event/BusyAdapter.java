/*
 * Empty default for BusyListener, so subclasses override Busy only when needed.
 */
package com.df.beans.Event;

abstract public class BusyAdapter implements BusyListener {
	public void Busy(BusyEvent e){		
	}
}
