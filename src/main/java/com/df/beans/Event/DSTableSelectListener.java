/*
 * Callback receiving a DSTableSelectEvent whose row is the selected index.
 */
package com.df.beans.Event;

//Listener
public interface DSTableSelectListener {
	public void selected(DSTableSelectEvent e);
}
