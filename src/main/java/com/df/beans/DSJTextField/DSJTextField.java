/*
 * A single-line Swing text field that turns Up, Down and Enter into Tab navigation and raises two
 * listener-based events: FKey for masked function keys, and DataEnter when the user confirms or
 * leaves the field with changed text. Focus and mouse handlers switch between a flat line border
 * and a lowered bevel border, both built from m_colorBorder. DataEnter relies on shared state:
 * focusGained records the text in m_strOrg, and fireDataEnter compares against it. After each
 * DataEnter a short-lived thread re-arms m_blNeedFire after one second, so a focus loss right
 * after Enter or Tab does not fire twice.
 */
package com.df.beans.DSJTextField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSInterface.DSIEditableStringData;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSPlainDocument.DSPlainDocument;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJTextField extends JTextField implements DSITextLimit,DSIEditableStringData {
	/**
	 * Both borders are built lazily by setDBorder and rebuilt by setcolorBorder.
	 */
	Border m_borderCapture = null;
	Border m_borderNormal = null;
	public Color m_colorBorder = DSDefaultProperty.colorBorder;
	int m_nTextLimit = 0;
	public int m_FKeyMask = 0; //标志接受哪些FKey  如：0x0001 接受F1。
	private Vector m_FKeyListenerList = new Vector();
	public boolean m_blTransDownUp = true;	//是否教换上下键为Tab键
	/**
	 * Cleared by each DataEnter and set again one second later; focusLost fires only while it is
	 * true.
	 */
	boolean m_blNeedFire = true;
	public void addFKeyListener(FKeyListener l) {
		m_FKeyListenerList.addElement(l);
	}

	public void removeFKeyListener(FKeyListener l) {
		m_FKeyListenerList.removeElement(l);
	}

	/**
	 * Listeners run in registration order on the calling thread. nFKey is the KeyEvent code, for
	 * example VK_F1.
	 */
	public void fireFKey(int nFKey) {
		FKeyEvent ee = new FKeyEvent(this);
		ee.setFKey(nFKey);
		for (int i = 0; i < m_FKeyListenerList.size(); i++) {
			((FKeyListener) m_FKeyListenerList.elementAt(i)).FKey(ee);
		}
	}

	private Vector m_DataEnterListenerList = new Vector();

	public void addDataEnterListener(DataEnterListener l) {
		m_DataEnterListenerList.addElement(l);
	}

	public void removeDataEnterListener(DataEnterListener l) {
		m_DataEnterListenerList.removeElement(l);
	}
	
	/**
	 * Sleeps one second, then re-enables firing on focus loss; an interruption only shortens the
	 * wait.
	 */
	static class TmpThread extends Thread{
		private final DSJTextField owner;
		TmpThread(DSJTextField owner){
			this.owner = owner;
		}
		public void run(){
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			owner.m_blNeedFire = true;
		}
	}
	String m_strOrg = ""; //用来比较是否发生deataenter事件，用来解决重复Dataenter事件的
	/**
	 * When true, the next fireDataEnter goes through even if the text is unchanged, and that call
	 * resets it.
	 */
	boolean m_blMustFireNext = false;
	public void setMustFireDataEnterNext(boolean blMustFireNext){
		m_blMustFireNext = blMustFireNext;
	}
	/**
	 * Example: focus is gained with "12", the user types "123" and presses Enter. The text
	 * differs, so listeners fire and "123" becomes the baseline. The focus loss that follows
	 * within one second is blocked by m_blNeedFire, and a later Enter with "123" unchanged returns
	 * early.
	 */
	public void fireDataEnter() {
		String strNow = getText();
		if(!m_blMustFireNext && strNow.equals(m_strOrg)) return;
		m_strOrg = strNow;
		
		
		m_blMustFireNext = false;
		
		m_blNeedFire = false;
		TmpThread thread = new TmpThread(this);
		thread.start();
		DataEnterEvent ee = new DataEnterEvent(this);
		for (int i = 0; i < m_DataEnterListenerList.size(); i++) {
			((DataEnterListener) m_DataEnterListenerList.elementAt(i))
					.DataEnter(ee);
		}
	}
	public int getTextLimit() {
		return m_nTextLimit;
	}
	public void setTextLimit(int nNewLimit) {
		m_nTextLimit = nNewLimit;
		// A limit of 0 only records the value and keeps the current document. Otherwise the old
		// text is saved and set again, because the new document starts empty.
		if (m_nTextLimit != 0) {
			String strOld = getText();
			setDocument(new DSPlainDocument(m_nTextLimit));
			setText(strOld);
		}
	}

	/**
	 * Return byte mask which FKey can be caught.
	 * 
	 * @return int
	 */
	public int getFKeyMask() {
		return m_FKeyMask;
	}

	public void setFKeyMask(int nMask) {
		m_FKeyMask = nMask;
	}
	/**
	 * Return border color.
	 * 
	 * @return java.awt.Color
	 */
	public java.awt.Color getcolorBorder() {
		return m_colorBorder;
	}
	public void setcolorBorder(java.awt.Color newColor) {
		// Rebuilds both borders with the new colour and shows the normal one, even while the field
		// is hovered or focused.
		m_colorBorder = newColor;
		m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(m_colorBorder, 1), BorderFactory
				.createEmptyBorder(0, 0, 0, 0));
		m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED, Color.white,
						m_colorBorder, Color.black, m_colorBorder),
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setDBorder(0);
	}
	public DSJTextField() {
		super();
		// Exceptions from jbInit are printed rather than thrown, leaving the field partly
		// configured instead of failing construction.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		setFont(DSDefaultProperty.fontNormal);
		setForeground(DSDefaultProperty.colorTextNormal);
		addMouseMotionListener(new DSJTextField_this_mouseMotionAdapter(this));
		setBackground(DSDefaultProperty.backcolorEdit);
		addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				this_focusGained(e);
			}

			public void focusLost(FocusEvent e) {
				this_focusLost(e);
			}
		});
		addMouseListener(new DSJTextField_this_mouseAdapter(this));
		setDBorder(0);
	}
	/**
	 * Up/Down are turned into Shift+Tab/Tab, Enter into Tab; Enter and Tab
	 * fire DataEnter on key press, and masked F1-F10 fire FKey.
	 */
	protected void processKeyEvent(KeyEvent e) {
		int nKeyCode = e.getKeyCode();
		int nID = e.getID();
		// Up and Down are rewritten in place and passed through this method again, so they take
		// the Tab branch and fire DataEnter like a real Tab. Alt, Ctrl or a false m_blTransDownUp
		// leaves them untouched.
		if ( nKeyCode==KeyEvent.VK_UP && !e.isAltDown()&& !e.isControlDown()
				&& m_blTransDownUp) {
			e.setModifiers(e.getModifiers() | KeyEvent.SHIFT_MASK);
			e.setKeyCode(KeyEvent.VK_TAB);
			processKeyEvent(e);
			return;
		} else if (nKeyCode ==KeyEvent.VK_DOWN && !e.isAltDown()
				&& !e.isControlDown() && m_blTransDownUp) {
			e.setKeyCode(KeyEvent.VK_TAB);
			processKeyEvent(e);
			return;
		} else if (nKeyCode ==KeyEvent.VK_ENTER) {
			// Enter continues into the superclass as a Tab. DataEnter fires only on KEY_PRESSED,
			// not on release or typed events.
			e.setKeyCode(KeyEvent.VK_TAB);
			if(nID==KeyEvent.KEY_PRESSED){
				fireDataEnter();
			}
			
			super.processKeyEvent(e);
			return;
		} else if (nKeyCode ==KeyEvent.VK_TAB) {
			if(nID==KeyEvent.KEY_PRESSED){
				fireDataEnter();
			}
			super.processKeyEvent(e);
			return;
		}
		// A function key fires only on press, with no modifier, and when its bit from
		// FKeyEvent.getKeyMask is set in m_FKeyMask. A fired press is not passed to the
		// superclass, but releases of the same key still are.
		if (nKeyCode >= KeyEvent.VK_F1 && nKeyCode <= KeyEvent.VK_F10
				&& nID ==KeyEvent.KEY_PRESSED && !e.isAltDown()
				&& !e.isShiftDown() && !e.isControlDown()
				&& (m_FKeyMask & FKeyEvent.getKeyMask(nKeyCode)) != 0) {
			fireFKey(nKeyCode);
			return;
		}
		super.processKeyEvent(e);
	}
	/**
	 * nType 0 sets the normal line border, 1 the lowered bevel border.
	 */
	private void setDBorder(int nType) {
		if (nType == 0) {
			// Lazy creation lets jbInit show the normal border before any colour is set. nType
			// values other than 0 and 1 do nothing.
			if (m_borderNormal == null) {
				m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory
						.createLineBorder(m_colorBorder, 1), BorderFactory
						.createEmptyBorder(0, 0, 0, 0));
			}
			setBorder(m_borderNormal);
		} else if (nType == 1) {
			if (m_borderCapture == null) {
				m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory
						.createBevelBorder(BevelBorder.LOWERED, Color.white,
								m_colorBorder, Color.black, m_colorBorder),
						BorderFactory.createEmptyBorder(0, 0, 0, 0));
			}
			setBorder(m_borderCapture);
		}
	}
	void this_mouseEntered(MouseEvent e) {
		if (isEnabled() && isEditable()) {
			mySetCursor();
			setDBorder(1);
		}
	}
	void this_mouseExited(MouseEvent e) {
		if (isEnabled() && isEditable()) {
			// The bevel stays while the field has focus, so the mouse leaving does not hide the
			// focus indication.
			if (!hasFocus()) {
				setDBorder(0);
			}
		}
	}
	void this_focusGained(FocusEvent e) {
		setDBorder(1);
		// The text at focus time becomes the DataEnter baseline. The caret is placed at the end
		// and all text is selected, so typing replaces it.
		m_strOrg = getText();
		int nLength = getText().length();
		this.setCaretPosition(nLength);
		setSelectionStart(0);
		setSelectionEnd(nLength);
	}	
	void this_focusLost(FocusEvent e) {
		// Skipped within one second of a previous DataEnter, for example the one Enter or Tab just
		// fired.
		if(m_blNeedFire) fireDataEnter();
		setDBorder(0);
	}
	public void paint(Graphics g) {
		super.paint(g);
		// Debug aid that outlines limited fields in red.
		if (m_nTextLimit != 0 && DSDefaultProperty.m_blDebug) {
			Rectangle rc = getBounds();
			g.setColor(Color.red);
			g.drawRect(0, 0, rc.width - 1, rc.height - 1);
		}
	}
	void mySetCursor() {
		if (isEnabled() && isEditable()) {
			setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
	}
	void this_mouseMoved(MouseEvent e) {
	}
	void this_mouseClicked(MouseEvent e) {
		mySetCursor();
	}
	/**
	 * Keeps only the text before the first line break.
	 */
	public void setText(String strText) {
		// Example: "ab\ncd" is shown as "ab". A null value is passed unchanged to JTextField.
		if (strText != null) {
			int nIndex = strText.indexOf("\n");
			if (nIndex >= 0) {
				String strTextNew = strText.substring(0, nIndex);
				super.setText(strTextNew);
				return;
			}
		}
		super.setText(strText);
	}
}
