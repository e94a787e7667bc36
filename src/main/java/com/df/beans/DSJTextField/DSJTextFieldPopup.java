/*
 * Wraps a text field and a small "..." button into one panel that acts as a single editable string
 * control. The panel's text, font, colours, limit and listener methods pass through to the inner
 * editor, and the border colour and enabled state go to the button as well. Pressing F2 in the
 * editor or clicking the button notifies the registered F-key listeners with key code VK_F2. The
 * custom layout manager sizes the button as a square (at most 25 pixels wide) at the right edge
 * and gives the editor the rest of the width.
 */
package com.df.beans.DSJTextField;

import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSInterface.DSIEditableStringData;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * FileName: DSJTextFieldPopup </BR>
 * Description: ...按钮功能通过F2实现</BR>
 * 
 */
public class DSJTextFieldPopup extends BeanPanel implements DSITextLimit,
		DSIEditableStringData, DSIRemoveAll {

	/**
	 * Replacement key code for Tab and Enter in the editor; 0 turns the replacement off, so those
	 * keys reach the text field as usual.
	 */
	int m_nNewTabKeyCode = 0;

	public int m_FKeyMask = FKeyEvent.FKEYMASK_F2;

	/**
	 * @return the m_FKeyMask
	 */
	public int getFKeyMask() {
		return m_FKeyMask;
	}

	/**
	 * @param nMask
	 *            the m_FKeyMask to set
	 */
	public void setFKeyMask(int nMask) {
		m_FKeyMask = nMask;
	}

	/**
	 * Listeners are kept in `m_FKeyListenerList` and called in the order they were added.
	 */
	public void addFKeyListener(FKeyListener l) {
		m_FKeyListenerList.addElement(l);
	}

	public void setMustFireDataEnterNext(boolean blMustFireNext) {
		m_editor.setMustFireDataEnterNext(blMustFireNext);
	}

	public void removeFKeyListener(FKeyListener l) {
		m_FKeyListenerList.removeElement(l);
	}

	public void addDataEnterListener(DataEnterListener l) {
		m_editor.addDataEnterListener(l);
	}

	public void removeDataEnterListener(DataEnterListener l) {
		m_editor.removeDataEnterListener(l);
	}

	public void fireDataEnter() {
		m_editor.fireDataEnter();
	}

	/**
	 * Places the editor and the button inside the panel's insets, with the button taking the full
	 * inner height.
	 */
	public class this_LayoutManager implements LayoutManager {
		// 一下几个简单方法
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			return new Dimension(50, 20);
		}

		public Dimension minimumLayoutSize(Container parent) {
			return new Dimension(50, 20);
		}

		/**
		 * 布局，主要布局算法
		 */
		public void layoutContainer(Container parent) {
			// 先取得容器大小
			BeanPanel panel = (BeanPanel) parent;
			int width = panel.getWidth();
			int height = panel.getHeight();
			Insets insets = DSJTextFieldPopup.this.getInsets();

			// Example: a 200x24 panel with insets of 2 on every side gives a 20-pixel-high button,
			// a width of min(20, 25) = 20, an editor 176 wide at x = 2, and the button at x = 178.
			int buttonHeight = height - (insets.top + insets.bottom);
			int buttonWidth = Math.min(buttonHeight, 25);
			int editHeight = buttonHeight;
			int editWidth = width - (insets.left + insets.right) - buttonWidth;

			if (m_Button != null) {
				m_Button.setBounds(
						width - (insets.right + buttonWidth), insets.top,
						buttonWidth, buttonHeight);
			}
			if (m_editor != null) {
				m_editor.setBounds(insets.left, insets.top, editWidth,
						editHeight);
			}
		}
	}

	/**
	 * Holds `FKeyListener` objects for `fireFKey`; `removeAll` sets it to null.
	 */
	private Vector m_FKeyListenerList = new Vector();

	DSJButton m_Button = new DSJButton();

	/** 通知所有F键监听器 */
	public void fireFKey(int nFKey) {
		// Every listener receives the same event object, with this panel as its source.
		FKeyEvent ee = new FKeyEvent(this);
		ee.setFKey(nFKey);
		for (int i = 0; i < m_FKeyListenerList.size(); i++) {
			((FKeyListener) m_FKeyListenerList.elementAt(i)).FKey(ee);
		}
	}

	/**
	 * The overridden key handling sends Tab or Enter (when Alt is not held) to the tab adapter as
	 * the replacement key code. The key is consumed and `super` is skipped, so the field itself
	 * never sees it. If no adapter is set, the key is simply swallowed.
	 */
	public DSJTextField m_editor = new DSJTextField() {
		public void processKeyEvent(KeyEvent e) {
			if (m_nNewTabKeyCode != 0
					&& (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER)
					&& !e.isAltDown()) {
				e.consume();
				if (m_tabKeyAdapter != null) {
					e.setKeyCode(m_nNewTabKeyCode);
					m_tabKeyAdapter.TabKey(e);
				}
				return;
			}
			super.processKeyEvent(e);
		}
	};

	public void addFocusListener(FocusListener l) {
		// Field initializers run after the superclass constructor, so `m_editor` is still null if
		// this method is called during that constructor.
		if (m_editor != null) {
			m_editor.addFocusListener(l);
		}
	}

	public void setEditable(boolean blEditable) {
		m_editor.setEditable(blEditable);
	}

	public Color getcolorBorder() {
		return m_editor.getcolorBorder();
	}

	public void setcolorBorder(Color newColor) {
		m_editor.setcolorBorder(newColor);
		m_Button.setcolorBorder(newColor);
	}

	public String getText() {
		return m_editor.getText();
	}

	public void setText(String strText) {
		m_editor.setText(strText);
	}

	public Font getFont() {
		return m_editor.getFont();
	}

	public void setFont(Font font) {
		m_editor.setFont(font);
	}

	/**
	 * Both values are read by the editor's `processKeyEvent`. A nonzero code with a null adapter
	 * makes Tab and Enter do nothing.
	 */
	public void setTransTabKeyCode(int nNewTabKeyCode,
			TabKeyAdapter tabKeyAdapter) {
		m_nNewTabKeyCode = nNewTabKeyCode;
		m_tabKeyAdapter = tabKeyAdapter;
	}

	public DSJTextFieldPopup() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Color getcolorEditor() {
		return m_editor.getBackground();
	}

	public void setcolorEditor(Color newColor) {
		m_editor.setBackground(newColor);
	}

	public Color getcolorDropButton() {
		return m_Button.getBackground();
	}

	public void setcolorDropButton(Color newColor) {
		m_Button.setBackground(newColor);
	}

	/**
	 * Neither the panel nor the button takes focus, so keyboard input and focus traversal go to
	 * the editor only.
	 */
	private void jbInit() throws Exception {
		this.setRequestFocusEnabled(false);
		m_Button.setRequestFocusEnabled(false);
		m_Button.setIsFocusTraverseAble(false);
		m_Button.setText("...");

		m_Button.setFont(DSDefaultProperty.fontSmall);

		m_editor.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// 如果按下F2按键
				if (e.getKeyCode() == KeyEvent.VK_F2) {
					fireFKey(KeyEvent.VK_F2);
					e.consume();
				}
			}
		});

		m_Button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Focus moves to the editor before the listeners run, so a click and an F2 press
				// both leave the editor focused when listeners are notified.
				m_editor.requestFocus();
				fireFKey(KeyEvent.VK_F2);
			}
		});

		this.add(m_editor, null);
		this.add(m_Button, null);

		// The layout is set after both children are added, and it places them by field reference
		// rather than by insertion order.
		this.setLayout(new this_LayoutManager());
	}

	// 不此成为焦点。
	public boolean isFocusTraversable() {
		return false;
	}

	public void requestFocus() {
		m_editor.requestFocus();
	}

	public void setEnabled(boolean bl) {
		m_Button.setEnabled(bl);
		m_editor.setEnabled(bl);
		super.setEnabled(bl);
	}

	/**
	 * Besides removing the children, this drops the panel's references to the tab adapter, the
	 * F-key listener list and the button.
	 */
	public void removeAll() {
		super.removeAll();

		m_tabKeyAdapter = null;

		m_FKeyListenerList = null;

		m_Button = null;
	}

	public void setTextLimit(int nNewLimit) {
		m_editor.setTextLimit(nNewLimit);
	}

	public int getTextLimit() {
		return m_editor.getTextLimit();
	}

	TabKeyAdapter m_tabKeyAdapter = null;


}
