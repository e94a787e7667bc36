/*
 * Extends a Swing text area with an optional character limit, an optional line limit, a border
 * that switches between a flat line and a lowered bevel as the mouse or focus arrives and leaves,
 * and a DataEnter notification. The notification comes from focus loss, Ctrl+Enter, Tab, or an
 * Enter that may not add a line, and it fires only when the text differs from the text at the
 * previous firing. processKeyEvent turns Up on the first line and Down on the last into Tab
 * presses so focus leaves the field; inside a DSLiveTable it hands those keys to the table
 * instead. The line limit is enforced in setText and at Enter, and the character limit lives in
 * the document that setTextLimit installs.
 */
package com.df.beans.DSJTextArea;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSInterface.DSIEditableStringData;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.DSPlainDocument.DSPlainDocument;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DSJTextArea extends JTextArea implements DSITextLimit, DSIEditableStringData
{
	/**
	 * Built lazily by setDBorder or rebuilt by setcolorBorder; the capture border shows while the
	 * mouse is over an editable area or it has focus, and the normal one shows otherwise.
	 */
	Border m_borderCapture = null;
	Border m_borderNormal = null;
	public Color m_colorBorder = DSDefaultProperty.colorBorder;
	/**
	 * Zero means no character limit and leaves the current document unchanged.
	 */
	int m_nTextLimit = 0;
	
	/*DataEnter Event*/
	private Vector m_DataEnterListenerList = new Vector();

	public void addDataEnterListener(DataEnterListener l)
	{
	    m_DataEnterListenerList.addElement( l );
	}

	public void removeDataEnterListener(DataEnterListener l)
	{
	    m_DataEnterListenerList.removeElement( l );
	}
	
	/**
	 * Gates only the focus-loss path: fireDataEnter clears it, so a focus loss right after
	 * Ctrl+Enter or Tab does not fire a second time.
	 */
	boolean m_blNeedFire = true;
	/**
	 * Sleeps about one second and then sets the area's m_blNeedFire back to true; an interrupted
	 * sleep still sets it.
	 */
	static class TmpThread extends Thread
	{
		private final DSJTextArea textArea;

		TmpThread(DSJTextArea textArea)
		{
			this.textArea = textArea;
		}

		public void run()
		{
			try
			{
				Thread.sleep( 1000 );
			}
			catch( Exception e)
			{
			}
			textArea.m_blNeedFire = true;
		}
	}
	
	/**
	 * Notifies listeners synchronously, in registration order, with one shared event, but only
	 * when the text differs from m_strOrg. For example, typing abc, pressing Tab and then losing
	 * focus fires once, because any later call sees abc unchanged.
	 */
	public void fireDataEnter()
	{
		String strNow = getText();
		if( strNow.equals( m_strOrg ) )
			return;
		m_strOrg = strNow;
		
		// Once cleared, focus loss does not fire again until TmpThread sets this back to true
		// about a second later.
		m_blNeedFire = false;
		TmpThread thread = new TmpThread( this );
		thread.start();
	    DataEnterEvent ee = new DataEnterEvent( this );
	    for (int i = 0; i < m_DataEnterListenerList.size(); i++)
	    {
	        DataEnterListener l =
	            (DataEnterListener)m_DataEnterListenerList.elementAt( i );
	        l.DataEnter( ee );
	    }
	}
	/*End of DataEnter Event*/
	
	public int getTextLimit()
	{
		return m_nTextLimit;
	}
	/**
	 * Installs a new DSPlainDocument sized to the limit and writes the old text back, so the
	 * existing text passes through the new document; the previous document is replaced.
	 */
	public void setTextLimit(int nNewLimit)
	{
		m_nTextLimit = nNewLimit;
		if( m_nTextLimit != 0 )
		{
			// We must do this because if the limit text is smaller, it still appear some more,
			// Turns out a set text.
			String strOld = getText();
			setDocument( new DSPlainDocument( m_nTextLimit ) );
			setText( strOld );
		}
	}

	public int m_nLineLimit = 0;
	public int getLineLimit()
	{
		return m_nLineLimit;
	}
	/**
	 * Re-setting the current text runs it through setText, which cuts it to the new limit; zero
	 * stores the value without touching the text.
	 */
	public void setLineLimit(int nNewLineLimit)
	{
		m_nLineLimit = nNewLineLimit;
		if( m_nLineLimit != 0 )
		{
			setText( getText() );
		}
	}
	
	/**
	 * With a line limit, keeps only the first m_nLineLimit lines; getRightText returns null when
	 * no cut is needed, and the text is then used as is.
	 */
	public void setText( String strText )
	{
		String strNew = getRightText( strText, m_nLineLimit );
		if( strNew == null )
			strNew = strText;
		super.setText( strNew );
	}
	/**
	 * Walks the text newline by newline, appending each line and a joining newline, and returns
	 * the first nLineLimit lines once that many newlines are found. It returns null when
	 * m_nLineLimit is zero or the text has fewer newlines than the limit, so a last line without a
	 * trailing newline is kept. For example, a\nb\nc with limit 2 gives a\nb, while a\nb with
	 * limit 2 gives null and stays whole.
	 */
	String getRightText( String strTextOrg, int nLineLimit )
	{
		if( m_nLineLimit == 0 )
			return null;
		String strText = strTextOrg;
		int nFrom = 0;
		int nLine = 0;
		String strReturn = "";
		while( true )
		{
			int nIndex = strText.indexOf( "\n" );
			if( nIndex < 0 )
			{
				return null;
			}
			nLine++;
			String str = strText.substring(0, nIndex );
			strReturn += str;
			if( nLine == nLineLimit )
				return strReturn;
			strText = strText.substring( 
				nIndex + 1, strText.length() );
			strReturn += "\n";
		}
	}
	/**
	 * A zero or negative limit allows any number of lines.
	 */
	boolean isCanAddLine()
	{
		if( m_nLineLimit <= 0 )
			return true;
		// One more newline may be typed only while the text has fewer lines than the limit.
		return getNumLine() < m_nLineLimit;
	}
	/**
	 * Counts newlines plus one, so empty text is one line and a trailing newline starts a new,
	 * empty line.
	 */
	int getNumLine()
	{
		String strText = getText();
		int nLine = 1;
		int nLen = strText.length();
		int nPos = 0;
		while( nPos < nLen )
		{
			char chTmp = strText.charAt( nPos++ );
			if( chTmp == '\n' ) nLine++; 
		}
		return nLine;
	}
	/**
	 * Classifies the caret's line: 0 for single-line text, 1 on the first line, 2 on the last
	 * line, 3 in between.
	 */
	public int getLinePosType()
	{
		int nLine = getNumLine();
		int nLinePos = getPosLine( getCaretPosition() );
		if( nLine == 1 ) return 0; // Can not go to Up Down Line.
		if( nLinePos == 0 ) return 1; // Can go down, cannot go Up.
		if( nLinePos == nLine - 1 ) return 2; // Can go Up, cannot go down.
		return 3; // can go Up or Down.
	}
	/**
	 * Returns the zero-based line holding the given caret offset by counting the newlines before
	 * it; offsets past the end count the whole text.
	 */
	int getPosLine( int nCaretPos )
	{
		String strText = getText();
		int nLine = 0;
		int nPos = 0;
		int nLen = strText.length();
		while( nPos < nLen && nPos < nCaretPos )
		{
			char chTmp = strText.charAt( nPos++ );
			if( chTmp == '\n' ) nLine++; 
		}
		return nLine;
	}
	/**
	 * Moves the caret to the start of zero-based line nTargetLine, or to the end of the text if there are
	 * fewer lines.
	 */
	void gotoPos( int nTargetLine )
	{
		String strText = getText();
		int nLine = 0;
		int nPos = 0;
		int nLen = strText.length();
		while( nPos < nLen && nLine < nTargetLine )
		{
			char chTmp = strText.charAt( nPos++ );
			if( chTmp == '\n' ) nLine++; 
		}
		setCaretPosition( nPos );
	}
	boolean gototheNextLine()
	{
		if( m_nLineLimit <= 0 ) return true;
		int nCaretPos = getCaretPosition();
		if( nCaretPos < 0 )
			return false;
		int nLine = getPosLine( nCaretPos );
		if( nLine == m_nLineLimit-1 )
			return false;
		gotoPos( nLine + 1 );
		return true;
	}
	
	public Color getcolorBorder()
	{
		return m_colorBorder;
	}
	/**
	 * Rebuilds both borders from the new colour and shows the normal one, even while the mouse is
	 * over the area or focus is inside it.
	 */
	public void setcolorBorder(Color newColor)
	{
		m_colorBorder = newColor;
		m_borderNormal = BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(m_colorBorder, 1),
			BorderFactory.createEmptyBorder(0, 0, 0, 0));
		m_borderCapture = BorderFactory.createCompoundBorder(
			BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder), 
			BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		setDBorder( DEF_NORMAL );		
	}
	
	public DSJTextArea()
	{
		try
		{
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Applies the shared default font and colours, routes focus changes to this_focusGained and
	 * this_focusLost, routes mouse entry and exit through the adapter class below, and starts with
	 * the normal border.
	 */
	private void jbInit() throws Exception
	{
		setFont( DSDefaultProperty.fontNormal );
		setForeground( DSDefaultProperty.colorTextNormal );
		setBackground( DSDefaultProperty.backcolorEdit );
		
		addFocusListener( new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				this_focusGained( e );
			}
			public void focusLost(FocusEvent e)
			{
				this_focusLost( e );
			}
		});
		addMouseListener(new DSJTextArea_this_mouseAdapter(this));
		
		setDBorder( DEF_NORMAL );
	}
	
	/**
	 * Set from outside when the area is a table cell editor; Up, Down, Enter and Tab then go to
	 * the table two parents up instead of moving focus here.
	 */
	public boolean m_blIsTableCell = false;
	/**
	 * A text area consumes a plain Tab, so every focus move here adds CTRL_MASK to make it
	 * Ctrl+Tab, which Swing focus traversal accepts for text areas. Converted Up and Down re-enter
	 * processKeyEvent, so a pressed one reaches the Tab branch below and fires DataEnter there.
	 */
	protected void processKeyEvent(KeyEvent e)
	{
		int nKeyCode = e.getKeyCode();
		// Up on the first line or Down on the last line leaves the field like Tab. The added
		// SHIFT_MASK makes Up move focus backward. In a table cell the table two
		// parents up handles the key.
		if( nKeyCode == KeyEvent.VK_UP )
		{
			if( getPosLine( getCaretPosition() ) <= 0 )
			{
				if( !m_blIsTableCell )
				{
					e.setKeyCode( KeyEvent.VK_TAB );
					e.setModifiers( e.getModifiers() | KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK );
					processKeyEvent( e );
				}
				else
				{
					Component cp = getParent().getParent();
					if( cp instanceof DSLiveTable )
					{
						DSLiveTable table = (DSLiveTable)cp;
						table.processTabKey( e );
					}
				}
			}
			else
			{
				super.processKeyEvent( e );
			}
		}
		else if( nKeyCode == KeyEvent.VK_DOWN )
		{
			// getNumLine()-1 is the zero-based index of the last line.
			if( getPosLine( getCaretPosition() ) >= getNumLine() - 1 )
			{
				if( !m_blIsTableCell )
				{
					e.setKeyCode( KeyEvent.VK_TAB );
					e.setModifiers( e.getModifiers() | KeyEvent.CTRL_MASK );
					processKeyEvent( e );
				}
				else
				{
					Component cp = getParent().getParent();
					if( cp instanceof DSLiveTable )
					{
						DSLiveTable table = (DSLiveTable)cp;
						table.processTabKey( e );
					}
				}
			}
			else
			{
				super.processKeyEvent( e );
			}
		}
		else if( nKeyCode == KeyEvent.VK_ENTER && e.getID() == KeyEvent.KEY_PRESSED )
		{
			//If Return Key Pressed.
			if( e.isControlDown() )
			{
				// Ctrl+Enter becomes Ctrl+Tab; listeners are notified before focus moves.
				e.setKeyCode( KeyEvent.VK_TAB );
				fireDataEnter();
				super.processKeyEvent( e );
			}
			else if( isCanAddLine() && isEditable() )
			{
				// If enough spage
				super.processKeyEvent( e );
			}
			else
			{
				// The line limit is reached or the area is read-only. An editable area first tries
				// to move the caret down a line, which swallows the Enter without inserting a
				// newline; otherwise Enter becomes a focus move.
				if( isEditable() )
					if( gototheNextLine() )
						return;
				if( !m_blIsTableCell )
				{
					e.setKeyCode( KeyEvent.VK_TAB );
					e.setModifiers( e.getModifiers() | KeyEvent.CTRL_MASK );
					super.processKeyEvent( e );
				}
				else
				{
					// The unmodified Tab goes back through this area's own dispatch and lands in
					// the Tab branch below, which forwards it to the table and fires DataEnter;
					// the call after this one then finds the text unchanged and returns.
					e.setKeyCode( KeyEvent.VK_TAB );
					e.setModifiers( 0 );
					dispatchEvent( e );
				}
				fireDataEnter();
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_TAB && e.getID() == KeyEvent.KEY_PRESSED)
		{
			if( !m_blIsTableCell )
			{
				e.setModifiers( e.getModifiers() | KeyEvent.CTRL_MASK );
				super.processKeyEvent( e );
			}
			else
			{
				// The plain Tab goes to the table two parents up, as Up and Down do; sent back into
				// this area it would come round to here again.
				e.setModifiers( 0 );
				getParent().getParent().dispatchEvent( e );
			}
			// Fires on every pressed Tab; repeated presses with unchanged text do nothing more,
			// because fireDataEnter compares against the last fired text.
			fireDataEnter();
		}
		else
		{
			super.processKeyEvent( e );
		}
	}
	
	/**
	 * Border kinds understood by setDBorder; any other value leaves the border as it is.
	 */
	final static int DEF_NORMAL = 0;
	final static int DEF_CAPTURE = 1;
	private void setDBorder( int nType )
	{
		if( nType == DEF_NORMAL )
		{
			if( m_borderNormal == null )
			{
				m_borderNormal = BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(m_colorBorder, 1),
					BorderFactory.createEmptyBorder(0, 0, 0, 0));
			}
			setBorder( m_borderNormal );
		}
		else if( nType == DEF_CAPTURE )
		{
			if( m_borderCapture == null )
			{
				m_borderCapture = BorderFactory.createCompoundBorder(
					BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder), 
					BorderFactory.createEmptyBorder(0, 0, 0, 0));
			}
			setBorder( m_borderCapture );
		}
	}
	
	// implementation of mouse listener methods
	void this_mouseEntered(MouseEvent e)
	{
		// Only an enabled, editable area reacts to the mouse.
		if( isEnabled() && isEditable() )
		{
			mySetCursor();
			setDBorder( DEF_CAPTURE );
		}
	}
	void this_mouseExited(MouseEvent e)
	{
		if( isEnabled() && isEditable() )
		{
			// Keeps the capture border while focus is still inside, so it reverts only in
			// this_focusLost.
			if (!hasFocus())
			{
				setDBorder( DEF_NORMAL );
			}
		}
	}
	
	/**
	 * Text at the last DataEnter firing.
	 */
	String m_strOrg = "";
	void this_focusGained(FocusEvent e)
	{
		setDBorder( DEF_CAPTURE );
		
		// Selects the whole text, so typing replaces the old value.
		int nLength = getText().length();
        setCaretPosition( nLength );
        setSelectionStart( 0 );
        setSelectionEnd( nLength );
	}
	void this_focusLost(FocusEvent e)
	{
		if( m_blNeedFire )
			fireDataEnter();
		setDBorder( DEF_NORMAL );
	}
	
	public void paint( Graphics g )
	{
		super.paint( g );
		// Outlines only fields with a character limit in red, and only while the shared debug flag
		// is on.
		if( isEditable() && m_nTextLimit != 0 )
		{
			if( DSDefaultProperty.m_blDebug )
			{
				Rectangle rc = getBounds();
				g.setColor( Color.red );
				g.drawRect( 0, 0, rc.width - 1, rc.height - 1 );
			}
		}
		
	}
	
	void mySetCursor()
    {
        if( isEnabled() && isEditable() )
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
    }
}

/**
 * Forwards mouse entry and exit to the area's package-private handlers, which switch the border
 * and cursor.
 */
class DSJTextArea_this_mouseAdapter extends MouseAdapter
{
    private DSJTextArea adaptee;
    DSJTextArea_this_mouseAdapter(DSJTextArea adaptee)
    {
        this.adaptee = adaptee;
    }
    public void mouseEntered(MouseEvent e)
    {
        adaptee.this_mouseEntered(e);
    }
    public void mouseExited(MouseEvent e)
    {
        adaptee.this_mouseExited(e);
    }
}
