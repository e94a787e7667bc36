/*
 * Keeps two linked entry fields in order when data is entered into either one. getValue and
 * setValue read and write both text fields and date combos; m_nType says which field this listener
 * watches, 0 for the first and 1 for the second. Some writes happen at once, others are queued on
 * the Swing event queue by _setText.
 */
package com.df.beans.Event;

import com.df.beans.DSComboDateEdit.DSComboDateEdit;
import com.df.beans.DSInterface.DSIEditableStringData;

import java.awt.Component;

import javax.swing.SwingUtilities;

class MyDataEnterListener implements DataEnterListener {
	Component m_cp0 = null;
	Component m_cp1 = null;
	int  m_nType = 0;
	public void setValue(Component cp,String value){
		if (cp instanceof DSIEditableStringData)
			((DSIEditableStringData)cp).setText(value);
		else if (cp instanceof DSComboDateEdit)
			((DSComboDateEdit)cp).setDateValue(value);
	}
	
	public String getValue(Component cp){
		if (cp instanceof DSIEditableStringData)
			return ((DSIEditableStringData)cp).getText();
		else if (cp instanceof DSComboDateEdit)
			return ((DSComboDateEdit)cp).getDateValue();
		return null;
	}
	
	public MyDataEnterListener(Component cp0,Component cp1,int nType){
		m_cp0 = cp0;
		m_cp1 = cp1;
		m_nType = nType;
	}
	
	/**
	 * Applies a value from the event queue, in the order asked, so it lands after the current
	 * event returns.
	 */
	class TmpClass extends Thread {
		Component m_cp;
		String m_strText;
		public TmpClass(Component cp,String strText){
			m_cp = cp;
			m_strText = strText;
		}
		public void run(){
			setValue(m_cp,m_strText);
		} 		
	}
	
	void _setText(Component cp,String strText){
		TmpClass thread = new TmpClass(cp,strText);
		SwingUtilities.invokeLater(thread);
	}
	
	public void DataEnter(DataEnterEvent e) {
		if (m_nType == 0){
			String strCP0 = getValue(m_cp0);
			_setText(m_cp0,strCP0);
			// A wildcard or empty first field clears the second field.
			if (strCP0.equals("*") || strCP0.equals("")){
				setValue(m_cp1,"");
			}
			else{
				// Compared by String order: first "B", second "A" fails, so second becomes "B".
				if (!getValue(m_cp1).equals("") && (getValue(m_cp1).compareTo(strCP0) >= 0 || getValue(m_cp1).equals("*") || getValue(m_cp1).equals(""))){
					m_cp1.setEnabled(true);
				}
				else{
					m_cp1.setEnabled(true);
					setValue(m_cp1,strCP0);
				}
			}
		}
		else{
			String strCP1 = getValue(m_cp1);
			_setText(m_cp1,strCP1);
			String strCP0 = getValue(m_cp0);
			// Queued swap: first "C" and second "A" become "A" and "C" after this event.
			if (!strCP0.equals("*") && !strCP0.equals("") && !strCP1.equals("*") && !strCP1.equals("")
					&& strCP1.compareTo(strCP0) < 0){
					_setText(m_cp0,strCP1);
					_setText(m_cp1,strCP0);
			}
		}
	}


}
