/*
 * Callback receiving DataEnterEvent; MyDataEnterListener implements it to keep paired values
 * ordered.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface DataEnterListener extends EventListener {
	public void DataEnter(DataEnterEvent e);
}
