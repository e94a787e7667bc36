/*
 * JClass big decimal cell editor that passes table navigation keys to the enclosing live table.
 * The forwarded keys are Tab, Enter, Up, Down, Page Up/Down, F3, F4 and Ctrl+Home/End; every other
 * key is left to the base editor.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.editors.JCBigDecimalCellEditor;

import java.awt.event.KeyEvent;

public class DSJCBigDecimalCellEditor extends JCBigDecimalCellEditor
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
            // This unchecked cast throws ClassCastException whenever the grandparent is not a live
            // table, where the number editor instead falls back to normal processing.
            DSLiveTable table = (DSLiveTable)getParent().getParent();
            table.dispatchEvent(e);
        }
        else
            super.processKeyEvent(e);
    }
}
