/*
 * Text-area cell editor: initialize loads a String value and keeps it in m_ItemOld for isModified
 * and cancelCellEditing, and getCellEditorValue returns the current text. Tab, the paging keys,
 * F3, F4 and Control+Home/End are handed to an enclosing DSLiveTable. The set of keys reported as
 * reserved depends on the value getLinePosType returns.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSJTextArea.DSJTextArea;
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
public class DSJCMultilineCellEditor extends DSJTextArea implements JCCellEditor{
//################################################################################################
	/**
	 * DSJCMultilineCellEditor
	 */
	public DSJCMultilineCellEditor() {
		super.m_blIsTableCell=true;
	} // End DSJCMultilineCellEditor();	
	
	//===========================================================
	// processKeyEvent(KeyEvent e)
	//===========================================================
	public void processKeyEvent(KeyEvent e){
		int nKeyCode = e.getKeyCode();
		// Enter, Up and Down are absent from this list, so they stay in the text area and are
		// processed there.
		if(nKeyCode == KeyEvent.VK_TAB ||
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
				// Without a DSLiveTable grandparent, these keys are processed by the text area
				// like any other key.
				super.processKeyEvent(e);
				return;
			}			
		}
		super.processKeyEvent(e);
	} // End processKeyEvent(KeyEvent e);

	/**
	 * Keeps the listeners added and removed through the two listener methods below.
	 */
	protected JCCellEditorSupport support = new JCCellEditorSupport();
	
	//-----------------------------------------------------------------------
	//   
	String m_ItemOld = null;
	/**
	 * Only a String value is loaded. Any other value starts the text empty with a null original,
	 * and a null original makes isModified always report a change.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o){
		if(o instanceof String){
			this.setText((String)o);
			m_ItemOld=(String)o;
		}else{
			this.setText("");
			m_ItemOld=null;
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
		// Comparison is exact, so text edited from "ab" to "abc" and back to "ab" reports no
		// change, while "Ab" reports one.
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
		// With a null original, left by a non-String value, cancel keeps the typed text in place.
		if(m_ItemOld!=null)this.setText(m_ItemOld);
	} // End cancelCellEditing();
	
	/**
	 * The four key sets differ only in Up and Down. Left, Right and Enter are in every one, so
	 * Enter is always reserved for the text area.
	 */
	static final JCKeyModifier[] m_keys =	{new JCKeyModifier(KeyEvent.VK_LEFT),
																 new JCKeyModifier(KeyEvent.VK_RIGHT),
																 new JCKeyModifier(KeyEvent.VK_UP),
																 new JCKeyModifier(KeyEvent.VK_DOWN),
																 new JCKeyModifier(KeyEvent.VK_ENTER)};
	static final JCKeyModifier[] m_keys1 =	{new JCKeyModifier(KeyEvent.VK_LEFT),
																  new JCKeyModifier(KeyEvent.VK_RIGHT),
																  new JCKeyModifier(KeyEvent.VK_UP),
																  new JCKeyModifier(KeyEvent.VK_ENTER)};
	static final JCKeyModifier[] m_keys2 =	{new JCKeyModifier(KeyEvent.VK_LEFT),
																 new JCKeyModifier(KeyEvent.VK_RIGHT),
																 new JCKeyModifier(KeyEvent.VK_DOWN),
																 new JCKeyModifier(KeyEvent.VK_ENTER)};
	static final JCKeyModifier[] m_keys3 =	{new JCKeyModifier(KeyEvent.VK_LEFT),
																 new JCKeyModifier(KeyEvent.VK_RIGHT),
																 new JCKeyModifier(KeyEvent.VK_ENTER)};
	public JCKeyModifier[] getReservedKeys(){
		// The value picks the set: 0 gives Left, Right and Enter, 1 adds Down, 2 adds Up, and any
		// other value adds both.
		int nPos=this.getLinePosType();
		if(nPos==0){
			return m_keys3;
		}else if(nPos==1){
			return m_keys2;
		}else if(nPos==2){	
			return m_keys1;
		}else{
			return m_keys;		
		}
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
	
} // End class DSJCMultilineCellEditor extends DSJTextArea implements JCCellEditor;
