/*
 * Numeric cell editor built on a free number field that carries the cell's original value type
 * through the whole edit. initialize unwraps an Integer, Long, Float or Double into the field.
 * isModified and getCellEditorValue read the field back in that same type, and cancelCellEditing
 * writes the original value back. Navigation keys go to the live table two levels up when there is
 * one.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSFreeNumberEdit.DSFreeNumberEdit;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;

public class DSFreeNumberCellEditor extends DSFreeNumberEdit implements JCCellEditor
{
    /**
     * There is no key listener or TabKey path here; Tab is forwarded along with the other
     * navigation keys.
     */
    public void processKeyEvent(KeyEvent e)
    {
        int nKeyCode = e.getKeyCode();
        if (nKeyCode == KeyEvent.VK_TAB ||
            nKeyCode == KeyEvent.VK_ENTER ||
            nKeyCode == KeyEvent.VK_UP ||
            nKeyCode == KeyEvent.VK_DOWN ||
            nKeyCode == KeyEvent.VK_PAGE_UP ||
            nKeyCode == KeyEvent.VK_PAGE_DOWN ||
            nKeyCode == KeyEvent.VK_F3 ||
            nKeyCode == KeyEvent.VK_F4 ||
            (e.isControlDown() && (nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END))
           )
        {
			// The instanceof check lets the editor work outside a live table, because keys then
			// fall through to the field's own processing.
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
	 * Keeps the cell's original object, of whatever type. Its class chooses the branch in
	 * isModified, getCellEditorValue and cancelCellEditing.
	 */
	Object m_ItemOld = null;

	/**
	 * Other types, including null, start the field at 0 and are still stored as the old value.
	 */
	public void initialize(AWTEvent ev, JCCellInfo info, Object o)
	{
		// The boxed number is unwrapped to its primitive before being passed to setValue.
		if(o instanceof Integer)
			setValue(((Integer)o).intValue());
		else if(o instanceof Long)
			setValue(((Long)o).longValue());
		else if(o instanceof Float)
			setValue(((Float)o).floatValue());
		else if(o instanceof Double)
			setValue(((Double)o).doubleValue());
		else
			setValue(0);

		m_ItemOld = o;
		setFont(info.getFont());
	}

	public java.awt.Component getComponent()
	{
		return this;
	}

	/**
	 * Compares in the original numeric type. A cell that held null is modified once a number other
	 * than 0 is entered. For types it does not know, this is never modified.
	 */
	public boolean isModified()
	{
		boolean blModified = false;
		// Example: old Integer 5 with the field still at 5 gives equals true, so the edit is
		// unmodified. For Float and Double, equals compares bit patterns, so 0.0 and -0.0 count as
		// different.
		if(m_ItemOld instanceof Integer)
			blModified = !m_ItemOld.equals(new Integer(getValueInt()));
		else if(m_ItemOld instanceof Long)
			blModified = !m_ItemOld.equals(new Long(getValueLong()));
		else if(m_ItemOld instanceof Float)
			blModified = !m_ItemOld.equals(new Float(getValueFloat()));
		else if(m_ItemOld instanceof Double)
			blModified = !m_ItemOld.equals(new Double(getValueDouble()));
		else if(m_ItemOld == null)
			blModified = getValueDouble() != 0;

		return blModified;
	}

	/**
	 * A cell that held null gets a Double. Returns null when the original value was of another
	 * type, so those cells cannot be edited into a value.
	 */
	public Object getCellEditorValue()
	{
		Object oValue = null;
		// Example: an old Long 7 with 9 typed returns Long 9, and a null cell with 2.5 typed
		// returns Double 2.5.
		if(m_ItemOld instanceof Integer)
			oValue = new Integer(getValueInt());
		else if(m_ItemOld instanceof Long)
			oValue = new Long(getValueLong());
		else if(m_ItemOld instanceof Float)
			oValue = new Float(getValueFloat());
		else if(m_ItemOld instanceof Double || m_ItemOld == null)
			oValue = new Double(getValueDouble());

		return oValue;
	}

	public boolean stopCellEditing()
	{
		// Editing always stops successfully; no range or format check is made at this point.
		return true;
	}

	public void cancelCellEditing()
	{
		// A null or non-numeric old value has nothing to restore, so the field keeps what was
		// typed.
		if(m_ItemOld instanceof Integer)
			setValue(((Integer)m_ItemOld).intValue());
		else if(m_ItemOld instanceof Long)
			setValue(((Long)m_ItemOld).longValue());
		else if(m_ItemOld instanceof Float)
			setValue(((Float)m_ItemOld).floatValue());
		else if(m_ItemOld instanceof Double)
			setValue(((Double)m_ItemOld).doubleValue());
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

	/**
	 * Listener registration is delegated to the support object.
	 */
	public void addCellEditorListener(JCCellEditorListener l) { support.addCellEditorListener(l); }
	public void removeCellEditorListener(JCCellEditorListener l) { support.removeCellEditorListener(l); }

}
