/*
 * Base keeping rowAdded(RowAddedEvent) abstract; the BusyEvent overload is a separate no-op.
 */
package com.df.beans.Event;

abstract public class RowAddedAdapter implements RowAddedListener {
	public void rowAdded(BusyEvent e){		
	}	
	abstract public void rowAdded(RowAddedEvent e);
}
