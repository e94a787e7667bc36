package com.df.beans.DSMaskField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSPlainDocument.DSPlainDocument;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComboBoxUI;

/**
 * Combo box that edits its value through a DSField, which owns the value model and validator; the
 * editable text editor m_text is the surface the user types in.
 */
public class DSMaskField extends JComboBox implements JCFieldComponent {
	
	protected DSField field;
	protected boolean required = true;
    public DSMaskFieldUI    currentUI = null;
    private Vector  m_FKeyListenerList = new Vector();
    private Vector  m_DataEnterListenerList = new Vector();
	/**
	 * Cleared once data-enter listeners are notified, so the focus loss that follows Enter or Tab
	 * does not notify them again; focus gain sets it back to true.
	 */
	boolean m_blNeedFire = true;
	/**
	 * Trimmed text captured on focus gain; fireDataEnter compares against it so listeners hear
	 * only about real changes.
	 */
	String  m_strOrg = "";
	Border      m_borderCapture = null;
	Border      m_borderNormal = null;
	public Color         m_colorBorder = DSDefaultProperty.colorBorder; 
    JTextField   m_text;
    /**
     * Zero means no length limit; setText and setTextLimit only truncate when this is positive.
     */
    int m_nTextLimit = 0;

	public DSMaskField() {
		super();
		this.setEditable(true);
		// Must run after setEditable(true) so the editor component is the editable JTextField this
		// class attaches listeners to.
		m_text = getTextFieldEditor();
		// The field has to exist before jbInit, because the setBackground and setForeground
		// overrides read its state.
		createField(null);
	    try   {  
	      jbInit();  
	    }  
	    catch (Exception e)   {  
	      System.out.println(e);
	    }
	    // Holds because setUI always installs a DSMaskFieldUI, whatever UI is passed in.
	    currentUI = (DSMaskFieldUI) this.getUI();     
	}

	public DSMaskField(JCValueModel h) {
		this();
		field.setValueModel(h);
	}

	/**
	 * The validator is set before the value model, so the model's value is handled under the new
	 * validator.
	 */
	public DSMaskField(JCValueModel h, JCValidator v) {
		this();
		field.setValidator(v);
		field.setValueModel(h);
	}

	public DSMaskField(Class c) {
		this();
		field.setClass(c);
	}

	public DSMaskField(Class c, JCValidator v) {
		this();
		field.setValidator(v);
		field.setClass(c);
	}

	public boolean getSelectOnEnter() {
		return field.getSelectOnEnter();
	}

	public void setSelectOnEnter(boolean b) {
		field.setSelectOnEnter(b);
	}
	
	public JCValidator getValidator() {
		return field.getValidator();
	}
	
	public int getState() {
		return field.getState();
	}

	/**
	 * Subclasses can override this to supply their own field; setUI calls it again and carries the
	 * old validator across.
	 */
	protected void createField(JCValidator v) {
		field = new DSField(this, v);
	}

	/**
	 * A call from outside (not an internal change) is stored as the valid colour and only shown
	 * while the state is not INVALID. While the state is INVALID the field keeps its own colour and this one
	 * is applied later.
	 */
	public void setBackground(Color c) {
		if (field != null && !field.internalBackgroundChange) {
			field.validBackground = c;
			if (field.getState() != DSField.INVALID)
			{
				super.setBackground(c);
			}  
		} else {
	    	super.setBackground(c);
		} 	
	}

	public void setForeground(Color c) {
		if (field != null && !field.internalForegroundChange) {
		    field.validForeground = c;
			if (field.getState() != DSField.INVALID) {
		    	super.setForeground(c);
			}  
		} else {
		 	super.setForeground(c);
		}
	}

    
	public void addDataEnterListener(DataEnterListener listener){
		m_DataEnterListenerList.addElement(listener);
	} 
	public void removeDataEnterListener(DataEnterListener listener){
		m_DataEnterListenerList.removeElement(listener);
	} 

	/**
	 * Does nothing when the trimmed text matches the value captured on focus gain. For example,
	 * focusing on "abc" and leaving with "abc " fires no event.
	 */
	public void fireDataEnter()	{
		String  strNow = getText().trim();

		if (strNow.equals(m_strOrg))	{
			return;
		}		
		m_blNeedFire = false;
		DataEnterEvent    ee = new DataEnterEvent(this);
		for(int i = 0;  i< m_DataEnterListenerList.size(); i++){
			DataEnterListener    tmp = (DataEnterListener)m_DataEnterListenerList.elementAt(i);
			tmp.DataEnter(ee);
		} 
	}

	void this_focusLost(FocusEvent e) {
		if (m_blNeedFire)
			fireDataEnter();
		setDBorder(0);
	}

	public void setValidator(JCValidator v) {
		field.setValidator(v);
	}

	public JCInvalidInfo getInvalidInfo() {
		return field.getInvalidInfo();
	}

