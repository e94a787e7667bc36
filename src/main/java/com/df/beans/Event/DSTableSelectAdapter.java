/*
 * Concrete no-op DSTableSelectListener, usable directly or overridden for selected.
 */
package com.df.beans.Event;

public class DSTableSelectAdapter implements DSTableSelectListener {
	
	public void selected(DSTableSelectEvent e) {
	}
	
}
