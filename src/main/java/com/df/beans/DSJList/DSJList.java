/*
 * List that turns a pressed Enter into a Tab key event and can remove entries by equality when its
 * model is a DefaultListModel.
 */
package com.df.beans.DSJList;

import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class DSJList extends JList {
public DSJList() {
	try 
		{
		jbInit();
		}
	catch(Exception ex) 
		{
		ex.printStackTrace();
		}
	}

private void jbInit() throws Exception {
  }
/**
 * The same event object is rewritten to Tab and dispatched again, so it comes back through event
 * processing as a Tab press.
 */
protected void processKeyEvent(KeyEvent e)
		{
		if((e.getKeyCode() == KeyEvent.VK_ENTER)&&(e.getID()==KeyEvent.KEY_PRESSED))
			{
			System.out.println("OK");
			e.setKeyCode(KeyEvent.VK_TAB);
			dispatchEvent(e);
			}
			else super.processKeyEvent(e);

		}
		
public void removeListData(Object strRemove)
		{
		Object[] strTmp = { strRemove };
		removeListData(strTmp);
		}
/**
 * Other model types are left unchanged. The loop walks down from the last index, so [a,b,c] with
 * {b} gives [a,c].
 */
public void removeListData(Object [] strRemove)
		{
	 	ListModel m  = getModel();
		if(!(m instanceof DefaultListModel)) return;
		DefaultListModel model = (DefaultListModel) m;
 		int nSize = model.getSize();
		for(int ni=nSize-1;ni>=0;ni--)
		{
		Object oList = model.getElementAt(ni);
		for(int nj=0;nj<strRemove.length;nj++)
			{
			if(oList.equals(strRemove[nj]))
				{
				model.removeElement(oList);
				repaint();
				}
			}
		}
		} 
}
