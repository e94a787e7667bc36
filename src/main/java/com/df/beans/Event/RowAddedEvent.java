/*
 * Event carrying the index of the added row, fixed at construction, without setter.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class RowAddedEvent extends EventObject {
	private int m_nRow = 0;
	public int getRow() {return m_nRow;}
	public RowAddedEvent(Object Source,int nRow){
		super(Source);
		m_nRow = nRow;		
	}
}
