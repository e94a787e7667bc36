/*
 * Turns Up, Down and Enter in a combo box into Tab key events, fires function-key events the box
 * has enabled, and can narrow the item list as letters are typed. Each press first copies the
 * box's items through getItemsOrg. When a key file path is set, setNewItems builds the typed text
 * and getComboBox filters the copy letter by letter. It uses one text file per letter, named path
 * + letter + ".txt", that lists the characters allowed at that position, and then refills the box.
 * The same event object is re-coded, dispatched to the component given at construction, and then
 * consumed.
 */
package com.df.beans.DSJComboBox;

import com.df.beans.Event.FKeyEvent;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

class this_KeyAdapter extends KeyAdapter {
  DSJComboBox   m_cb = null;
  Component     m_cp = null; 
  String        m_strFilePath_Key = null;
  String[]      m_strComboBoxItems = null;
  
  public this_KeyAdapter (DSJComboBox cb, Component cp) {
    m_cb = cb;
    m_cp = cp;
  }
  
  public this_KeyAdapter (DSJComboBox cb,Component cp,String strFilePath) {
    m_cb              = cb;
    m_cp              = cp;
    m_strFilePath_Key = strFilePath;
  }
  
  public void keyPressed(KeyEvent e) {
    // Taken afresh on every press, so filtering starts from the list getItemsOrg returns rather
    // than from what earlier filtering left in the box.
    m_strComboBoxItems = m_cb.getItemsOrg();
    int nKeyCode = e.getKeyCode();
    int nID      = e.getID();
    if (nKeyCode== KeyEvent.VK_UP && m_cb.m_blTransUpDown) {
    	// Only when the list is closed and Alt is up, so Up and Down can still move inside an open
    	// list.
    	if (!m_cb.isPopupVisible() && !e.isAltDown()) {
        // The Shift mask plus the Tab key code makes this a Shift+Tab event for m_cp.
        e.setModifiers(e.getModifiers() | KeyEvent.SHIFT_MASK);
    	  // send Shift+TAB event
        e.setKeyCode(KeyEvent.VK_TAB); 
        m_cp.dispatchEvent(e);
        e.consume();
    	}
    } else if (nKeyCode == KeyEvent.VK_DOWN && m_cb.m_blTransUpDown) {
      if (!m_cb.isPopupVisible() && !e.isAltDown()) {
        // send TAB event
        e.setKeyCode(KeyEvent.VK_TAB); 
        m_cp.dispatchEvent(e);
        e.consume();
      }
    } else if (nKeyCode == KeyEvent.VK_ENTER) {
      if (!m_cb.isPopupVisible()) {
        // send TAB event
        e.setKeyCode(KeyEvent.VK_TAB); 
        m_cp.dispatchEvent(e);
        e.consume();
      }
    } else if (nKeyCode>=KeyEvent.VK_F1 && nKeyCode<=KeyEvent.VK_F10 && nID==KeyEvent.KEY_PRESSED && !e.isAltDown() && !e.isShiftDown() && !e.isControlDown()) {
    	if ((m_cb.m_FKeyMask & FKeyEvent.getKeyMask(nKeyCode)) != 0) {
  	  	m_cb.fireFKey(nKeyCode);
        e.consume();
      }
    } else if (m_strFilePath_Key!=null && ((e.getKeyChar()>='a' && e.getKeyChar()<='z') || (e.getKeyChar()>='A' && e.getKeyChar()<='Z') || (nKeyCode==KeyEvent.VK_BACK_SPACE))) {
      setNewItems(e);
      // With a key file path, every letter or Backspace fires an F2 event after the list is
      // rebuilt; the rebuild closed the list, so F2 opens it again.
      m_cb.fireFKey(KeyEvent.VK_F2);
    }
    
  }
  
  public void setNewItems(KeyEvent e) {
    if (m_strFilePath_Key==null) return;
    // Example: the editor holds "ab" and c is pressed, so strKeys is "abc". For Backspace the
    // appended key char is '\b', which trim later removes before one more char is cut, giving "a".
    String  strKeys = (String)m_cb.getEditor().getItem() + e.getKeyChar();
    getComboBox(m_strFilePath_Key,strKeys,e);
    // Drops that last char again; the key itself then types it (or Backspace deletes).
    m_cb.getEditor().setItem(strKeys.substring(0,strKeys.length()-1));
  }
  
  /**
   * Keeps an item only if, for each typed position k, the item's k-th character appears in the key
   * file for the k-th typed letter. Items shorter than the typed text drop out, so typing "ab"
   * needs the first char in a.txt and the second in b.txt.
   */
  private void getComboBox(String strPath,String strKeys,KeyEvent e) {
    String  strResult[] = m_strComboBoxItems;
    int     nKeyCode      = e.getKeyCode();
    
    strKeys = strKeys.trim();

    // The box is emptied first, so an early return below leaves it with no items.
    m_cb.removeAllItems();
    
    if (nKeyCode== KeyEvent.VK_BACK_SPACE && strKeys.length()>0)
      strKeys = strKeys.substring(0,strKeys.length()-1);
    
    for (int k=0; k<strKeys.length(); k++) {
      char  charKey = strKeys.charAt(k);
      // Upper-case letters are folded to lower case so that A and a share a.txt; anything still
      // outside a to z ends the method before addItems.
      if (charKey<'a')
        charKey+=('a'-'A');
      if (charKey<'a' || charKey>'z') return;
      String strFile = readFile(strPath+charKey+".txt");
      // The first pass counts matches so the next array gets its exact size, and the second pass
      // fills it.
      int    n=0;
      for (int i=0; i<strResult.length; i++)
        if (parseComboBox(strResult[i]).length()>k && strFile.indexOf(parseComboBox(strResult[i]).charAt(k)+"")!=-1)
          n++;
      String strResultNew[] = new String[n];
      n=0;
      for (int i=0; i<strResult.length; i++)
        if (parseComboBox(strResult[i]).length()>k && strFile.indexOf(parseComboBox(strResult[i]).charAt(k)+"")!=-1) 
          strResultNew[n++]=strResult[i];
      strResult = strResultNew;
    }
    m_cb.addItems(strResult);
  }
  
  private String  readFile(String strFilePath) {
    // The key file holds the characters that belong to one letter; a missing file gives "".
    StringBuffer sb = new StringBuffer();
    try {
      BufferedReader reader = new BufferedReader(new FileReader(strFilePath));
      String str;
      while ((str = reader.readLine()) != null) sb.append(str);
      reader.close();
    } catch (IOException e) {}
    return sb.toString();
  }
  
  /**
   * Returns the text between the first '[' and the first ']', or the whole item when there is no
   * '['; for example "12[abc]" gives "abc".
   */
  private String parseComboBox(String strItem) {
    String strFirst = "[";
    String strLast  = "]";
    int intIndex_F = strItem.indexOf(strFirst);
    int intIndex_T = strItem.indexOf(strLast);
    if (intIndex_F!=-1) {
      strItem = strItem.substring(intIndex_F + 1, intIndex_T);
    }
    return strItem;
  }
  
}
