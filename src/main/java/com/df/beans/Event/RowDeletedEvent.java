/*
 * Deleted block as first row and count, fixed at construction; start 3, count 2 means rows 3 and
 * 4.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class RowDeletedEvent extends EventObject {
	private int m_nStartRow = 0;
	private int m_nRows = 0;
	public int getRows() {return m_nRows;}
	public int getStartRow() {return m_nStartRow;}
	public RowDeletedEvent(Object Source,int nStartRow,int nRows){
		super(Source);
		m_nStartRow = nStartRow;
		m_nRows = nRows;		
	}
}
