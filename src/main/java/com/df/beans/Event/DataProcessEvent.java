/*
 * Event naming a process step by one of five type constants plus an item number. Both start at
 * zero, which matches no constant, and are public, so they can be set directly or through the
 * setters.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class DataProcessEvent extends EventObject {
	
	public static final int ESTABLISHLINK = 1;
    public static final int LOAD = 2;
	public static final int SAVE = 3;
	public static final int DEL = 4;
    public static final int INSTSAVE = 5;
	public int m_nType = 0; //ESTABLISHLINK, LOAD, SAVE, DEL or INSTSAVE
    public int m_nItem = 0;

    public int getItem() {
        return m_nItem;
    }
    public void setItem(int nItem) {
        m_nItem = nItem;
    }

    public int getType() {
    	return m_nType;
    }
    public void setType(int nType) {
    	m_nType = nType;
    }
	public DataProcessEvent(Object Source){
		super(Source);  //当前组件
	}
}
