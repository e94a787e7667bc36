/*
 * Combines a date text editor with a drop-down button that opens a non-modal dialog holding a date
 * chooser. The button, F2 or Alt+Down toggle the dialog through showDatePopup, which seeds the
 * chooser from the editor. A day click calls back dayButtonClicked, which copies the chosen date
 * into the editor and fires data-enter; a cancel or the dialog losing activation only closes it.
 * The inner layout manager places the editor with a square button at the right edge. When
 * popupButtonStable is false, the button appears only while the editor has focus or the mouse is
 * over it. Geometry fields are recomputed by calcLayoutPara on each layout and reused by
 * showPopupButton and hidePopupButton.
 */
package com.df.beans.DSComboDateEdit;

import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSDateChooser.DSDateChooser;
import com.df.beans.DSDateChooser.DateCancelEvent;
import com.df.beans.DSDateChooser.DateCancelListener;
import com.df.beans.DSDateChooser.DateConfirmEvent;
import com.df.beans.DSDateChooser.DateConfirmListener;
import com.df.beans.DSDateEdit.DSDateEdit;
import com.df.beans.DSInterface.DSIEditableStringData_Date;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Registers itself with the chooser as confirm and cancel listener in jbInit.
 */
public class DSComboDateEdit extends BeanPanel implements DateConfirmListener, DateCancelListener,DSIEditableStringData_Date, DSIRemoveAll {
  /**
   * True keeps the button always visible; false makes it show on focus or hover and collapse
   * otherwise.
   */
  private boolean popupButtonStable = true;
  /**
   * Defaults match the 160x20 preferred size; editWidth1 is the editor width beside a visible
   * button, editWidth2 the width when it is hidden.
   */
  private int width = 160, height = 20;
  int editWidth1 = width - height;
  private int editWidth2 = width, buttonHeight;
  private int m_language = DSDateChooser.TAIWAN;
  /**
   * Zero turns off the Tab/Enter translation in the editor's processKeyEvent.
   */
  int m_nNewTabKeyCode=0;
  /**
   * True while the mouse is held on the drop button, so the deactivation closer leaves the dialog
   * for the button's own toggle to close.
   */
  boolean m_ParentButtonDown=false;
  private Insets insets = new Insets(0, 0, 0, 0);
  /**
   * Kept for the bean's life and only shown and disposed; its content pane is refilled on every
   * show.
   */
  public JDialog m_windowPopup = new JDialog(new Frame(),"日历",false);
  private DSJButton m_buttonPopup = new DSJButton();
  DSDateChooser m_dateChooser = new DSDateChooser();
  TabKeyAdapter m_tabKeyAdapter=null;
  public DSDateEdit m_dateEditor = new DSDateEdit(){
  // Tab/Enter are swallowed and, if an adapter is set, forwarded with the replacement key code
  public void processKeyEvent(KeyEvent e){
    // Both Tab and Enter are consumed only after setTransTabKeyCode set a
    // non-zero code; Alt combinations always pass through.
    if((m_nNewTabKeyCode!=0)&&((e.getKeyCode() == KeyEvent.VK_TAB)||(e.getKeyCode()==KeyEvent.VK_ENTER))
       &&!e.isAltDown())
    {
      e.consume();
      if(m_tabKeyAdapter!=null)
      {
        e.setKeyCode(m_nNewTabKeyCode);
        m_tabKeyAdapter.TabKey(e);
      }else
       return;
    }
    else  super.processKeyEvent(e);
  }
};
  
