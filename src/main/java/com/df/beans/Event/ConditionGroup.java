/*
 * Links two entry components so their values stay ordered, attaching a MyDataEnterListener to
 * each, type 0 to the first and 1 to the second. Only cp0's kind is checked and cp1 is cast to
 * that same kind; a cp0 of any other kind gets no listeners.
 */
package com.df.beans.Event;

import com.df.beans.DSComboDateEdit.DSComboDateEdit;
import com.df.beans.DSInterface.DSIEditableStringData;

import java.awt.Component;

public class ConditionGroup {
	Component m_cp0 = null;
	Component m_cp1 = null;
	public ConditionGroup(Component cp0,Component cp1){
		m_cp0 = cp0;
		m_cp1 = cp1;
		if (cp0 instanceof DSIEditableStringData){
			((DSIEditableStringData)m_cp0).addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,0));
			((DSIEditableStringData)m_cp1).addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,1));
		}
		else if (cp0 instanceof DSComboDateEdit){
			((DSComboDateEdit)m_cp0).addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,0));
			((DSComboDateEdit)m_cp1).addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,1));
		}		
	}
}
