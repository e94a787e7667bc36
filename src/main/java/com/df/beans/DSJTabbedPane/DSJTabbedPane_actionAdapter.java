/*
 * Binds one mnemonic character to a DSJTabbedPane, so each registered Ctrl or Alt shortcut calls
 * DSJTabbedPane_actionPerformed with its own key.
 */
package com.df.beans.DSJTabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DSJTabbedPane_actionAdapter
	implements ActionListener {
	DSJTabbedPane adaptee;
	char m_chKey = '\uffff';

	DSJTabbedPane_actionAdapter(DSJTabbedPane adaptee, char chKey) {
		this.adaptee = adaptee;
		m_chKey = chKey;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.DSJTabbedPane_actionPerformed(e, m_chKey);
	}
}