  /**
   * Does not remove this panel's children; it empties the dialog and chooser and nulls the fields
   * that nearly every other method dereferences, so call it last.
   */
  public void removeAll() {
  	if(m_windowPopup!=null)
  		m_windowPopup.removeAll();
  	if(m_dateChooser!=null)
  		m_dateChooser.removeAll();
  	insets = null;
		m_windowPopup = null;
		m_buttonPopup = null;
		m_dateChooser = null;
		m_tabKeyAdapter = null;
		m_dateEditor = null;
  }
  
  
  /**
   * The editor owns the data-enter listeners; dayButtonClicked fires them after a date is picked
   * from the popup.
   */
  public void addDataEnterListener(DataEnterListener e){
    m_dateEditor.addDataEnterListener(e);
  }
  public void removeDataEnterListener(DataEnterListener e){
    m_dateEditor.removeDataEnterListener(e);
  }
  public void fireDataEnter(){
    m_dateEditor.fireDataEnter();
  }
  /**
   * With a non-zero code but a null adapter, Tab and Enter are simply swallowed.
   */
  public void setTransTabKeyCode(int nNewTabKeyCode,TabKeyAdapter tabKeyAdapter){
    m_nNewTabKeyCode=nNewTabKeyCode;
    m_tabKeyAdapter=tabKeyAdapter;
  }
  public Color getcolorEditor(){
	return this.m_dateEditor.getBackground();
  }
  public void setcolorEditor(Color c){
	m_dateEditor.setBackground(c);
  }
  
  /**
   * Font is taken from the editor, and showDatePopup copies it into the chooser each time it
   * opens.
   */
  public Font getFont(){
	return this.m_dateEditor.getFont();
  }
  public void setFont(Font font){
	m_dateEditor.setFont(font);
  }
  
  public Color getBackgroundPopup() {
	return this.m_dateChooser.getBackground();
  }
  public void setBackgroundPopup(Color c) {
	m_dateChooser.setBackground(c);
  }
  
  public void setBackgroundPopupWeekDaysTitle(Color c) {
	  m_dateChooser.setBackColorOfWeekDaysTitle(c);
  }
  
  public Color getcolorDropButton(){
	return this.m_buttonPopup.getBackground();
  }
  public void setcolorDropButton(Color c){
	 m_buttonPopup.setBackground(c);
  }
  

  /**
   * A failure in jbInit is only printed, leaving a partly built bean.
   */
  public DSComboDateEdit() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only toggles visibility; bounds for the chosen mode are applied at the next layout.
   */
  public void setPopupButtonStable(boolean newPopupButtonStable) {
    popupButtonStable = newPopupButtonStable;
    if (popupButtonStable) {
      m_buttonPopup.setVisible(true);
    }
    else {
      m_buttonPopup.setVisible(false);
    }
  }

  public boolean isPopupButtonStable() {
    return popupButtonStable;
  }

