/*
 * Forwards each action event it receives, unchanged, to the DSComboNumberEdit given at
 * construction through its m_buttonPopup_actionPerformed method.
 */
package com.df.beans.DSComboNumberEdit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DSComboNumberEdit_m_buttonPopup_actionAdapter implements ActionListener
{
	DSComboNumberEdit adaptee;
	
	DSComboNumberEdit_m_buttonPopup_actionAdapter(DSComboNumberEdit adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.m_buttonPopup_actionPerformed(e);
	}
}
