/*
 * Callback receiving a RowDeletedEvent with the start row and count.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface RowDeletedListener  extends EventListener {
	public void rowDeleted(RowDeletedEvent e);
}
