package com.df.beans.DSJPanel;

import javax.swing.JPanel;

/**
 * A panel that carries the mnemonic of the DSJTabbedPane tab it sits on; '\uffff' means none.
 */
public class DSJPanel extends JPanel {
	/**
	 * A char cannot be null, so this value stands for no mnemonic.
	 */
	char m_chMnemonic = '\uffff';

	public char getMnemonicChar() {
		return m_chMnemonic;
	}

	public void setMnemonicChar(char chMnemonic) {
		m_chMnemonic = chMnemonic;
	}
}
