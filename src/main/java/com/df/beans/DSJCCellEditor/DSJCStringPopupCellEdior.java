/*
 * Lets a JClass table cell be edited as a String through the DSJTextFieldPopup field. initialize
 * loads the cell text and keeps a copy in m_ItemOld; isModified, getCellEditorValue and
 * cancelCellEditing then compare against, read from, or restore that copy. Navigation keys reach
 * the enclosing DSLiveTable three ways: Tab through TabKey, other presses in the inner m_editor
 * through this_KeyAdapter, and events on this component through processKeyEvent. Each way looks
 * for the table two parents up and leaves the key alone when that is not a DSLiveTable.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSJTextField.DSJTextFieldPopup;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//*****************************************
// 使用用途: 表格的编辑器,用于JCTABLE中
//*****************************************

public class DSJCStringPopupCellEdior extends DSJTextFieldPopup implements JCCellEditor, com.df.beans.Event.TabKeyAdapter {

    /**
     * Attaches this_KeyAdapter to the inner m_editor and passes this object, as the TabKeyAdapter,
     * with VK_TAB to setTransTabKeyCode, so Tab presses arrive at TabKey.
     */
    public DSJCStringPopupCellEdior() {
    	// 设定编辑区
    	super.m_editor.m_blTransDownUp = false;
    	super.m_editor.addKeyListener(new this_KeyAdapter(this, super.m_editor));

    	// 设定转发的Tab键事件
    	setTransTabKeyCode(KeyEvent.VK_TAB,this);
    }

    public void TabKey(KeyEvent e) {
    	// Only the press is handed to processTabKey, so a Tab is passed on once, not again on
    	// release.
    	if (e.getID()==KeyEvent.KEY_PRESSED){
	    	Component cp = this.getParent().getParent();
	    	if (cp instanceof DSLiveTable) {
	    		DSLiveTable table = (DSLiveTable) cp;
	    		table.processTabKey(e);	// 交给DSLiveTable处理
	    	}
    	}
    }

    
	class this_KeyAdapter extends KeyAdapter {
		DSJCStringPopupCellEdior m_cb=null;
		Component m_cp=null;
		public this_KeyAdapter(DSJCStringPopupCellEdior cb,Component cp) {
			m_cb=cb;
			m_cp=cp;
		}
		/**
		 * With Alt up, presses of Up, Down, PageUp, PageDown, F3, F4, Enter and Ctrl+Home/End in
		 * m_editor are redispatched to the DSLiveTable; any other key, or a missing table, leaves
		 * the event to the text field.
		 */
		public void keyPressed(KeyEvent e) {
			int nKeyCode=e.getKeyCode();
			int nIDevent=e.getID();

			// Tab 键由 TabKey 处理
			if (nKeyCode==KeyEvent.VK_TAB) {
				return;
			}
		    // 应该传到基础面板上的事件
			if ( ( nKeyCode == KeyEvent.VK_UP    || nKeyCode == KeyEvent.VK_DOWN  ||
				   nKeyCode == KeyEvent.VK_PAGE_UP   || nKeyCode == KeyEvent.VK_PAGE_DOWN ||
				   nKeyCode == KeyEvent.VK_F3    || nKeyCode == KeyEvent.VK_F4  ||
				   nKeyCode  == KeyEvent.VK_TAB ||
				   nKeyCode  == KeyEvent.VK_ENTER  ||
				   e.isControlDown() && (nKeyCode==KeyEvent.VK_HOME || nKeyCode==KeyEvent.VK_END)  ) && !e.isAltDown()) {

	    		Component cp=m_cb.getParent().getParent();

	    		if (cp instanceof DSLiveTable) {
					DSLiveTable table = (DSLiveTable) cp;
					table.dispatchEvent(e);
					// Consuming stops m_editor from also acting on a key the table has already
					// received.
					e.consume();
					return;
				}

			}

		}

	}

    
	/**
	 * Covers events on this component itself. KEY_TYPED events carry VK_UNDEFINED and never match,
	 * so only pressed and released navigation keys go to the table; unlike the listener, Alt is
	 * not checked and the event is not consumed.
	 */
	public void processKeyEvent(KeyEvent e) {
		int nKeyCode=e.getKeyCode();

	    if ( nKeyCode == KeyEvent.VK_TAB       ||
	         nKeyCode == KeyEvent.VK_ENTER     ||
   	         nKeyCode == KeyEvent.VK_UP        ||
	         nKeyCode == KeyEvent.VK_DOWN      ||
   	         nKeyCode == KeyEvent.VK_PAGE_UP   ||
	         nKeyCode == KeyEvent.VK_PAGE_DOWN ||
	         nKeyCode == KeyEvent.VK_F3        ||
	         nKeyCode == KeyEvent.VK_F4        ||
	         (e.isControlDown() && ( nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END ))) {
	    	
	    	Component cp=this.getParent().getParent();
	    	if (cp instanceof DSLiveTable) {
				DSLiveTable table = (DSLiveTable) cp;
				table.dispatchEvent(e);	// 交给DSLiveTable处理
				return;
			}
		}	// if

		// Keys not forwarded keep the popup field's own handling.
		super.processKeyEvent(e);
	}	// processKeyEvent


	/**
	 * Holds the cell editor listeners added and removed below.
	 */
	protected JCCellEditorSupport support = new JCCellEditorSupport();

	String m_ItemOld=null;				// 备份一下初始值

	/**
	 * A non-String value, including null, changes nothing, so m_ItemOld keeps whatever an earlier
	 * call stored.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
		if (value instanceof String) {
			super.m_editor.setText((String)value);
			super.m_editor.setFont(info.getFont());
			m_ItemOld=(String)value;
		}
	}

	public Component getComponent() {
		return this;
	}

	public boolean isModified() {
		// With no stored original the edit always counts as modified; otherwise an exact text
		// comparison decides, e.g. "abc" edited to "abc " is modified.
		if (m_ItemOld==null) return true;
		return ! (super.m_editor.getText().equals(m_ItemOld));
	}

	public Object getCellEditorValue() {
		return super.m_editor.getText();
	}

	/**
	 * Never vetoes ending an edit; the text is taken as it stands.
	 */
	public boolean stopCellEditing() {
		return true;
	}

	/**
	 * Puts the stored original back; with none stored the current text stays.
	 */
	public void cancelCellEditing() {
		if (m_ItemOld != null) {
			super.m_editor.setText(m_ItemOld);
		}
	}

	/**
	 * Left and Right are reported as the editor's reserved keys, so the editor keeps them rather
	 * than the table.
	 */
	static final JCKeyModifier m_keys[] = new JCKeyModifier[] {
		new JCKeyModifier(KeyEvent.VK_LEFT),
		new JCKeyModifier(KeyEvent.VK_RIGHT)
	};

	public JCKeyModifier[] getReservedKeys() {
		return m_keys;
	}

	public void addCellEditorListener(JCCellEditorListener l) {
		support.addCellEditorListener(l);
	}

	public void removeCellEditorListener(JCCellEditorListener l) {
		support.removeCellEditorListener(l);
	}
	  
}
