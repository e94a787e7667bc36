/*
 * Combines a DSJTextArea and a ... button in one panel. F2 in the editor or a click on the button
 * fires FKey events to the registered listeners, and most properties, DataEnter listeners and
 * focus are forwarded to the editor. setTransTabKeyCode lets a caller take over Tab and Enter,
 * which the editor then hands to a TabKeyAdapter under a replacement key code. The custom layout
 * places the button at the right edge, as wide as it is tall up to 25 pixels, and gives the editor
 * the rest.
 */
package com.df.beans.DSJTextArea;

import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class DSJTextAreaPopup extends BeanPanel implements DSITextLimit, DSIRemoveAll
{
	/*Trans Tab Key*/
	int m_nNewTabKeyCode = 0;
	
	/*F Key*/
	public int m_FKeyMask = FKeyEvent.FKEYMASK_F2;
	public int getFKeyMask()
	{
		return m_FKeyMask;
	}
	public void setFKeyMask( int nMask )
	{
		m_FKeyMask = nMask;
	}	
	private Vector m_FKeyListenerList = new Vector();
	public void addFKeyListener(FKeyListener l)
	{
	    m_FKeyListenerList.addElement(l);
	}
	public void removeFKeyListener(FKeyListener l)
	{
	    m_FKeyListenerList.removeElement(l);
	}
	
	/**
	 * Receives Tab and Enter once a replacement code is set; while it is null those keys are
	 * swallowed.
	 */
	TabKeyAdapter m_tabKeyAdapter = null;
	
	public void addDataEnterListener(DataEnterListener l)
	{
		m_editor.addDataEnterListener(l);
	}
	public void removeDataEnterListener(DataEnterListener l)
	{
		m_editor.removeDataEnterListener(l);
	}
	/**
	 * This editor checks for key redirection before the normal DSJTextArea handling. Because
	 * DSJTextArea re-enters processKeyEvent after turning Up or Down into Tab, those converted
	 * keys also meet this check.
	 */
	public DSJTextArea m_editor = new DSJTextArea()
	{
		public void processKeyEvent(KeyEvent e)
		{
			// Active only after setTransTabKeyCode with a non-zero code, and for press and release
			// alike; Alt combinations and all other keys go on to DSJTextArea.
			if( m_nNewTabKeyCode != 0 && ( e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER ) )
			{
				if( !e.isAltDown() )
				{
					// Consumed whether or not an adapter is set, so without one the key is
					// dropped.
					e.consume();
					if( m_tabKeyAdapter != null )
					{
						e.setKeyCode( m_nNewTabKeyCode );
						m_tabKeyAdapter.TabKey( e );
					}
					return;
				}
			}
			
			super.processKeyEvent(e);
		}

	}
	;
	DSJButton m_Button = new DSJButton();
	public int getTextLimit()
	{
		return m_editor.getTextLimit();
	}
	public void setTextLimit(int nNewLimit)
	{
		m_editor.setTextLimit( nNewLimit );
	}
	public int getLineLimit()
	{
		return m_editor.getLineLimit();
	}
	public void setLineLimit(int nNewLineLimit)
	{
		m_editor.setLineLimit( nNewLineLimit );
	}
	public Color getcolorBorder()
	{
		return m_editor.getcolorBorder();
	}
	public void setcolorBorder(Color newColor)
	{
		// The border colour goes to both children so the editor and button match.
		m_editor.setcolorBorder( newColor );
		m_Button.setcolorBorder( newColor );
	}
	
	public String getText()
	{
		return m_editor.getText();
	}
	public void setText( String strText )
	{
		m_editor.setText( strText );
	}
	public Font getFont()
	{
		return m_editor.getFont();
	}
	public void setFont( Font font )
	{
		m_editor.setFont( font );
	}
	
	public void setTransTabKeyCode( int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter )
	{
	    m_nNewTabKeyCode = nNewTabKeyCode;
	    m_tabKeyAdapter = tabKeyAdapter;
	}
	
	/**
	 * Besides removing the children, drops the FKey listener list, the adapter and the button; the
	 * layout skips a null button.
	 */
	public void removeAll()
	{
		super.removeAll();
		m_FKeyListenerList = null;
		m_tabKeyAdapter = null;
		m_Button = null;
	}
	
	/**
	 * Delivers one event carrying the key code to each listener in registration order.
	 */
	public void fireFKey(int nFKey)
	{
	    FKeyEvent ee = new FKeyEvent(this);
	    ee.setFKey(nFKey);
	    for (int i = 0; i < m_FKeyListenerList.size(); i++)
	    {
	        FKeyListener l = (FKeyListener)m_FKeyListenerList.elementAt(i);
	        l.FKey(ee);
	    }
	}
	/**
	 * The panel itself takes no focus; requestFocus passes it to the editor.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}
	public void requestFocus()
	{
		m_editor.requestFocus();
	}
	public void setEnabled(boolean bl)
	{
		m_Button.setEnabled( bl );
		m_editor.setEnabled( bl );
		super.setEnabled( bl );
	}
	
	public DSJTextAreaPopup()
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
	public Color getcolorEditor()
	{
		return m_editor.getBackground();
	}
	public void setcolorEditor(Color newColor)
	{
		m_editor.setBackground( newColor );
	}
	public Color getcolorDropButton()
	{
		return m_Button.getBackground();
	}
	public void setcolorDropButton(Color newColor)
	{
		m_Button.setBackground( newColor );
	}
	
	private void jbInit() throws Exception
	{
		// Neither the panel nor the button takes focus from clicks or traversal, so focus stays in
		// the editor.
		setRequestFocusEnabled( false );

		m_Button.setRequestFocusEnabled( false );
		m_Button.setIsFocusTraverseAble( false );
		m_Button.setText("...");
		// F2 is consumed so the editor does nothing more with it.
		m_editor.addKeyListener( new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if( e.getKeyCode() == KeyEvent.VK_F2 )
				{
					fireFKey( KeyEvent.VK_F2 );
					e.consume();
				};
			}
		});
		// Focus goes back to the editor first, then listeners get the same F2 event that the key
		// would give.
		m_Button.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				m_editor.requestFocus();
				fireFKey( KeyEvent.VK_F2 );
			}
		});
		
		add( m_editor, null );
		add( m_Button, null );
		// Installed after both children are added; it ignores add and remove notifications and
		// places the two fields directly.
		this.setLayout( new this_LayoutManager() );
	}
	public class this_LayoutManager implements LayoutManager
	{
		public void addLayoutComponent(String name, Component comp)
		{
		}
		public void removeLayoutComponent(Component comp)
		{
		}
		public Dimension preferredLayoutSize(Container parent)
		{
			// A fixed 50x20 whatever the content.
			return new Dimension(50, 20);
		}
		public Dimension minimumLayoutSize(Container parent)
		{
			return new Dimension(50, 20);
		}
		public void layoutContainer(Container parent)
		{
			// For example, a 100x20 panel with zero insets gives a 20x20 button at x=80 and an
			// 80x20 editor; at 100x40 the button width is capped at 25, so the button is 25x40 and
			// the editor 75x40.
			BeanPanel panel = (BeanPanel)parent;
			int width = panel.getWidth();
			int height = panel.getHeight();
			
			//Layout
			Insets insets = getInsets();
			// getInsets resolves to the enclosing DSJTextAreaPopup's insets, which are the
			// parent's insets when this layout is installed on it.
			int buttonHeight = height - (insets.top + insets.bottom);
			int buttonWidth = Math.min( buttonHeight, 25 );
			int editHeight = buttonHeight;
			int editWidth = width - (insets.left + insets.right) - buttonWidth;
			if( m_Button != null )
				m_Button.setBounds( width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonHeight );
			if( m_editor != null )
				m_editor.setBounds( insets.left, insets.top, editWidth, editHeight );
		}
	}
}
