/*
 * Edits a numeric table cell with the DSSpin control while keeping the cell's boxed type.
 * initialize loads an Integer, Long, Float or Double through setValue and stores the original
 * object; isModified, getCellEditorValue and cancelCellEditing branch on that object's class, so
 * the result has the type it arrived with. Navigation keys reach the enclosing DSLiveTable three
 * ways: Tab through TabKey, other presses in the inner m_editor through this_KeyAdapter, and
 * events on the spin itself through processKeyEvent. When the component two parents up is not a
 * DSLiveTable, keys stay with the spin.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.DSSpin.DSSpin;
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

public class DSSpinCellEditor  extends DSSpin implements  JCCellEditor, com.df.beans.Event.TabKeyAdapter {

    /**
     * Attaches this_KeyAdapter to the inner m_editor and passes this object, as the TabKeyAdapter,
     * with VK_TAB to setTransTabKeyCode, so Tab presses arrive at TabKey.
     */
    public DSSpinCellEditor() {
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
		DSSpinCellEditor m_cb=null;
		Component m_cp=null;
		public this_KeyAdapter(DSSpinCellEditor cb,Component cp) {
			m_cb=cb;
			m_cp=cp;
		}

		/**
		 * With Alt up, presses of Up, Down, PageUp, PageDown, F3, F4, Enter and Ctrl+Home/End in
		 * m_editor go to the DSLiveTable; otherwise the spin's editor keeps them.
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
					// Consumed so m_editor does not also act on a key the table has received.
					e.consume();
					return;
				}

			}
		}

	}
	
	/**
	 * For events on the spin component itself; KEY_TYPED events carry VK_UNDEFINED and never
	 * match, Alt is not checked, and forwarded events are not consumed.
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
	 * Integer and Long set zero decimals on the inner editor; Float and Double keep its current
	 * setting. The font goes to m_editor, the field that shows the number.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object value) {

		if (value instanceof Integer) {
			setValue(((Integer)value).intValue());
			super.m_editor.setM_nDecimals(0);
		} else
		if (value instanceof Long) {
			setValue(((Long)value).longValue());
			super.m_editor.setM_nDecimals(0);
		} else
		if (value instanceof Float) {
			setValue(((Float)value).floatValue());
		} else
		if (value instanceof Double) {
			setValue(((Double)value).doubleValue());
		}

		m_ItemOld = value;
		super.m_editor.setFont(info.getFont());
	}

	public Component getComponent() {
		return this;
	}
	public boolean isModified() {
		// Stays false for an original that is none of the four types. Example: original Double 1.5
		// with the spin now at 2.0 gives true.
		boolean blModified = false;
		if (m_ItemOld instanceof Integer) {
			blModified = ! ( m_ItemOld.equals(new Integer(getValueInt())) ); 
		}else 
		if (m_ItemOld instanceof Long) {
			blModified = ! ( m_ItemOld.equals(new Long(getValueLong())) ); 
		}else
		if (m_ItemOld instanceof Float) {
			blModified = ! ( m_ItemOld.equals(new Float(getValueFloat())) ); 
		}else
		if (m_ItemOld instanceof Double) {
			blModified = ! ( m_ItemOld.equals(new Double(getValueDouble())) ); 
		} 
		return blModified;
	}
	public Object getCellEditorValue() {
		// The result takes the original's type, so an Integer 4 spun to 6 returns Integer 6; any
		// other original gives null.
		Object oValue = null;

		if (m_ItemOld instanceof Integer) {
			oValue = new Integer(getValueInt());
		}else 
		if (m_ItemOld instanceof Long) {
			oValue = new Long(getValueLong());
		}else
		if (m_ItemOld instanceof Float) {
			oValue = new Float(getValueFloat());
		}else
		if (m_ItemOld instanceof Double) {
			oValue = new Double(getValueDouble());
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
		// Restores the original through setValue; other types leave the spin unchanged.
		if (m_ItemOld instanceof Integer) {
			setValue(((Integer)m_ItemOld).intValue());
		}else
		if (m_ItemOld instanceof Long) {
			setValue(((Long)m_ItemOld).longValue());
		}else
		if (m_ItemOld instanceof Float) {
			setValue(((Float)m_ItemOld).floatValue());
		}else
		if (m_ItemOld instanceof Double) {
			setValue(((Double)m_ItemOld).doubleValue());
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
