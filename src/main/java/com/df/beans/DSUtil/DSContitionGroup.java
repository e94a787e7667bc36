/*
 * Links two range-endpoint controls by registering a data-enter listener on each, tagged 0 for the
 * first endpoint and 1 for the second.
 */
package com.df.beans.DSUtil;

import com.df.beans.DSInterface.DSIEditableStringData;

public class DSContitionGroup
{									// 范围条件Group
	DSIEditableStringData	m_cp0=null, m_cp1=null;			// 范围两点控件
	
	public DSContitionGroup(						// 建构子
		DSIEditableStringData cp0, DSIEditableStringData cp1)
	{
		m_cp0 = cp0;
		m_cp1 = cp1;
		m_cp0.addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,0));
		m_cp1.addDataEnterListener(new MyDataEnterListener(m_cp0,m_cp1,1));
	}
	
}
