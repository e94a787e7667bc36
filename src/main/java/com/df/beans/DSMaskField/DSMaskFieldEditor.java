package com.df.beans.DSMaskField;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.Event.TabKeyAdapter;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class DSMaskFieldEditor 
	extends DSMaskField
	implements JCCellEditor
	           , TabKeyAdapter {

	JTextField m_Editor = null;

	public DSMaskFieldEditor() {
		try   {  
			jbInit();  
		}  
		catch (Exception e)   {  
			System.out.println(e);
		}
	}


	public DSMaskFieldEditor(JCValueModel h) {
		super(h);
		try   {  
			jbInit();  
		}  
		catch (Exception e)   {  
			System.out.println(e);
		}
	}

	public DSMaskFieldEditor(JCValueModel h, JCValidator v) {
		super(h, v);
		try   {  
			jbInit();  
		}  
		catch (Exception e)   {  
			System.out.println(e);
		}
	}

	public DSMaskFieldEditor(Class c) {
		super(c);
		try   {  
			jbInit();  
		}  
		catch (Exception e)   {  
			System.out.println(e);
		}
	}

	public DSMaskFieldEditor(Class c, JCValidator v) {
		super(c, v);
		try   {  
			jbInit();  
		}  
		catch (Exception e)   {  
			System.out.println(e);
		}
	}


	/**
	 * Assumes the editor sits two levels inside a DSLiveTable; getParent() throws if the component
	 * has no parent.
	 */
	public void TabKey(KeyEvent e)	{
		if (e.getID() == KeyEvent.KEY_PRESSED)	{
			Component     cp = getParent().getParent();
    
			if(cp instanceof DSLiveTable
				&& cp != null)	{
				DSLiveTable    tb = (DSLiveTable) cp;
				tb.processTabKey(e);
			}
    	}
	}
	
	
	private void setEditorListener()	{
	}
	
    
    void this_propertyChange(PropertyChangeEvent e) {
        if(isEditable() 
			&& m_Editor == null)	{
			setEditorListener();
		}
    }    

    void this_FocusGained(FocusEvent e) 	{
    	super.this_focusGained(e);
    }


    void this_FocusLost(FocusEvent e) 	{
    	super.this_focusLost(e);
    }

    /**
     * Runs after the DSMaskField constructor has set up the editor and the UI. TAB is passed to
     * this component as a TabKeyAdapter.
     */
    private void jbInit() throws Exception   {
		if( this.isEditable() )	{
			setEditorListener();
		}

		DSMaskFieldUI u = (DSMaskFieldUI)this.getUI(); 
		u.setTransTabKeyCode(KeyEvent.VK_TAB, this, true);

			JTextField  jf = (JTextField)getEditor().getEditorComponent();
	         jf.addKeyListener( new this_KeyAdapter(this));

        this.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                this_propertyChange(e);
            }});

        this.addFocusListener(new FocusAdapter()    {
            public void focusGained(FocusEvent e)   {
                this_FocusGained(e);
            }
            public void focusLost(FocusEvent e)   {
                this_FocusLost(e);
            }
        });

    }

	// Passes navigation keys on to the enclosing DSLiveTable
	class this_KeyAdapter extends KeyAdapter	{
		DSMaskFieldEditor    m_cb = null;

		public this_KeyAdapter(DSMaskFieldEditor cb)	{
			super();
			m_cb = cb;
		}

        public void keyPressed(KeyEvent e)	{
        	
            Component     cp;     
            int         nKeyCode = e.getKeyCode();
            int         nID = e.getID();

            // Table navigation keys leave the cell editor. With Alt held they are left to the
            // field itself.
            if (   nKeyCode == KeyEvent.VK_TAB
						|| nKeyCode == KeyEvent.VK_ENTER
					|| nKeyCode == KeyEvent.VK_UP
					|| nKeyCode == KeyEvent.VK_DOWN
					|| nKeyCode == KeyEvent.VK_PAGE_UP
					|| nKeyCode == KeyEvent.VK_PAGE_DOWN
					|| nKeyCode == KeyEvent.VK_F3
					|| nKeyCode == KeyEvent.VK_F4
					|| (e.isControlDown() == true
							&& (nKeyCode == KeyEvent.VK_HOME
								|| nKeyCode == KeyEvent.VK_END)))	{			
                 if(e.isAltDown() == true)
                    return;

				cp = m_cb.getParent().getParent();
                
                if(cp instanceof DSLiveTable)    {
                    DSLiveTable         tb = (DSLiveTable)cp;

                    // TAB goes through the table's tab handling; the other keys are re-dispatched
                    // to the table. Each is consumed so the field does not act on it too.
                    if(nKeyCode == KeyEvent.VK_TAB)	{  
                		tb.processTabKey(e);
                	}
                	else	{
                		tb.dispatchEvent(e);
                	}
                   e.consume();
                   return;
                }
            }
        }
	}

/**
   * Support object (for comply with the JCCellEditor).
   */

  protected JCCellEditorSupport support = new JCCellEditorSupport();

  /**
   * This method is called when a cell value is requested
   * for editing
   * @param event AWT event used to generate the request
   * @param info cell information for the cell that will be edited
   * @param value actual cell value that is going to be set
   */
  public void initialize(AWTEvent event, JCCellInfo info, Object value) {
    setValue(value);
    setBackground(info.getBackground());
    setForeground(info.getForeground());

    if (info.isEditable()) {
      setBackground(info.getBackground().brighter());
    }
  }

 /**
   * This method returns the GUI component acting as the cell editor.
   * @return Component the cell editor
   */
  public Component getComponent() {
    return this;
  }

  /**
   * This method returns the object value of the editor object.
   * @return Object value of the cell
   */
  public Object getCellEditorValue(){
    // Commits first so text that is still being typed is part of the returned value.
    commitEdit();
    return getValue();
  }//end getCellEditorValue

   /**
   * This method is called to determine if the cell editor object
   * was modified
   * @return boolean true if the cell editor object was modified,
   * false otherwise
   */
  public boolean isModified() {
      // Always reports a change, so the table always takes the editor's value.
      return true;
  }

  /**
   * This method is called to notify the cell editor object to
   * stop editing.
   * @return boolean true if editing was stopped, false otherwise
   */
  public boolean stopCellEditing() {
    // this method can be used to perform data edit checks
    return true;
  }

  /**
   * This method is called to notify the cell editor object to
   * cancel editing.
   */
  public void cancelCellEditing() {}

  /**
   * This method is used to get a set keys for which the cell
   * editor is receiving KeyEvents while in EditMode.
   * @return JCKeyModifier[] null
   */
  public JCKeyModifier[] getReservedKeys() {
    return null;
  }

  /**
   * Adds an JCCellEditorListener.
   * @param l the JCCellEditorListener
   */
  public void addCellEditorListener(JCCellEditorListener l) {
    support.addCellEditorListener(l);
  }

  /**
   * Removes an JCCellEditorListener.
   * @param l the JCCellEditorListener
   */
  public void removeCellEditorListener(JCCellEditorListener l) {
    support.removeCellEditorListener(l);
  }


}
