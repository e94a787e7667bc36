/*
 * Edits a numeric table cell with DSNumberEdit while keeping the cell's boxed type. initialize
 * loads an Integer, Long, Float or Double and stores the original object; isModified,
 * getCellEditorValue and cancelCellEditing each branch on that stored object's class, so the value
 * handed back has the type it arrived with. Navigation keys are passed to the enclosing
 * DSLiveTable by processKeyEvent.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.DSNumberEdit.DSNumberEdit;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;

//*****************************************
// 使用用途: 表格的编辑器,用于JCTABLE中
//*****************************************

public class DSNumberCellEditor extends DSNumberEdit implements JCCellEditor {


	/**
	 * Sends Tab, Enter, Up, Down, PageUp, PageDown, F3, F4 and Ctrl+Home/End to a DSLiveTable
	 * found two parents up; for any other key, or when the grandparent is not a DSLiveTable,
	 * DSNumberEdit handles the event.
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

    
	// 构造函数
	public DSNumberCellEditor() {
		super();
		m_blTransDownUp=false;
	}

	protected JCCellEditorSupport support = new JCCellEditorSupport();

	Object m_ItemOld=null;				// 备份一下初始值

	/**
	 * Integer and Long also force zero decimals; Float and Double keep the current decimal
	 * setting. Any other value, or null, sets nothing, yet is still stored in m_ItemOld.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object value) {
			if (value instanceof Integer) {
				setValue(((Integer)value).intValue());
				setM_nDecimals(0);
			} else
			if (value instanceof Long) {
				setValue(((Long)value).longValue());
				setM_nDecimals(0);
			} else
			if (value instanceof Float) {
				setValue(((Float)value).floatValue());
			} else
			if (value instanceof Double) {
				setValue(((Double)value).doubleValue());
			}

			m_ItemOld = value;
			this.setFont(info.getFont());
	}

	public Component getComponent() {
		return this;
	}
	public boolean isModified() {
		// Starts false, so an original of another type never counts as modified. Example: original
		// Integer 5 with the field now reading 7 gives !5.equals(7), true. Float and Double use
		// equals, which compares bit patterns, so 0.0 and -0.0 differ.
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
		// The result takes the original's type, e.g. a Long 3 edited to 9 comes back as Long 9; an
		// original of any other type gives null.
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
		// Restores the stored original; for other types the field is left as it is.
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
	 * Left and Right are reported to the table as the editor's reserved keys.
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