  /**
   * Toggles: closes an open popup, otherwise opens it.
   */
  void m_buttonPopup_actionPerformed(ActionEvent e) {
    if (this.m_windowPopup.isShowing()) {
      this.m_windowPopup.dispose();
    }
    else {
      try {
        showDatePopup();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }

  /**
   * Does nothing if already showing; each open refreshes the chooser's font, language and starting
   * date.
   */
  final void showDatePopup() {
    if (!this.m_windowPopup.isShowing()) {
      m_dateEditor.requestFocus();
      this.getRootPane();
      m_dateChooser.setFont(this.getFont());
      m_dateChooser.setLanguage(this.getLanguage());
      m_dateChooser.yearSpin.m_editor.requestFocus();
      // A six-character yyyyMM value gets day 01 appended, and an eight-character value ending in
      // 00 has its day replaced by 01, so the chooser always receives a real day.
      if (m_dateEditor.isDateValueCorrect()) {
        String str = m_dateEditor.getDateValue();
        if (str.length() == 6) {
          str = str + "01";
        }
        if ( (str.length() == 8) && (str.endsWith("00"))) {
          str = str.substring(0, 6) + "01";
        }
        m_dateChooser.setDateValue(str);
      }
      // Refilled before pack so the dialog is sized to the chooser.
      m_windowPopup.getContentPane().removeAll();
      m_windowPopup.getContentPane().add(m_dateChooser, null);
      this.m_windowPopup.pack();
      this.m_windowPopup.getWidth();
      int iPopupWinH = this.m_windowPopup.getHeight();
      int iFieldH = this.getHeight();
      int iTotalX = this.getLocationOnScreen().x;
      int iTotalY = this.getLocationOnScreen().y + iFieldH;
      int iTotalY2 = this.getLocationOnScreen().y - iPopupWinH;
      int iScrnW = this.getToolkit().getScreenSize().width;
      int iScrnH = this.getToolkit().getScreenSize().height;
      // Below the field if it fits on screen, else above it, else at the screen top; e.g. field at
      // y=700, height 20, popup 200, screen 768: 720+200 is not under 768, so it goes above at
      // 500.
      if ( iTotalY + iPopupWinH < iScrnH) {
        this.m_windowPopup.setLocation(iTotalX, iTotalY);
      }
      else if (iTotalY2 > 0) {
        this.m_windowPopup.setLocation(iTotalX,iTotalY2);
      }
      else {
      	this.m_windowPopup.setLocation(iTotalX,0);
      }
      this.m_windowPopup.show();
    }
  }
  /**
   * Splits the chooser's yyyyMMdd value by position and rebuilds it through the editor so it
   * matches the editor's date type.
   */
  public void closeDatePopup(){
    if (this.m_windowPopup.isShowing()) {
      
      int iDay=Integer.parseInt((m_dateChooser.getDateValue()).substring(6,8));
      int iMonth=Integer.parseInt(m_dateChooser.getDateValue().substring(4,6));
      int iYear=Integer.parseInt((m_dateChooser.getDateValue()).substring(0,4));
      String strNewValue=m_dateEditor.calcDateValueByYearMonthDay(iYear,iMonth,iDay);
      
      if(strNewValue!="00000000"){
        m_dateEditor.setDateValue(strNewValue);
        // m_strNew is set to the shown text so the editor sees the popup value as the current
        // entry.
        m_dateEditor.m_strNew=m_dateEditor.getText();
        m_dateEditor.setForeground(Color.black);
        new FocusEvent(m_dateEditor,1);
      }
      this.m_windowPopup.dispose();
      // The button stays visible only if the editor still has focus.
      if (!m_dateEditor.hasFocus()) {
        hidePopupButton();
      }

    }

  }

  public void setEditable(boolean b) {
    m_dateEditor.setEditable(b);
  }

  /**
   * Disables the editor and button together with the panel.
   */
  public void setEnabled(boolean b) {
    super.setEnabled(b);
    m_dateEditor.setEnabled(b);
    m_buttonPopup.setEnabled(b);
  }

  public void setDateType(int newDateType) {
    m_dateEditor.setDateType(newDateType);
  }

  public int getDateType() {
    return m_dateEditor.getDateType();
  }

  /**
   * Same as setDateValue; getText likewise returns the date value.
   */
  public void setText(String newDateValue) {
  	 m_dateEditor.setDateValue(newDateValue);
  }
  
  public void setDateValue(String newDateValue) {
  	 m_dateEditor.setDateValue(newDateValue);
  }

  public String getText() {
    return m_dateEditor.getDateValue();
  }

  
  public String getDateValue() {
	return m_dateEditor.getDateValue();
  }
  
  public boolean isDateValueCorrect() {
	return m_dateEditor.isDateValueCorrect();
  }

  public int getDay() {
    return m_dateEditor.getDay();
  }

  public int getMonth() {
    return m_dateEditor.getMonth();
  }

  public int getYear() {
    return m_dateEditor.getYear();
  }

  /**
   * E.g. 160x20 with zero insets gives buttonHeight 20, editWidth1 140 and editWidth2 160, so the
   * button is square.
   */
  public void calcLayoutPara() {
    width = this.getWidth();
    height = this.getHeight();
    insets = this.getInsets();
    buttonHeight = height - (insets.top + insets.bottom);
    editWidth1 = width - (insets.left + insets.right) - buttonHeight;
    editWidth2 = width;
  }

  /**
   * Acts only in non-stable mode and never while the popup is open; the editor takes the full
   * width and the button shrinks to zero width at the right edge.
   */
  final void hidePopupButton() {
    if (!popupButtonStable &&
        m_buttonPopup.isVisible() &&
        !m_windowPopup.isShowing()) {
      m_buttonPopup.setVisible(false);
      if (m_dateEditor != null) {
        m_dateEditor.setBounds(insets.left, insets.top, editWidth2,
                                 buttonHeight);
        m_buttonPopup.setBounds(width - (insets.right + 0), insets.top, 0,
                                buttonHeight);
        this.repaint();
      }
    }
  }

  /**
   * Not shown for a read-only or disabled editor.
   */
  final void showPopupButton() {
    if (!popupButtonStable &&
        !m_buttonPopup.isVisible() &&
        m_dateEditor.isEditable() &&
        m_dateEditor.isEnabled()) {
      m_buttonPopup.setVisible(true);
      if (m_dateEditor != null) {
        m_dateEditor.setBounds(insets.left, insets.top, editWidth1,
                                 buttonHeight);
        m_buttonPopup.setBounds(width - (insets.right + buttonHeight),
                                insets.top, buttonHeight, buttonHeight);
        this.repaint();
      }
    }
  }

  private void jbInit() throws Exception {
        m_windowPopup.setResizable(false);
    // Added once here, as the dialog is kept for the bean's life and only shown and disposed.
    m_windowPopup.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowActivated(WindowEvent e) {
        m_dateChooser.yearSpin.m_editor.requestFocus();
      }
      
      // Closing runs on a new thread so the wait in CloseClass does not block the event thread.
      public void windowDeactivated(WindowEvent e) {
        Thread t = new Thread(new CloseClass());
        t.start();
      }
    });
    new ImageIcon(DSComboDateEdit.class.getResource("dateicon.gif"));
    // The button takes no focus on click, so the editor keeps focus and its focusLost does not
    // hide the button.
    m_buttonPopup.setRequestFocusEnabled(false);
    m_buttonPopup.setIsFocusTraverseAble(false);
    ImageIcon imgiconPop = new ImageIcon(DSComboDateEdit.class.getResource("datepop.gif"));
    m_buttonPopup.setIcon(imgiconPop);
    m_dateChooser.addDateConfirmListener(this);
    m_dateChooser.addDateCancelListener(this);
    m_dateChooser.setName("");
    m_buttonPopup.addActionListener(new
                                    DSComboDateEdit_m_buttonPopup_actionAdapter(this));
    this.setLayout(new this_LayoutManager());
    // Focus given to the panel is passed on to the editor.
    this.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
    });

    m_buttonPopup.addMouseListener(new MouseAdapter(){
      public void mouseEntered(MouseEvent e) {
        showPopupButton();
      }
      public void mouseExited(MouseEvent e) {
        if (!m_dateEditor.hasFocus()) {
          hidePopupButton();
        }
      }
			public void  mousePressed(MouseEvent event){
  		  m_ParentButtonDown=true;
			}
			public void  mouseReleased(MouseEvent event){
  		  m_ParentButtonDown=false;
			}

    });
    this.add(m_dateEditor, null);
    this.add(m_buttonPopup, null);

    m_dateEditor.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        showPopupButton();
      }
      public void focusLost(FocusEvent e) {
        hidePopupButton();
      }

    });
    m_dateEditor.addMouseListener(new MouseAdapter() {

      public void mouseEntered(MouseEvent event) {
        Component com1=event.getComponent();
        // The point is in the editor's own coordinates, compared with the editor width beside a
        // visible button.
        if ((event.getPoint().x<editWidth1)||
        ((event.getPoint().x>=editWidth1)&&!(com1 instanceof JButton)))
        showPopupButton();
      }
      public void mouseExited(MouseEvent event) {
      // Leaving over the editor part hides the button unless the editor has focus.
      if ( (event.getPoint().x < editWidth1) &&!m_dateEditor.hasFocus()) {
        hidePopupButton();
      }
      }

    });
    m_dateEditor.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent event) {
      // F2 or Alt+Down toggles the popup; the key is consumed so the editor does not act on it.
      if((event.getKeyCode()==KeyEvent.VK_F2)
            ||(event.isAltDown()&&event.getKeyCode()==KeyEvent.VK_DOWN))
      {//按F2
        if (m_windowPopup.isShowing()) {
          m_windowPopup.dispose();
        }
        else {
          try {
            showDatePopup();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      event.consume();
      }
      }
    });
    // Starts hidden in non-stable mode, since a new editor normally lacks focus.
    if (!m_dateEditor.hasFocus() ||
        !m_dateEditor.isEditable() ||
        !m_dateEditor.isEnabled()) {
      hidePopupButton();
    }

  }

  /**
   * Closing first writes the date into the editor before data-enter listeners read it.
   */
  public void dayButtonClicked(DateConfirmEvent e) {
    closeDatePopup();
    m_dateEditor.fireDataEnter();
  }

  /**
   * Cancel leaves the editor value unchanged.
   */
  public void dateChooserCancel(DateCancelEvent e) {
    if (this.m_windowPopup.isShowing()) {
      this.m_windowPopup.dispose();
    }

  }

  void this_focusGained(FocusEvent e) {
    m_dateEditor.requestFocus();
  }

  /**
   * Reports a fixed 160x20 size and reads the outer fields after calcLayoutPara refreshes them.
   */
  public class this_LayoutManager implements LayoutManager {
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent) {
      return new Dimension(160, 20);
    }

    public Dimension minimumLayoutSize(Container parent) {
      return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
      DSComboDateEdit cb=(DSComboDateEdit)parent;
      cb.calcLayoutPara();
      if (cb.isPopupButtonStable()) {

        if (m_buttonPopup != null) {
          m_buttonPopup.setBounds(width - (insets.right + buttonHeight),
                                  insets.top, buttonHeight, buttonHeight);
        }

        if (m_dateEditor != null) {
          m_dateEditor.setBounds(insets.left, insets.top, editWidth1,
                                   buttonHeight);
        }
      }
      else {
        if (m_dateEditor != null) {
          m_dateEditor.setBounds(insets.left, insets.top, editWidth2,
                                   buttonHeight);
        }
        if (m_buttonPopup != null) {
          m_buttonPopup.setBounds(width - (insets.right + 0), insets.top, 0,
                                  buttonHeight);
        }
      }
    }

  }
  /**
   * Stored here and pushed to the chooser only when the popup opens.
   */
  public void setLanguage(int newLanguage) {
    m_language = newLanguage;
  }

  public int getLanguage() {
    return m_language;
  }
  
  /**
   * Runs twice: first off the event thread to wait, then again on it to close.
   */
  class CloseClass implements Runnable {
    public void run() {
      try {
        // The 250 ms wait leaves time for mouseReleased on the button to clear m_ParentButtonDown
        // first; while it is still held, the dialog stays open. The wait runs on this thread; the
        // close runs again from the event thread.
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
          Thread.sleep(250);
          javax.swing.SwingUtilities.invokeLater(this);
          return;
        }
        if (!m_ParentButtonDown) {
          m_windowPopup.dispose();
          if (!m_dateEditor.hasFocus()) {

            hidePopupButton();
          }
        }
      }
      catch (Exception ex) {
      }
    }

  }
	/**
	 * Keeps traversal off the panel itself; focus goes to the editor.
	 */
	public boolean isFocusTraversable() {
    return false;
  }
}
