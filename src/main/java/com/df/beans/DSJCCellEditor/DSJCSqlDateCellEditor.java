/*
 * Extends the library SQL date cell editor so that navigation keys go to the enclosing DSLiveTable
 * rather than being handled inside the date field.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.editors.JCSqlDateCellEditor;

import java.awt.event.KeyEvent;

//################################################################################################
public class DSJCSqlDateCellEditor extends JCSqlDateCellEditor{
//################################################################################################

	//===========================================================
	// processKeyEvent(KeyEvent e)
	//===========================================================
	public void processKeyEvent(KeyEvent e){
		int nKeyCode = e.getKeyCode();
		// The event ID is not checked, so both the press and the release of a navigation key go to
		// the table. Home and End stay in the editor unless Control is held.
		if(!(nKeyCode == KeyEvent.VK_TAB ||
				nKeyCode == KeyEvent.VK_ENTER ||
				nKeyCode == KeyEvent.VK_UP ||
				nKeyCode == KeyEvent.VK_DOWN ||
				nKeyCode == KeyEvent.VK_PAGE_UP ||
				nKeyCode == KeyEvent.VK_PAGE_DOWN ||
				nKeyCode == KeyEvent.VK_F3 ||
				nKeyCode == KeyEvent.VK_F4 ||
				(e.isControlDown() && (nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END))
				)){
			super.processKeyEvent(e);
		}else{
			DSLiveTable table = (DSLiveTable)getParent().getParent();
			table.dispatchEvent(e);
		}

	} // End processKeyEvent(KeyEvent e);
	
} // End class DSJCSqlDateCellEditor;
