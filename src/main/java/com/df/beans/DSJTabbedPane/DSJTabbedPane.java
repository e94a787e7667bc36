/*
 * Tabbed pane that lets the keyboard pick tabs. processKeyEvent turns Up and Down into Shift+Tab
 * and Tab, and cycles through enabled tabs on Ctrl+Tab or Ctrl+Enter, with Shift reversing the
 * direction. For other plain key presses it jumps to a DSJPanel tab whose mnemonic matches the
 * typed character. add also registers window-wide Ctrl or Alt shortcuts for each DSJPanel
 * mnemonic, and these reach the same search through DSJTabbedPane_actionAdapter. Under a Metal
 * look and feel a UI subclass is installed, so setcolorHighLight can change the selected-tab
 * colour.
 */
package com.df.beans.DSJTabbedPane;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSJPanel.DSJPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class DSJTabbedPane extends JTabbedPane {
	public boolean m_blIsUseCtrlKey = true;
	public boolean m_blIsUseAltKey = false;
	Color m_colorHighLight = DSDefaultProperty.lightcolorTabPanel;

	public Color getcolorHighLight() {
		return m_colorHighLight;
	}

	public void setcolorHighLight(Color colorLight) {
		m_colorHighLight = colorLight;
		// ui is set only under a Metal look and feel; otherwise the colour is only stored.
		if (ui != null) {
			ui.setSelectColor(m_colorHighLight);
		}
	}
	
	public boolean getIsUseCtrlKey() {
		return m_blIsUseCtrlKey;
	}
	
	/**
	 * This flag is read only when a DSJPanel is added, so set it before adding panels; panels
	 * already added keep the shortcuts they got.
	 */
	public void setIsUseCtrlKey(boolean blUseCtrlKey) {
		m_blIsUseCtrlKey = blUseCtrlKey;
	}
	
	public boolean getIsUseAltKey() {
		return m_blIsUseAltKey;
	}
	
	/**
	 * Follows the same timing rule as setIsUseCtrlKey.
	 */
	public void setIsUseAltKey(boolean blUseAltKey) {
		m_blIsUseAltKey = blUseAltKey;
	}

	MyMetalTabbedPaneUI ui = null;

	public DSJTabbedPane() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setBackground(DSDefaultProperty.backcolorTabPanel);
		this.setFont(DSDefaultProperty.fontNormal);
		// Only plain Tab and Shift+Tab move the focus, so Ctrl+Tab reaches processKeyEvent.
		setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)));
		setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK)));
		// Swing looks up a rewritten key by its original code first; Down must not select a tab.
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "none");
		String strlfName = UIManager.getLookAndFeel().getName();
		if (strlfName.indexOf("Metal") >= 0) {
			ui = new MyMetalTabbedPaneUI();
			this.setUI(ui);
		}
	}

	/**
	 * Walks from nIndex in steps of nAdd, wrapping at both ends, and returns the first enabled
	 * tab, or -1 after a full circle finds none. Example: with four tabs and tab 1 disabled, start
	 * 1 and step 1 gives 2.
	 */
	int getNextEnabledIndex(int nIndex, int nAdd) {
		int nIndexOrg = nIndex;
		int nTabCount = getTabCount();

		while (true) {
			if (isEnabledAt(nIndex)) {
				return nIndex;
			}
			nIndex += nAdd;
			if (nIndex >= nTabCount) {
				nIndex = 0;
			}
			if (nIndex < 0) {
				nIndex = nTabCount - 1;
			}
			if (nIndex == nIndexOrg) {
				return -1;
			}
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		int nKeyCode = e.getKeyCode();
		int nID = e.getID();

		if (nKeyCode == KeyEvent.VK_UP) {
			e.setModifiers(e.getModifiers() | KeyEvent.SHIFT_MASK);
			e.setKeyCode(KeyEvent.VK_TAB);
			// Recursing with the rewritten Tab lets a held Ctrl reach the tab-cycling branch, so
			// Ctrl+Up selects the previous tab. The recursion ends because the key code is now
			// VK_TAB.
			processKeyEvent(e);
			return;
		}
		else if (nKeyCode == KeyEvent.VK_DOWN) {
			e.setModifiers(e.getModifiers());
			e.setKeyCode(KeyEvent.VK_TAB);
			processKeyEvent(e);
			return;
		}
		else if ((nKeyCode == KeyEvent.VK_TAB || nKeyCode == KeyEvent.VK_ENTER)
			 && (e.isControlDown() && nID == KeyEvent.KEY_PRESSED)) {
			int i;
			int nAdd;

			if (e.isShiftDown()) {
				nAdd = -1;
			} else {
				nAdd = 1;
			}
			i = getSelectedIndex();
			int nTabCount = getTabCount();

			// Takes one step with wraparound before skipping disabled tabs. With four tabs,
			// Ctrl+Tab from tab 3 gives 0, and Ctrl+Shift+Tab from tab 0 gives 3.
			if (i + nAdd > nTabCount - 1) {
				i = 0;
			} else if (i + nAdd < 0) {
				i = nTabCount - 1;
			} else {
				i += nAdd;
			}
			i = getNextEnabledIndex(i, nAdd);
			if (i >= 0) {
				setSelectedIndex(i);
				repaint();
			}
			return;
		}
		else if ((nKeyCode == KeyEvent.VK_ENTER)
			 && (!e.isControlDown() && nID == KeyEvent.KEY_PRESSED)) {
			e.setKeyCode(KeyEvent.VK_TAB);
		}
		else if (!e.isControlDown() && !e.isAltDown() && nID == KeyEvent.KEY_PRESSED) {
			if (gotoTheDSJPanel(e.getKeyChar())) {
				return;
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * Searches the tabs after the selected one, then those before it, and the selected tab last,
	 * so repeated presses of a mnemonic shared by several DSJPanel tabs cycle through them.
	 * Matching is exact and case-sensitive, disabled matches are skipped, and false means nothing
	 * was selected.
	 */
	private boolean gotoTheDSJPanel(char chKey) {
		int i = getSelectedIndex();
		int nTabCount = getTabCount();
		int ni;
		Component cp;
		char ch;
		boolean blFind = false;


		for (ni = i + 1; ni < nTabCount; ni++) {
			cp = getComponentAt(ni);
			ch = cp instanceof DSJPanel ? ((DSJPanel) cp).getMnemonicChar() : '\uffff';
			if ((ch != '\uffff') && (ch == chKey)) {
				requestFocus();
				if (isEnabledAt(ni)) {
					setSelectedIndex(ni);
					repaint();
					blFind = true;
					break;
				}
			}
		}
		if (!blFind) {
			for (ni = 0; ni < i; ni++) {
				cp = getComponentAt(ni);
				ch = cp instanceof DSJPanel ? ((DSJPanel) cp).getMnemonicChar() : '\uffff';
				if ((ch != '\uffff') && (ch == chKey)) {
					if (isEnabledAt(ni)) {
						requestFocus();
						setSelectedIndex(ni);
						repaint();
						blFind = true;
						break;
					}
				}
			}
			if (!blFind) {
				ni = i;
				cp = getComponentAt(ni);
				ch = cp instanceof DSJPanel ? ((DSJPanel) cp).getMnemonicChar() : '\uffff';
				if ((ch != '\uffff') && (ch == chKey)) {
					if (isEnabledAt(ni)) {
						requestFocus();
						setSelectedIndex(ni);
						repaint();
						blFind = true;
					}
				}
			}
		}
		return blFind;
	}

	public void add(Component component, Object constraints) {
		if (!(component instanceof DSJPanel)) {
			super.add(component, constraints);
			return;
		}
		DSJPanel dsjp = (DSJPanel) component;
		char chKey = dsjp.getMnemonicChar();
		if (chKey != '\uffff') {
			if (m_blIsUseCtrlKey) {
				// The key code is the upper-case character because letter key codes equal
				// upper-case ASCII. WHEN_IN_FOCUSED_WINDOW makes the shortcut fire wherever focus
				// is in the window.
				registerKeyboardAction(new DSJTabbedPane_actionAdapter(this, chKey), 
						KeyStroke.getKeyStroke(Character.toUpperCase(chKey), KeyEvent.CTRL_MASK),
						JComponent.WHEN_IN_FOCUSED_WINDOW);
			}
			if (m_blIsUseAltKey) {
				registerKeyboardAction(new DSJTabbedPane_actionAdapter(this, chKey), 
						KeyStroke.getKeyStroke(Character.toUpperCase(chKey), KeyEvent.ALT_MASK),
						JComponent.WHEN_IN_FOCUSED_WINDOW);
			}
		}
		
		super.add(component, constraints);
	}

	public class MyMetalTabbedPaneUI
		extends MetalTabbedPaneUI {

		public void setSelectColor(Color c) {
			selectColor = c;
		}

		/**
		 * Runs when the UI is installed; the tab-area background and selected highlight are
		 * re-read from UIManager after the superclass defaults.
		 */
		protected void installDefaults() {
			super.installDefaults();
			tabAreaBackground = UIManager.getColor("TabbedPane.tabAreaBackground");
			selectColor = selectColor;
			selectHighlight = UIManager.getColor("TabbedPane.selectHighlight");
		}
	}

	public void DSJTabbedPane_actionPerformed(ActionEvent e, char chKey) {
		gotoTheDSJPanel(chKey);
	}

}
