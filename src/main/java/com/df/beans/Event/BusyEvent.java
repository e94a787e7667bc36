/*
 * Event reporting busy state: a type from the four constants and a count, both zero until set.
 * isBusy is true for any nonzero count, so a count of -1 also counts as busy.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class BusyEvent extends EventObject {
	
	public static final int BUSY_LOADING = 1;
	public static final int BUSY_SAVING = 2;
	public static final int BUSY_DELING = 3;
    public static final int BUSY_INSTLOADING = 4;
    
	int m_nType = 0;
	int m_nNum = 0;

	public int getBusyNumber(){
		return m_nNum;
	}
	public void setBusyNumber(int nNum){
		m_nNum = nNum;
	}
	
	public boolean isBusy(){
		return m_nNum != 0;
	}
	
	public int getBusyType() { //m_nType = BUSY_LOADING, BUSY_SAVING, BUSY_DELING or BUSY_INSTLOADING
		return m_nType;
	}
	public void setBusyType(int nType) {
		m_nType = nType;
	}
	
	public BusyEvent(Object Source){
		super(Source);  //当前组件
	}
}