	public void setInvalidInfo(JCInvalidInfo ii) {
		field.setInvalidInfo(ii);
	}


	public int getTextLimit() {
		return m_nTextLimit;
	}

	/**
	 * Replacing the document discards its text, so the old text is read first and then truncated
	 * to a positive limit, or else shown again in the new document. For example, a limit of 3
	 * turns "abcdef" into "abc". A limit of 0 leaves the current document in place.
	 */
	public void setTextLimit(int nNewLimit) {
		m_nTextLimit = nNewLimit;
		if (m_nTextLimit != 0)
		{
			String      strOld = getText().trim();
			m_text.setDocument(new DSPlainDocument(m_nTextLimit));
			if (nNewLimit > 0 && nNewLimit < strOld.length())	{
				setText(strOld.substring(0, nNewLimit));
			}
			else	{
				setValue(getValue());
			}
		}
	}


	
	/**
	 * Also forwarded to the field so listeners hear its property changes; field is null while the
	 * super constructor runs.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		super.addPropertyChangeListener(listener);
		if (field != null) {
			field.addPropertyChangeListener(listener);
		}
	}

	public void addValueListener(JCValueListener listener) {
		field.addValueListener(listener);
	}

	public void removeValueListener(JCValueListener listener) {
		field.removeValueListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		super.removePropertyChangeListener(listener);
		if (field != null) {
			field.removePropertyChangeListener(listener);
		}
	}

	public DataProperties getDataProperties() {
		return field.getDataProperties();
	}

	public void setDataProperties(DataProperties p) {
		field.setDataProperties(p);
	}

	public void addNotify() {
		super.addNotify();
		field.addNotify();
	}


    protected JTextField getTextFieldEditor() {
                return (JTextField)getEditor().getEditorComponent();
    }

	public Object getValue() {
		return field.getValue();
	}

	public void setValue(Object val) {
		field.setValue(val);
	}

	public JCValueModel getValueModel() {
	  return field.getValueModel();
	}

	public void setValueModel(JCValueModel h) {
		field.setValueModel(h);
	}

	public void commitEdit() {
		field.commitEdit();
	}

  /**
   * This method returns information on whether a value must be
   * entered in this field.
   * @return boolean tells whether a value must be entered in this field
   */
  public boolean isRequired() {
    return required;
  }

  /**
   * This method controls whether a value must be
   * entered in this field.
   * @param flag boolean to control whether a value must be entered in this field
   */
  public void setRequired(boolean flag) {
	required=flag;
  }

  /**
   * Builds a mask of limit '*' characters, for example "***" for 3, and allows null. A limit of 0
   * or less gives an empty mask.
   */
  private JCStringValidator getLimitValidator(int limit) {
    String format = "";
    JCStringValidator sv = new JCStringValidator();
    for (int i = 0; i < limit; i++) {
      format = format + "*";
    }

    sv.setMask(format);
    sv.setAllowNull(true);
    return sv;
  }

	/**
	 * If there is text, the caret goes to the end and everything is selected so typing replaces
	 * it; empty text just puts the caret at 0.
	 */
	void this_focusGained(FocusEvent e) {
		setDBorder(1);
		m_blNeedFire = true;
		m_strOrg = getText().trim();

		String      s = m_text.getText().trim();
		int         nLength = s.length();
		if (m_strOrg.length() > 0)	{
		   m_text.setCaretPosition(nLength);
           m_text.setSelectionStart(0);
           m_text.setSelectionEnd(nLength);
 		}
        else	{
            m_text.setCaretPosition(0);
        }
	}

  
    /**
     * Always returns a non-null, trimmed string; a value that is no String gives its toString().
     */
    public String getText()   {
		Object      value = getValue();
		String      str = (value == null) ? null : value.toString();

		if (str == null)	{
			str  = "";
		}
    	
    	return str.trim();
    }

    /**
     * Truncates to the text limit when one is set. A null str throws here.
     */
    public void setText(String str)	{
		if (str.length() > m_nTextLimit && m_nTextLimit > 0)	{
			str = str.substring(0, m_nTextLimit);
		}
      	setValue(str);
    }

	public Color getcolorBorder() {
		return m_colorBorder;
	}

