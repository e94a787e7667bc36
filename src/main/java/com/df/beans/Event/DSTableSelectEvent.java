/*
 * Plain holder of one selected row index, not an EventObject, without source.
 */
package com.df.beans.Event;

// Event 
public class DSTableSelectEvent	{
	int m_nRow = -1;
	
	public DSTableSelectEvent(int nRow){m_nRow = nRow;}
	
	public int getSelectedRow(){ return m_nRow;}
	
}
