/*
 * Turns a DSJComboBox into a cell editor for the JCCellEditor interface: initialize loads a cell
 * value and keeps it in m_ItemOld, isModified and getCellEditorValue read the edit back, and
 * cancelCellEditing puts the original back. Text mode works on items or editor text, while integer
 * mode, chosen with setValueType, works on the selected index. Key adapters installed by jbInit,
 * and later on the editor component through a property listener, pass navigation keys to the
 * enclosing DSLiveTable while the popup is closed. TabKey hands Tab presses to the table's
 * processTabKey.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSJComboBox.DSJComboBox;
import com.df.beans.DSJComboBox.DSMetalComboBoxUI;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.Event.TabKeyAdapter;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.UIManager;

//################################################################################################
public class DSJCComboBoxCellEditor extends DSJComboBox implements JCCellEditor, TabKeyAdapter{
//################################################################################################


	//===========================================================
	// DSJCComboBoxCellEditor()
	//===========================================================
	public DSJCComboBoxCellEditor() {
		// Only this constructor clears the inherited flag; the others keep the superclass setting.
		super.m_blTransUpDown = false;
		try {
		  // A failure in jbInit is only printed, so construction finishes with whatever listeners
		  // were installed before the failing step.
		  jbInit();
		}
	  catch(Exception ex) {
      ex.printStackTrace();
    }
	} // End DSJCComboBoxCellEditor();

	//===========================================================
	// DSJCComboBoxCellEditor(Object[] items)
	//===========================================================
	public DSJCComboBoxCellEditor(Object [] items){
		super(items);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
	} // End DSJCComboBoxCellEditor(Object[] items);

	//===========================================================
	// DSJCComboBoxCellEditor(Vector items)
	//===========================================================
	public DSJCComboBoxCellEditor(Vector items){
		super(items);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
	} // End DSJCComboBoxCellEditor(Vector items);

	//===========================================================
	// DSJCComboBoxCellEditor(ComboBoxModel aModel)
	//===========================================================
	public DSJCComboBoxCellEditor(ComboBoxModel aModel){
		super(aModel);
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
	} // End DSJCComboBoxCellEditor(ComboBoxModel aModel);

	//===========================================================
	// TabKey – implements interface TabKeyAdapter
	//===========================================================
	public void TabKey(KeyEvent e){
		// Acts on key presses only. The table is the grandparent, two containers up, and any other
		// grandparent makes the call do nothing.
		if(e.getID()==KeyEvent.KEY_PRESSED){
			Component cp = getParent().getParent();
			if(cp instanceof DSLiveTable){
				DSLiveTable table = (DSLiveTable)cp;
				table.processTabKey(e);
				return;
			}			
		}
	} // End TabKey(KeyEvent e);

	//===========================================================
	// CellEditor Pasarela
	//===========================================================
	//-----------------------------------------------------------------------
	//   
	Component m_ComboBoxEditor=null;
	/**
	 * Only an editable combo gets the adapter here. The stored editor component, once non-null,
	 * tells this_propertyChange not to install it again.
	 */
	private void setEditorListener(){
		if(this.isEditable()){
			m_ComboBoxEditor = this.getEditor().getEditorComponent();
			m_ComboBoxEditor.addKeyListener(new this_KeyAdapter(this,m_ComboBoxEditor));
		}
	} // End setEditorListener();

	//-----------------------------------------------------------------------
	//   
	void this_propertyChange(PropertyChangeEvent e) {
		// Runs on every property change but acts only once: when the combo is editable and has no
		// editor adapter yet, as after a later setEditable(true).
		if(this.isEditable() && m_ComboBoxEditor==null){
			setEditorListener();
			if(super.m_nTextLimit>0)this.setTextLimit(super.m_nTextLimit);	
		}		
	} // End this_propertyChange(PropertyChangeEvent e);

	//-----------------------------------------------------------------------
	//   
	boolean m_blIntValue=false;
	/**
	 * Integer mode forces the combo non-editable, since that mode reads and writes the selected
	 * index; switching back does not restore editability.
	 */
	public void setValueType(boolean blIntValue){
		m_blIntValue=blIntValue;
		if(m_blIntValue)this.setEditable(false);
	}
	
	//-----------------------------------------------------------------------
	//   
	private void jbInit() throws Exception {
		// Under a look-and-feel whose name contains Metal the UI must be a DSMetalComboBoxUI, or
		// the cast throws and the later setup steps are skipped.
		String strlfName = UIManager.getLookAndFeel().getName();
		if (strlfName.indexOf("Metal") >=0){
			DSMetalComboBoxUI ui = (DSMetalComboBoxUI)this.getUI();
			ui.setTransTabKeyCode(KeyEvent.VK_TAB,this);
		}
		if(this.isEditable())setEditorListener();
		// Adapters on the first child, on the combo and, when editable, on the editor catch
		// navigation keys wherever focus sits. A combo without children throws here, which skips
		// the property listener below.
		Component[] cp = this.getComponents();
		cp[0].addKeyListener(new this_KeyAdapter(this,cp[0]));
		// A combo that is not editable holds the focus itself, so it gets the adapter as well.
		this.addKeyListener(new this_KeyAdapter(this,this));
		this.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				this_propertyChange(e);
			}
		});
	} // End jbInit();

	//-----------------------------------------------------------------------
	//   
class this_KeyAdapter extends KeyAdapter {
	DSJCComboBoxCellEditor m_cb=null;
	Component m_cp=null;
  public this_KeyAdapter(DSJCComboBoxCellEditor cb,Component cp) {
		m_cb = cb;
		m_cp = cp;
  } // End this_KeyAdapter(DSJCComboBoxCellEditor cb, Component cp);