	/**
	 * Both borders are rebuilt so the next focus or hover change uses the new colour; the normal
	 * border is shown right away.
	 */
	public void setcolorBorder(Color newColor) {
		m_colorBorder = newColor;
		m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1), BorderFactory.createEmptyBorder(0, 0, 0, 0));
		m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, m_colorBorder, Color.black, m_colorBorder),
																																	BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setDBorder(0);
	}
	
	/**
	 * 0 selects the line border and 1 the lowered bevel border, each built lazily; any other value
	 * does nothing.
	 */
	private void setDBorder(int nType)	{
		if (nType == 0)
		{
			if (m_borderNormal == null)
				m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1),
																																		BorderFactory.createEmptyBorder(0, 0, 0, 0));
			setBorder(m_borderNormal);
		}
		else	if (nType == 1)
		{
			if (m_borderCapture == null)
				m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, 
																																	m_colorBorder, Color.black, m_colorBorder),
																																	BorderFactory.createEmptyBorder(0, 0, 0, 0));
			setBorder(m_borderCapture);
		}
	}

	void this_mouseEntered(MouseEvent e)	{
		if (isEnabled() == true && isEditable() == true)	{
            mySetCursor();
        	setDBorder(1);
		}
	}

	void this_mouseExited(MouseEvent e)	{
		// The capture border stays while the editor still has focus, so it only goes back to
		// normal once the field is truly inactive.
		if (isEnabled() == true && isEditable() == true && m_text.hasFocus() == false)	{
			setDBorder(0);
		}
	}

        public void addFKeyListener(FKeyListener listener){
          m_FKeyListenerList.addElement(listener);
        }

        public void removeFKeyListener(FKeyListener listener){
          m_FKeyListenerList.removeElement(listener);
        }

        void mySetCursor()	{
			if (isEnabled() == true && isEditable() == true)	{
            	m_text.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
        }

        void this_mouseClicked(MouseEvent e)  {
          mySetCursor();
        }

        /**
         * Registered both with the UI's button and as an F-key listener, so a button click and F2
         * reach the same listener.
         */
        public void addButtonClickListener(FKeyListener listener){
          currentUI.addButtonClickListener(listener);
          addFKeyListener(listener);
        }
        public void removeButtonClickListener(FKeyListener listener){
          currentUI.removeButtonClickListener(listener);
          removeFKeyListener(listener);
        }

		/**
		 * The argument is ignored and a DSMaskFieldUI is always installed. After a look-and-feel
		 * change the field is rebuilt with the same validator and value model.
		 */
		public void setUI(ComboBoxUI newUI) {	
        	super.setUI(inferLookAndFeelUI());
			// setUI also runs from the JComboBox constructor, before field is assigned.
			if (field!=null) {  // prevent null pointer issues during
                                            // call to super constructor
          		JCValueModel vm = field.getValueModel();
          		createField(field.getValidator());
         		setValueModel(vm);
        	}
		}

		public void updateUI() {
			setUI(null);
		}

        		private void jbInit() { 
        			this.setFont(DSDefaultProperty.fontNormal);        			
					this.setForeground(DSDefaultProperty.colorTextNormal);
					this.setBackground(DSDefaultProperty.backcolorEdit);

					setDBorder(0);

        m_text.addMouseListener(new This_mouseAdapter(this));

        m_text.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                this_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
                this_focusLost(e);
            }
        });

        m_text.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
            int  nID = e.getID();
            
              if(e.getKeyCode() == KeyEvent.VK_F2 ) {
              	fireFKey(KeyEvent.VK_F2 );
              	e.consume();
              }

              // Enter is treated like Tab and moves the focus on
              if(e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) {

                        e.setKeyCode(KeyEvent.VK_TAB);
                        if (nID == KeyEvent.KEY_PRESSED) 
                                fireDataEnter();
                        if (FocusManager.isFocusManagerEnabled()) {

                  // Asking for the Swing FocusManager would put its legacy traversal policy in
                  // as the default of every window, so the keyboard focus manager moves the focus.
                  KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                  // DSField has already consumed the key, and this JDK's processKeyEvent passes
                  // over consumed keys, so the focus is moved here as the old FocusManager did.
                  if (e.isShiftDown()) fm.focusPreviousComponent(m_text); else fm.focusNextComponent(m_text);

                  e.consume();
                }
              }
            }
          });
    }

    public void fireFKey(int nFKey)	{
    	FKeyEvent   e = new FKeyEvent(this);
    	e.setFKey(nFKey);
    	for(int i = 0;  i< m_FKeyListenerList.size(); i++){
      FKeyListener    tmp = (FKeyListener)m_FKeyListenerList.elementAt(i);
      tmp.FKey(e);
    	} 
    }
		
		
        /**
         * The new UI is also kept in currentUI, so button-click listeners added after a
         * look-and-feel change reach the button shown.
         */
        protected ComboBoxUI inferLookAndFeelUI() {
                currentUI = new DSMaskFieldUI();
                
            return currentUI;
        }        



        static class This_mouseAdapter extends MouseAdapter {

    private final DSMaskField maskField;

    This_mouseAdapter(DSMaskField maskField) {
        this.maskField = maskField;
    }

    public void mouseEntered(MouseEvent e) {
        maskField.this_mouseEntered(e);
    }

    public void mouseExited(MouseEvent e) {
        maskField.this_mouseExited(e);
    }

    public void mouseClicked(MouseEvent e) {
        maskField.this_mouseClicked(e);
    }
}



}
