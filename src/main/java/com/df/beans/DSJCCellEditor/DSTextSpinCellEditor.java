/*
 * Edits a table cell whose value is an Integer index into the text array given to the constructor,
 * shown through DSTextSpin. initialize selects that index and stores it; isModified,
 * getCellEditorValue and cancelCellEditing compare against, return, or restore the current index.
 * Navigation keys reach the enclosing DSLiveTable three ways: Tab through TabKey, other presses in
 * m_editor through this_KeyAdapter, and events on this component through processKeyEvent.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.DSTextSpin.DSTextSpin;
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

public class DSTextSpinCellEditor  extends DSTextSpin implements  JCCellEditor, com.df.beans.Event.TabKeyAdapter {
    
    /**
     * The key listener can only be attached after super has built m_editor; VK_TAB is then routed
     * back to TabKey by passing this object to setTransTabKeyCode.
     */
    public DSTextSpinCellEditor(String[] aTextArray, int initTextItemIdx) {
    	super(aTextArray,initTextItemIdx);
		super.m_editor.addKeyListener(new this_KeyAdapter(this, super.m_editor));

    	setTransTabKeyCode(KeyEvent.VK_TAB,this);
    }

    public void TabKey(KeyEvent e) {
    	// Only the press is handed to processTabKey, so a Tab is passed on once.
    	if (e.getID()==KeyEvent.KEY_PRESSED){
			Component cp = this.getParent().getParent();
	    	if (cp instanceof DSLiveTable) {
	    		DSLiveTable table = (DSLiveTable) cp;
	    		table.processTabKey(e);	// 交给DSLiveTable处理
	    	}
    	}
    }

    
	class this_KeyAdapter extends KeyAdapter {
		DSTextSpinCellEditor m_cb=null;
		Component m_cp=null;
		public this_KeyAdapter(DSTextSpinCellEditor cb,Component cp) {
			m_cb=cb;
			m_cp=cp;
		}

		/**
		 * With Alt up, presses of Up, Down, PageUp, PageDown, F3, F4, Enter and Ctrl+Home/End go
		 * to the DSLiveTable and are consumed; without a DSLiveTable two parents up, m_editor
		 * keeps them.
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
				   nKeyCode == KeyEvent.VK_PAGE_UP   || nKeyCode == KeyEvent.VK_PAGE_DOWN  ||
				   nKeyCode == KeyEvent.VK_F3    || nKeyCode == KeyEvent.VK_F4 ||
				   nKeyCode  == KeyEvent.VK_TAB ||
				   nKeyCode  == KeyEvent.VK_ENTER  ||
				   e.isControlDown() && (nKeyCode==KeyEvent.VK_HOME || nKeyCode==KeyEvent.VK_END)  ) && !e.isAltDown()) {

	    		Component cp=m_cb.getParent().getParent();

	    		if (cp instanceof DSLiveTable) {
					DSLiveTable table = (DSLiveTable) cp;
					table.dispatchEvent(e);
					e.consume();
					return;
				}

			}

		}

	}

    
	/**
	 * Same key set for events on this component, but with no Alt check and no consume; anything
	 * not sent to the table goes to DSTextSpin.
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

		super.processKeyEvent(e);
	}	// processKeyEvent

	

	protected JCCellEditorSupport support = new JCCellEditorSupport();

	Object m_ItemOld=null;				// 备份一下初始值

	/**
	 * The value must be an Integer; any other type makes the cast throw ClassCastException.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
		setCurTextItemIdx((Integer)value);
		
		m_ItemOld = value;
		super.m_editor.setFont(info.getFont());
	}

	public Component getComponent() {
		return this;
	}
	public boolean isModified() {
		// Example: three texts, original index 2, user spins to 0: Integer 2 does not equal
		// Integer 0, so modified. A null original gives false.
		boolean blModified = false;
		if (m_ItemOld instanceof Integer) {
			blModified = ! ( m_ItemOld.equals(new Integer(getCurTextItemIdx())) ); 
		}
		return blModified;
	}
	public Object getCellEditorValue() {
		// Returns the current index boxed, not its text; null when no Integer original is stored.
		Object oValue = null;
		
		if (m_ItemOld instanceof Integer) {
			oValue = new Integer(getCurTextItemIdx());
		}
				
		return oValue;
	}
	/**
	 * Never vetoes ending an edit.
	 */
	public boolean stopCellEditing() {
			return true;
	}
	public void cancelCellEditing() {
		// Reselects the original index; with none stored the spin stays where it is.
		if (m_ItemOld instanceof Integer) {
			setCurTextItemIdx((Integer)m_ItemOld);
		}
	}

	/**
	 * Left and Right are reported as the editor's reserved keys.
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