  //-----------------------------------------------------------------------
  //   
  public void keyPressed(KeyEvent e) {
		int nKeyCode = e.getKeyCode();
		e.getID();
		// Forwards Tab, Enter, Up, Down, Page Up, Page Down, F3, F4, and Home or End only with
		// Control. Nothing is forwarded with Alt held or while the popup is open, which keeps the
		// arrows and Enter for the list.
		if((nKeyCode == KeyEvent.VK_TAB ||
				nKeyCode == KeyEvent.VK_ENTER ||
				nKeyCode == KeyEvent.VK_UP ||
				nKeyCode == KeyEvent.VK_DOWN ||
				nKeyCode == KeyEvent.VK_PAGE_UP ||
				nKeyCode == KeyEvent.VK_PAGE_DOWN ||
				nKeyCode == KeyEvent.VK_F3 ||
				nKeyCode == KeyEvent.VK_F4 ||
				(e.isControlDown() && (nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END)) 
			 )&& !e.isAltDown() && !m_cb.isPopupVisible()){
			Component cp = m_cb.getParent().getParent();
			if(cp instanceof DSLiveTable){
				DSLiveTable table = (DSLiveTable)cp;
				// Consuming keeps the combo from acting on the same key as well. With no
				// DSLiveTable grandparent the key stays with the combo.
				table.dispatchEvent(e);
    		e. consume();
				return;
			}						
		}
  }
} // End class this_KeyAdapter extends KeyAdapter{

	protected JCCellEditorSupport support = new JCCellEditorSupport();
	
	//-----------------------------------------------------------------------
	//   
	Object m_ItemOld = null;
	/**
	 * Loads the cell value. In text mode the selection is cleared first so a value that is not in
	 * the list does not leave a stale item selected. In integer mode an Integer value selects its
	 * index and any other value clears the selection. Exceptions are swallowed, so a bad value
	 * leaves the combo unchanged.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o){
		if(!m_blIntValue){
			try{
				this.setSelectedIndex(-1);
				if(this.isEditable()){
					this.getEditor().setItem(o);					
				}else{
					this.setSelectedItem(o);
				}
			}catch(Exception e){}
		}else{ // mode integer
			try{
				// An Integer is used as the index: 2 selects the third item, while 7 in a
				// five-item list throws and is swallowed.
				this.setSelectedIndex(o instanceof Integer ? (Integer)o : -1);
			}catch(Exception e){}
		}
		// The original is kept even when loading failed, so isModified and cancelCellEditing work
		// against exactly what the table passed in.
		m_ItemOld = o;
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
		Object o ; 
		boolean blModified=true;
		if(!m_blIntValue){
			if(this.isEditable()){
				o=this.getEditor().getItem();
			}else{
				o=this.getSelectedItem();
			}
			// An original Integer 5 and editor text "5" compare equal, so there is no change; a
			// null original makes any String count as changed.
			if(o instanceof String){
				// Text is compared with the original value's text, whatever its type.
				String old=(m_ItemOld==null)?null:m_ItemOld.toString();
				return !o.equals(old);			
			}else{
				// A null current value, such as nothing selected in a non-editable combo, reports
				// no change.
				return o!=null && !o.equals(m_ItemOld);
			}
		}else{
			blModified = false;
			try{
				// A non-Integer original counts as -1. A null original with nothing selected gives
				// no change, original 2 with index 3 gives a change, and an exception gives no
				// change.
				blModified = (this.getSelectedIndex()!=(m_ItemOld instanceof Integer ? ((Integer)m_ItemOld).intValue() : -1));
			}catch(Exception e){
			}
			return blModified;
		}
	} // End isModified();
	
	//-----------------------------------------------------------------------
	//   
	public Object getCellEditorValue() {
		if(m_blIntValue){
			return Integer.valueOf(this.getSelectedIndex());
		}else if(this.isEditable()){
			return this.getEditor().getItem();
		}else{
			return this.getSelectedItem();
		}
	} // End getCellEditorValue();

	//-----------------------------------------------------------------------
	//   
	public boolean stopCellEditing() {
		// Every value is accepted without any check.
		return true;
	} // End stopCellEditing();
	
	//-----------------------------------------------------------------------
	//   
	public void cancelCellEditing() {
		// Restores the original the way its mode loaded it, but without clearing the selection
		// first.
		if(m_blIntValue){
			this.setSelectedIndex(m_ItemOld instanceof Integer ? (Integer)m_ItemOld : -1);
		}else if(this.isEditable()){
			this.getEditor().setItem(m_ItemOld);
		}else{
			this.setSelectedItem(m_ItemOld);
		}
	} // End cancelCellEditing();
	
	JCKeyModifier[] m_keys = null;
	/**
	 * A closed popup reserves no keys, so the arrows reach the table. An open one reserves Left,
	 * Right, Down and Up, in an array built once and then reused.
	 */
	public JCKeyModifier[] getReservedKeys(){
		if(!this.isPopupVisible())return null;
		if(m_keys!=null) return m_keys;
		m_keys= new JCKeyModifier[4];
		m_keys[0] = new JCKeyModifier(KeyEvent.VK_LEFT);
		m_keys[1] = new JCKeyModifier(KeyEvent.VK_RIGHT);
		m_keys[2] = new JCKeyModifier(KeyEvent.VK_DOWN);
		m_keys[3] = new JCKeyModifier(KeyEvent.VK_UP);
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
	
} // End DSJCComboBoxCellEditor;
