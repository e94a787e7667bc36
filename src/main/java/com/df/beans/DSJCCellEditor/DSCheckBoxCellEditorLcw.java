/*
 * Checkbox used as a table cell editor that keeps navigation in the live table two levels up its
 * parent chain. A key listener forwards navigation keys pressed without Alt and consumes them.
 * processKeyEvent forwards the same keys before normal processing. TabKey, the TabKeyAdapter hook,
 * passes Tab presses to the table's tab handler. initialize records the starting Boolean, which
 * isModified compares against and cancelCellEditing restores.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSJCheckBox.DSJCheckBox;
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

public class DSCheckBoxCellEditorLcw extends DSJCheckBox implements JCCellEditor, TabKeyAdapter
{
	public DSCheckBoxCellEditorLcw()
	{
		// The listener keeps a reference to this editor so it can climb from the editor's parents
		// to the table.
		this.addKeyListener(new this_KeyAdapter(this));
	}

	/**
	 * Only the pressed event is handed on; released and typed events are ignored, as is any event
	 * when the grandparent is not a live table.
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
		DSCheckBoxCellEditorLcw m_cb = null;

		public this_KeyAdapter(DSCheckBoxCellEditorLcw cb)
		{
			m_cb = cb;
		}

		public void keyPressed(KeyEvent e)
		{
			Component cp;

			int nKeyCode = e.getKeyCode();

			// Tab leaves this listener here and is handled through TabKey instead.
			if(nKeyCode == KeyEvent.VK_TAB)
				return;

			// Keys held with Alt are never forwarded, so those combinations stay with the
			// checkbox.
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
				cp = m_cb.getParent().getParent();
				if(cp instanceof DSLiveTable)
				{
					DSLiveTable table = (DSLiveTable)cp;
					table.dispatchEvent(e);
					// Consuming the event once the table has it keeps the checkbox from also
					// acting on the same key.
					e.consume();
					return;
				}
			}
		}
	}

	/**
	 * Returning without calling super keeps a forwarded key from the registered key listeners and
	 * from the checkbox's own handling; when no live table is found, the key falls through to
	 * normal processing.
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
	 * The value at the start of editing. It is null when the cell value was not a Boolean.
	 */
	Boolean m_ItemOld = null;

	/**
	 * A non-Boolean value, including null, starts the box unchecked and records no old value;
	 * isModified then reports true and cancelCellEditing leaves the box as it is.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		setBackground(info.getBackground());
		if(o instanceof Boolean)
		{
			setSelected(((Boolean)o).booleanValue());
			m_ItemOld = (Boolean)o;
		}
		else
		{
			setSelected(false);
			m_ItemOld = null;
		}
	}

	public Component getComponent()
	{
		return this;
	}

	public boolean isModified()
	{
		// Without a starting Boolean, every final state counts as a change.
		if(m_ItemOld == null)
			return true;

		// Example: if the old value is TRUE and the box is still checked, TRUE.equals(TRUE) holds,
		// so the result is false.
		Boolean bObj = new Boolean(isSelected());
		return !bObj.equals(m_ItemOld);
	}

	public Object getCellEditorValue()
	{
		// Always a Boolean, even when the cell started with another type or null.
		return new Boolean(isSelected());
	}

	public boolean stopCellEditing()
	{
		// Editing always stops successfully; no value check is made.
		return true;
	}

	public void cancelCellEditing()
	{
		if(m_ItemOld != null)
			setSelected(m_ItemOld);
	}

	/**
	 * Empty array: unlike the date and number editors, this editor reserves no keys.
	 */
	static final JCKeyModifier[] m_keys = new JCKeyModifier[] { };
	public JCKeyModifier[] getReservedKeys()
	{
		return m_keys;
	}
	/**
	 * Listener registration is delegated to the support object.
	 */
	public void addCellEditorListener(JCCellEditorListener l) { support.addCellEditorListener(l); }
	public void removeCellEditorListener(JCCellEditorListener l) { support.removeCellEditorListener(l); }
}
