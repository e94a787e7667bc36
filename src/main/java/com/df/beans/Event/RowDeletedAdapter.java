/*
 * Base keeping rowDeleted(RowDeletedEvent) abstract; the BusyEvent overload is a separate no-op.
 */
package com.df.beans.Event;

abstract public class RowDeletedAdapter implements RowDeletedListener {
	public void rowDeleted(BusyEvent e){		
	}
	abstract public void rowDeleted(RowDeletedEvent e);
}
