/*
 * Wraps the JClass word-wrap cell editor so that Tab, Enter, Up, Down, PageUp, PageDown, F3, F4
 * and Ctrl+Home/End go to the DSLiveTable holding it, while other keys keep the wrapping editor's
 * handling.
 */
package com.df.beans.DSJCCellEditor;

import com.df.beans.DSLiveTable.DSLiveTable;
import com.klg.jclass.cell.editors.JCWordWrapCellEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;

//*****************************************
// 使用用途: 自带自动换行功能的文本编辑器
//*****************************************
public class DSJCWordWrapCellEditor extends JCWordWrapCellEditor {

	public void processKeyEvent(KeyEvent e) {
		int nKeyCode=e.getKeyCode();
		    // 应该传到基础面板上的事件
			if ( nKeyCode == KeyEvent.VK_TAB       ||
				 nKeyCode == KeyEvent.VK_ENTER     ||
				 nKeyCode == KeyEvent.VK_UP        ||
				 nKeyCode == KeyEvent.VK_DOWN      ||
				 nKeyCode == KeyEvent.VK_PAGE_UP   ||
				 nKeyCode == KeyEvent.VK_PAGE_DOWN ||
				 nKeyCode == KeyEvent.VK_F3        ||
				 nKeyCode == KeyEvent.VK_F4        ||
				 e.isControlDown() && ( nKeyCode == KeyEvent.VK_HOME || nKeyCode == KeyEvent.VK_END )   ) {

	    	// There is no type check here: the grandparent must be a DSLiveTable, or the cast
	    	// throws ClassCastException.
	    	DSLiveTable table = (DSLiveTable) this.getParent().getParent();
			table.dispatchEvent(e);	// 交给DSLiveTable处理
			return;
		}
		super.processKeyEvent(e);
	}

}
