/*
 * Text-field cell editor: initialize loads a String cell value and remembers it in m_ItemOld,
 * isModified and cancelCellEditing compare with or restore that original, and getCellEditorValue
 * returns the current text. Navigation keys go to an enclosing DSLiveTable, and Left and Right are
 * the only keys reported as reserved.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSJTextField.DSJTextField;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;

//################################################################################################
public class DSJCStringCellEditor extends DSJTextField implements JCCellEditor{
//################################################################################################

	//===========================================================
	// processKeyEvent(KeyEvent e)
	//===========================================================
	public void processKeyEvent(KeyEvent e){
		int nKeyCode = e.getKeyCode();
		// Enter, Up and Down are forwarded here as well as Tab, the paging keys, F3, F4 and
		// Control+Home/End. Without a DSLiveTable grandparent every key is handled by the field.
		if(nKeyCode == KeyEvent.VK_TAB ||
				nKeyCode == KeyEvent.VK_ENTER ||
				nKeyCode == KeyEvent.VK_UP ||
				nKeyCode == KeyEvent.VK_DOWN ||
				nKeyCode == KeyEvent.VK_PAGE_UP ||
				nKeyCode == KeyEvent.VK_PAGE_DOWN ||
				nKeyCode == KeyEvent.VK_F3 ||
				nKeyCode == KeyEvent.VK_F4 ||
				(e.isControlDown() && (nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END))
				){
			Component cp = getParent().getParent();
			if(cp instanceof DSLiveTable){
				DSLiveTable table = (DSLiveTable)cp;
				table.dispatchEvent(e);
				return;
			}else{
				super.processKeyEvent(e);
				return;
			}			
		}
		super.processKeyEvent(e);
	} // End processKeyEvent(KeyEvent e);

	/**
	 * Stores the listeners passed to addCellEditorListener and removeCellEditorListener.
	 */
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	
	//-----------------------------------------------------------------------
	//   
	String m_ItemOld = null;
	public void initialize(AWTEvent ev, JCCellInfo info, Object o){
		// A non-String value, null included, changes neither the text nor m_ItemOld, so the field
		// keeps what the previous cell left. If no String has ever been loaded, isModified reports
		// a change.
		if(o instanceof String){
			this.setText((String)o);
			m_ItemOld=(String)o;
		}
		this.setFont(info.getFont());
	} // End initialize(AWTEvent ev, JCCellInfo info, Object o);

	//-----------------------------------------------------------------------
	//   
	public Component getComponent() {
		return this;		
	} // End getComponent();

	//-----------------------------------------------------------------------
	//   
	public boolean isModified(){
		// Comparison is exact, so "ab" edited to "abc" and back to "ab" reports no change, while
		// "Ab" reports one.
		if(m_ItemOld==null){
			return true;
		}else{
			return !this.getText().equals(m_ItemOld);
		}
	} // End isModified();
	
	//-----------------------------------------------------------------------
	//   
	public Object getCellEditorValue() {
		return this.getText();
	} // End getCellEditorValue();

	//-----------------------------------------------------------------------
	//   
	public boolean stopCellEditing() {
		return true;
	} // End stopCellEditing();
	
	//-----------------------------------------------------------------------
	//   
	public void cancelCellEditing() {
		// If no String has ever been loaded, there is nothing to restore and the text stays as
		// typed.
		if(m_ItemOld!=null)this.setText(m_ItemOld);
	} // End cancelCellEditing();
	
	/**
	 * Left and Right are the only keys reported as reserved, and they come from one shared static
	 * array.
	 */
	static final JCKeyModifier[] m_keys =	{new JCKeyModifier(KeyEvent.VK_LEFT),
					  															 new JCKeyModifier(KeyEvent.VK_RIGHT)};

	public JCKeyModifier[] getReservedKeys(){		
		return m_keys;
	} // End getReservedKeys();
	
	//-----------------------------------------------------------------------
	//   
	public void addCellEditorListener(JCCellEditorListener l) {
		this.support.addCellEditorListener(l);
	} // End addCellEditorListener(JCCellEditorListener l);
	
	//-----------------------------------------------------------------------
	//   
	public void removeCellEditorListener(JCCellEditorListener l) {
		this.support.removeCellEditorListener(l);
	} // End removeCellEditorListener(JCCellEditorListener l);	
	
} // End class DSJCStringCellEditor extends DSJTextField implements JCCellEditor;
