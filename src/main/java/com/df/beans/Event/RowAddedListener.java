/*
 * Callback receiving a RowAddedEvent with the index of the new row.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface RowAddedListener  extends EventListener {
	public void rowAdded(RowAddedEvent e);
}
