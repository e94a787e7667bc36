/*
 * A JClass text field that applies default font and colours, switches borders on hover and focus,
 * and sends two kinds of custom events to listener lists. An unmodified F1 to F10 press whose bit
 * is set in the F-key mask goes to FKey listeners. Enter, Tab or focus loss call fireDataEnter,
 * which notifies DataEnter listeners when the edited text differs from the trimmed text saved at
 * focus gain. The m_blNeedFire flag links focus gain, key handling and focus loss, so that one
 * change fires only once. paint draws a red outline over the normal rendering.
 */
package com.df.beans.DSJCTextField;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJCTextField extends JCTextField 
{
	/**
	 * Both borders are built lazily by setDBorder and rebuilt by setcolorBorder; the capture
	 * border is a lowered bevel used on hover and focus, and the normal one is a one-pixel line.
	 */
	Border m_borderCapture = null;
	Border m_borderNormal = null;
	public Color m_colorBorder = DSDefaultProperty.colorBorder;
	public boolean m_blTransDownUp = true;
	/**
	 * Bitwise OR of FKeyEvent.getKeyMask values; with the default of 0 no F key is intercepted and
	 * every key goes to the superclass.
	 */
	public int m_FKeyMask = 0;
	
	private Vector m_FKeyListenerList = new Vector();
	private Vector m_DataEnterListenerList = new Vector();
	/**
	 * fireDataEnter sets it false, so the focus loss that follows a fired change does not fire
	 * again; focus gain sets it back to true.
	 */
	private boolean m_blNeedFire = true;
	
	public void addFKeyListener( FKeyListener l ) 
	{
		m_FKeyListenerList.addElement( l );
	}
	public void removeFKeyListener( FKeyListener l ) 
	{
		m_FKeyListenerList.removeElement( l );
	}

	public void addDataEnterListener( DataEnterListener l ) 
	{
		m_DataEnterListenerList.addElement( l );
	}
	public void removeDataEnterListener( DataEnterListener l ) 
	{
		m_DataEnterListenerList.removeElement( l );
	}

	/**
	 * Every registered listener gets the same event object, in the order the listeners were added.
	 */
	public void fireFKey( int nFKey ) 
	{
		FKeyEvent ee = new FKeyEvent( this );
		ee.setFKey( nFKey );
		
		for ( int i = 0; i < m_FKeyListenerList.size(); i++ ){
			( (FKeyListener) m_FKeyListenerList.elementAt( i ) ).FKey( ee );
		}
	}

	public void fireDataEnter() 
	{
		// m_strOrg holds the trimmed text at focus gain, so the value is compared in the form it is
		// edited in, untrimmed; it fires when only surrounding spaces differ.
		Object value = getValue();
		// A null value returns before any comparison, so clearing the field fires nothing and
		// leaves m_blNeedFire unchanged.
		String strNow = (value == null) ? null : field.getValidator().formatForEdit(value);
		if(strNow == null)
			return;
			
		// An unchanged value returns without clearing m_blNeedFire, so the focus loss that follows
		// compares again.
		if(strNow.equals(m_strOrg))
		{
		   return;
		}
			
    	// Set before the listeners run, so the focus loss that follows skips fireDataEnter while
    	// Enter and Tab still call it; this_focusGained sets it back.
    	m_blNeedFire = false;
		DataEnterEvent ee = new DataEnterEvent( this );
		for ( int i = 0; i < m_DataEnterListenerList.size(); i++ ){
			( (DataEnterListener) m_DataEnterListenerList.elementAt( i ) ).DataEnter( ee );
		}
	}

	public int getFKeyMask() {
		return m_FKeyMask;
	}

	public void setFKeyMask(int nMask) {
		m_FKeyMask = nMask;
	}

	public Color getcolorBorder() {
		return m_colorBorder;
	}

	/**
	 * Rebuilds both borders from the new colour and shows the normal one, even while the field has
	 * focus or the mouse is over it.
	 */
	public void setcolorBorder(Color newColor) {
		m_colorBorder = newColor;
		
		m_borderNormal = BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(m_colorBorder, 1),
			BorderFactory.createEmptyBorder(0, 0, 0, 0));
		m_borderCapture = BorderFactory.createCompoundBorder(
			   BorderFactory.createBevelBorder(BevelBorder.LOWERED, 
											   Color.white, 
											   m_colorBorder,
											   Color.black, 
										       m_colorBorder),
			BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setDBorder(0);
	}
	
	/**
	 * Each constructor runs jbInit after the superclass constructor; an exception is printed, not
	 * rethrown, so the field can end up partly styled.
	 */
	public DSJCTextField() {
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(Class c) {
		super(c);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(Class c, JCValidator v) {
		super(c, v);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(JCValueModel m) {
		super(m);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(JCValueModel m, JCValidator v) {
		super(m, v);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(String text) {
		super(text);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(int columns) {
		super(columns);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

	public DSJCTextField(String text, int columns) {
		super(text, columns);
    	try{
			jbInit();
    	}catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
	}

    /**
     * Component initialization.
     *
     * @exception java.lang.Exception
     */
    private void jbInit() throws Exception
    {
        this.setFont( DSDefaultProperty.fontNormal);
        this.setForeground(DSDefaultProperty.colorTextNormal);
        
        this.addMouseMotionListener(new DSJCTextField_this_mouseMotionAdapter(this));
        this.setBackground(DSDefaultProperty.backcolorEdit);
        this.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e)
            {
                this_focusGained(e);
            }

            public void focusLost(FocusEvent e)
            {
                this_focusLost(e);
            }
        });
        this.addMouseListener(new DSJCTextField_this_mouseAdapter(this));
        
		// Runs last, so the normal border is built from m_colorBorder as the field initializer set
		// it.
		setDBorder(0);
    }
	@Override
	protected void processKeyEvent(KeyEvent e) 
    {
    	int nKeyCode = e.getKeyCode();
    	int nID = e.getID();
    	//回车算下跳
    	if (nKeyCode == KeyEvent.VK_ENTER) 
    	{
    		// Both press and release are rewritten to Tab, so the superclass moves focus as it
    		// would for Tab.
    		e.setKeyCode(KeyEvent.VK_TAB);
    		// Only the press fires data-enter, once per key and not again on
    		// release.
    		if(nID == KeyEvent.KEY_PRESSED)
    			fireDataEnter();
			super.processKeyEvent(e);
			return;
		}
		else if( nKeyCode == KeyEvent.VK_TAB
		)
		{
			// The change is reported before the key is passed on, while this field still handles
			// the event.
			if(nID == KeyEvent.KEY_PRESSED)
    			fireDataEnter();
    		super.processKeyEvent(e);
			return;
		}
    	//F键的处理首先要判断按键的有效性
	    else if ( nKeyCode >= KeyEvent.VK_F1 && nKeyCode <= KeyEvent.VK_F10 
	    	&& nID == KeyEvent.KEY_PRESSED
			&& ! e.isAltDown() 
			&& ! e.isShiftDown() 
			&& ! e.isControlDown()
			&& ( m_FKeyMask & FKeyEvent.getKeyMask( nKeyCode ) ) != 0 
			) 
		{
			fireFKey( nKeyCode );
			return;
		}
		super.processKeyEvent(e);
    }
    /**
     * 0 selects the normal border and 1 the capture border; any other value leaves the border
     * unchanged.
     */
    private void setDBorder(int nType)
    {
		if(nType == 0)
		{
			if(m_borderNormal == null)
				m_borderNormal = BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(m_colorBorder, 1),
					BorderFactory.createEmptyBorder(0, 0, 0, 0));
			this.setBorder(m_borderNormal);
		}
		else if(nType == 1)
		{
			if(m_borderCapture == null)
			{
				m_borderCapture = BorderFactory.createCompoundBorder(
				   BorderFactory.createBevelBorder(BevelBorder.LOWERED, 
												   Color.white, 
												   m_colorBorder,
												   Color.black, 
												   m_colorBorder),
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
			}
			this.setBorder(m_borderCapture);
		}
    }
    /**
     * Disabled or read-only fields keep their normal cursor and border.
     */
    void this_mouseEntered(MouseEvent e)
    {
     	if(this.isEnabled() && this.isEditable())
     	{
     		mySetCursor();
     		setDBorder(1);
     	}
    }

    void this_mouseExited(MouseEvent e)
    {
        if(this.isEnabled() && this.isEditable())
        {
        	// Keeps the capture border while focused; focus loss restores the normal one.
        	if(!this.hasFocus())
        		setDBorder(0);
        }
    }
    /**
     * Trimmed text saved at the last focus gain; it starts as an empty string, so a fireDataEnter
     * before any focus gain compares against the empty string.
     */
    String m_strOrg = "";
    void this_focusGained(FocusEvent e)
    {
    	setDBorder(1);
		m_blNeedFire = true;
		m_strOrg = this.getText().trim();
		int nLength = m_strOrg.length();
		// Puts the caret at the end, then selects from 0 to the trimmed length.
		this.setCaretPosition(nLength);
		this.setSelectionStart(0);
		this.setSelectionEnd(nLength);
    }

    void this_focusLost(FocusEvent e)
    {
        // Clears the selection before any data-enter listeners run.
        this.setSelectionEnd(0);
		if(m_blNeedFire)
			fireDataEnter();
		setDBorder(0);
    }

	/**
	 * Draws after the default paint, on top of the border; width-1 and height-1 keep the rectangle
	 * inside the component.
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		Rectangle rc = this.getBounds();
		g.setColor(Color.red);
		g.drawRect(0, 0, rc.width-1, rc.height-1);
    }
	void mySetCursor()
	{
		if(this.isEnabled() && this.isEditable())
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
		}
	}

    void this_mouseMoved(MouseEvent e)
    {
    }

    /**
     * Clicking re-applies the text cursor under the same enabled and editable check.
     */
    void this_mouseClicked(MouseEvent e)
    {
        mySetCursor();
    }
}
