/*
 * Date field used as a table cell editor. It builds on a combo date edit whose inner m_dateEditor
 * holds the date text. A listener on that inner editor forwards navigation keys pressed without
 * Alt to the live table two levels up and consumes them, and processKeyEvent does the same for
 * keys that reach the outer component. Tab is handed to setTransTabKeyCode with this editor as its
 * TabKeyAdapter. initialize keeps the starting String for isModified and cancelCellEditing.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSComboDateEdit.DSComboDateEdit;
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

public class DSDateCellEditor extends DSComboDateEdit implements JCCellEditor, TabKeyAdapter
{
	public DSDateCellEditor()
	{
		m_dateEditor.m_blTransDownUp = false;
		// The listener is attached to the inner editor rather than the outer one, and it holds
		// this outer editor so it can find the table.
		m_dateEditor.addKeyListener(new this_KeyAdapter(this, m_dateEditor));
		setTransTabKeyCode(KeyEvent.VK_TAB, this);
	}

	/**
	 * Only the pressed event is passed to the table's tab handler; the key is dropped if the
	 * grandparent is not a live table.
	 */
	public void TabKey(KeyEvent e)
	{
		if(e.getID() == KeyEvent.KEY_PRESSED)
		{
			Component cp;

			cp = this.getParent().getParent();
			if(cp instanceof DSLiveTable)
			{
				DSLiveTable table = (DSLiveTable)cp;
				table.processTabKey(e);
				return;
			}
		}
	}

	class this_KeyAdapter extends KeyAdapter
	{
		DSDateCellEditor m_cb = null;
		Component m_cp = null;

		public this_KeyAdapter(DSDateCellEditor cb, Component cp)
		{
			m_cb = cb;
			m_cp = cp;
		}

		public void keyPressed(KeyEvent e)
		{
			Component cp;

			int nKeyCode = e.getKeyCode();

			// Tab returns here and is left to the TabKey path.
			if(nKeyCode == KeyEvent.VK_TAB)
				return;

			// Holding Alt keeps any of these keys with the date field.
			if(	((nKeyCode == KeyEvent.VK_TAB) || 
				(nKeyCode == KeyEvent.VK_ENTER) ||
				(nKeyCode == KeyEvent.VK_UP) ||
				(nKeyCode == KeyEvent.VK_DOWN) ||
				(nKeyCode == KeyEvent.VK_PAGE_UP) ||
				(nKeyCode == KeyEvent.VK_PAGE_DOWN) ||
				(nKeyCode == KeyEvent.VK_F3) ||
				(nKeyCode == KeyEvent.VK_F4) ||
				(e.isControlDown() && ((nKeyCode == KeyEvent.VK_HOME) || (nKeyCode == KeyEvent.VK_END))))
				&& !e.isAltDown()
			  )
			{
				// The table is looked up from the outer editor's parents, not from the inner
				// editor that received the key.
				cp = m_cb.getParent().getParent();
				if(cp instanceof DSLiveTable)
				{
					DSLiveTable table = (DSLiveTable)cp;
					table.dispatchEvent(e);
					// Consuming the event stops the inner editor from also acting on a key that
					// the table has already handled.
					e.consume();
					return;
				}
			}
		}
	}

	/**
	 * Handles keys that arrive at the outer component. Returning early keeps a forwarded key away
	 * from its listeners; if no live table is found, normal processing runs.
	 */
	public void processKeyEvent(KeyEvent e)
	{
		int nKeyCode = e.getKeyCode();
		if(	(nKeyCode == KeyEvent.VK_TAB) ||
			(nKeyCode == KeyEvent.VK_ENTER) ||
			(nKeyCode == KeyEvent.VK_UP) ||
			(nKeyCode == KeyEvent.VK_DOWN) ||
			(nKeyCode == KeyEvent.VK_PAGE_UP) ||
			(nKeyCode == KeyEvent.VK_PAGE_DOWN) ||
			(nKeyCode == KeyEvent.VK_F3) ||
			(nKeyCode == KeyEvent.VK_F4) ||
			(e.isControlDown() && ((nKeyCode == KeyEvent.VK_HOME) || (nKeyCode == KeyEvent.VK_END)))
		  )
		{
			Component cp = this.getParent().getParent();
			if(cp instanceof DSLiveTable)
			{
				DSLiveTable table = (DSLiveTable)cp;
				table.dispatchEvent(e);
				return;
			}
		}

		super.processKeyEvent(e);
	}

	protected JCCellEditorSupport support = new JCCellEditorSupport();
	/**
	 * The date string at the start of editing. It is null if the cell value was not a String.
	 */
	String m_ItemOld = null;

	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		// A non-String value, including null, clears the field and records no old value, and the
		// editor font follows the cell's font.
		if(o instanceof String)
		{
			m_dateEditor.setDateValue((String)o);
			m_ItemOld = (String)o;
		}
		else
		{
			m_dateEditor.setDateValue("");
			m_ItemOld = null;
		}

		setFont(info.getFont());
	}

	public Component getComponent()
	{
		return this;
	}

	public boolean isModified()
	{
		// Without a starting string, any result counts as modified, even an empty field.
		if(m_ItemOld == null)
			return true;

		// The comparison uses the text the inner editor reports now, so a value that is
		// reformatted but equal in date still counts as modified if the strings differ.
		return !m_dateEditor.getDateValue().equals(m_ItemOld);
	}

	public Object getCellEditorValue()
	{
		// The cell always receives a String, taken from the inner editor's current date text.
		return m_dateEditor.getDateValue();
	}

	public boolean stopCellEditing()
	{
		return true;
	}

	public void cancelCellEditing()
	{
		// With no recorded value, cancelling leaves whatever was typed in the field.
		if(m_ItemOld != null)
			m_dateEditor.setDateValue(m_ItemOld);
	}

	/**
	 * Left and Right are declared as keys this editor keeps for itself; the array is static and
	 * shared by all instances.
	 */
	static final JCKeyModifier[] m_keys = new JCKeyModifier[] {new JCKeyModifier(KeyEvent.VK_LEFT), new JCKeyModifier(KeyEvent.VK_RIGHT) };
	public JCKeyModifier[] getReservedKeys()
	{
		return m_keys;
	}
	public void addCellEditorListener(JCCellEditorListener l) { support.addCellEditorListener(l); }
	public void removeCellEditorListener(JCCellEditorListener l) { support.removeCellEditorListener(l); }
}
