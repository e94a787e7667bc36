/*
 * Tree with default font and colours that turns Enter and Tab into data-entry notifications and
 * lets chosen function keys raise FKey events instead of reaching the tree. processKeyEvent routes
 * each key: Enter is passed on as Tab, Tab also moves the focus, and F1 to F10 are checked against
 * m_FKeyMask. Listeners are kept in Vectors and called synchronously in registration order from
 * fireDataEnter and fireFKey.
 */
package com.df.beans.DSJTree;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * 目前功能: 1,支持回车以及Tab触发数据输入通知事件, 2,支持快捷键触发Fkey事件
 */
public class DSJTree extends JTree
{
  public DSJTree()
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
  
	public DSJTree(TreeModel newModel)
	{
		super(newModel);
	    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception
  {
    setFont(DSDefaultProperty.fontNormal);
    setBackground(DSDefaultProperty.backcolorEdit);
    setForeground(DSDefaultProperty.colorTextNormal);
    // Tab has to reach processKeyEvent to fire DataEnter, so the tree moves the focus on Tab itself.
    setFocusTraversalKeysEnabled(false);
  }

  /**
   * It is 0 by default, so no function key is intercepted until bits from FKeyEvent.getKeyMask are
   * set.
   */
  public int m_FKeyMask = 0;//输入通知Key的掩码
  private Vector m_FKeyListenerList = new Vector();
  public void addFKeyListener(FKeyListener l)
  {
    // Duplicates are not checked; a listener added twice is called twice, and removeElement drops
    // only one copy.
    m_FKeyListenerList.addElement(l);
  }

  public void removeFKeyListener(FKeyListener l)
  {
    m_FKeyListenerList.removeElement(l);
  }

  public void fireFKey(int nFKey)
  {
    FKeyEvent ee = new FKeyEvent(this);
    ee.setFKey(nFKey);
    for (int i = 0; i < m_FKeyListenerList.size(); i++)
    {
      ((FKeyListener)m_FKeyListenerList.elementAt(i)).FKey(ee);
    }
  }
  
  private Vector m_DataEnterListenerList = new Vector();
  public void addDataEnterListener(DataEnterListener l)
  {
    m_DataEnterListenerList.addElement(l);
  }

  public void removeDataEnterListener(DataEnterListener l)
  {
    m_DataEnterListenerList.removeElement(l);
  }

  public void fireDataEnter()
  {
    DataEnterEvent ee = new DataEnterEvent(this);
    for (int i = 0; i < m_DataEnterListenerList.size(); i++)
    {
      ((DataEnterListener)m_DataEnterListenerList.elementAt(i)).DataEnter(ee);
    }
  }

  /**
   * 当回车或Tab按下时,同时触发一个DataEnter事件
   */
  protected void processKeyEvent(KeyEvent e)
  {
  	int nKeyCode = e.getKeyCode();
  	int nID = e.getID();
  	
  	if (nKeyCode == KeyEvent.VK_ENTER) //换行改为按tab
  	{
  		e.setKeyCode(KeyEvent.VK_TAB);
			super.processKeyEvent(e);
   		// Enter fires DataEnter but, unlike Tab below, does not move the focus itself.
   		if (nID == KeyEvent.KEY_PRESSED)
        fireDataEnter();
  		return;
    }
   	else if (nKeyCode == KeyEvent.VK_TAB)
   	{
			super.processKeyEvent(e);
      if (nID == KeyEvent.KEY_PRESSED)
      {
        fireDataEnter();
        // Shift+Tab moves the focus backward; listeners are notified before the focus request is
        // made.
        if (e.isShiftDown()) transferFocusBackward(); else transferFocus();
      }
   		return;
  	}
   	else if (nKeyCode >= KeyEvent.VK_F1 && nKeyCode <= KeyEvent.VK_F10)
   	{
      if (nID == KeyEvent.KEY_PRESSED && !e.isAltDown() && !e.isShiftDown() && !e.isControlDown())
      {
        if ((m_FKeyMask & FKeyEvent.getKeyMask(nKeyCode)) != 0)
        {
          fireFKey(nKeyCode);
          // A handled F-key returns here without reaching the tree; F-keys with any modifier or
          // with their mask bit clear fall through to super.
          return;
        }
      }
   	}
   	
   	super.processKeyEvent(e);
  }
}
