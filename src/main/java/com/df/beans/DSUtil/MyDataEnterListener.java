/*
 * Keeps a pair of range fields ordered when data is entered into either one. For the first field
 * it trims the text and, unless it is a lone "*", copies it into the second field when that field
 * is empty or smaller. For the second field it trims the text and swaps the two values when the
 * second sorts before the first. Some text updates are queued onto the Swing event thread.
 */
package com.df.beans.DSUtil;

import com.df.beans.DSInterface.DSIEditableStringData;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

class MyDataEnterListener implements DataEnterListener
{
	DSIEditableStringData	m_cp0=null;
	DSIEditableStringData	m_cp1=null;		// 范围两点控件
	int						m_nType=0;			// 类型
	
	public MyDataEnterListener(						// 建构子
		DSIEditableStringData cp0, DSIEditableStringData cp1, int nType)
	{
		m_cp0 = cp0;
		m_cp1 = cp1;
		m_nType = nType;
	}
	
		/**
		 * setText runs later on the event thread, after the synchronous setText calls in DataEnter
		 * and in the order the calls were made.
		 */
		class TmpClass extends Thread
		{
			DSIEditableStringData m_cp;
			String m_strText;
			//-----------------------------------
			public TmpClass(DSIEditableStringData cp, String strText)
			{
				m_cp = cp;
				m_strText = strText;
			}
			public void run()
			{
				m_cp.setText(m_strText);
			}//run
		}//TmpClass
		//--------------------------------
		void _setText(DSIEditableStringData cp, String strText)
		{
			TmpClass thread = new TmpClass(cp,strText);
			javax.swing.SwingUtilities.invokeLater(thread);
		}//setText
	
	public void DataEnter(DataEnterEvent e)
	{
		if (m_nType == 0)
		{					// 此为第一笔条件，需自动填写第二笔
			String strCP0 = m_cp0.getText();
			strCP0 = strCP0.trim();
			_setText(m_cp0, strCP0);
			if (strCP0.equals("*"))
			{				// 输入的是一个单独的*，表示整范围搜寻
				m_cp1.setText("");
			}//if
			else
			{	
				// && binds tighter than ||: copy when cp1 is empty, or when cp1 is below cp0 and
				// is not "*"; e.g. cp0 "B" and cp1 "A" make cp1 "B".
				if (m_cp1.getText().equals("") ||
					m_cp1.getText().compareTo(strCP0) < 0 &&
					!m_cp1.getText().equals("*"))
				{
					m_cp1.setEnabled(true);
					m_cp1.setText(strCP0);
				}
				else
				{
					m_cp1.setEnabled(true);
				}
			}
		}//if
		else
		{
			String strCP1 = m_cp1.getText();
			strCP1 = strCP1.trim();
			_setText(m_cp1, strCP1);
			String strCP0 = m_cp0.getText();
			// E.g. cp0 "M" and cp1 "C" queue cp0 "C", then cp1 "M".
			if (!strCP0.equals("*") && !strCP1.equals("*"))
				if (strCP1.compareTo(strCP0)<0)
				{
					_setText(m_cp0, strCP1);
					_setText(m_cp1, strCP0);
				}//if compare
		}//if == 1
	}//dataEnter
}// ---------------- private class -------------------
