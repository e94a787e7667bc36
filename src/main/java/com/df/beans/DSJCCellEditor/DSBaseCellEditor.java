/*
 * JClass base cell editor that lets the enclosing live table handle navigation. Tab, Enter, Up,
 * Down, Page Up/Down, F3, F4 and Ctrl+Home/End are dispatched to the table; every other key goes
 * to the base editor.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.editors.BaseCellEditor;

import java.awt.event.KeyEvent;

public class DSBaseCellEditor extends BaseCellEditor
{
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
            // The grandparent is cast without a check, so ClassCastException is thrown whenever
            // the editor is not two levels below a live table.
            DSLiveTable table = (DSLiveTable)getParent().getParent();
            table.dispatchEvent(e);
        }
        else
            super.processKeyEvent(e);
    }
}
