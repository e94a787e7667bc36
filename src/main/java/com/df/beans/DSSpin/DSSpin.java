/*
 * A numeric spin field: a DSNumberEdit editor with an up and a down DSJButton stacked at its right
 * edge, positioned by the inner layout manager from the sizes calcLayoutPara derives from the
 * panel bounds. The buttons, Alt+Up/Alt+Down and the value getters all work against m_dStep,
 * m_dMin and m_dMax. Step adds or subtracts the step, clamps to the range, refreshes which button
 * is enabled via SetupEnable and writes the result to the editor. When spinButtonStable is false,
 * mouse and focus listeners show the buttons while the pointer or focus is on the control and
 * otherwise hide them, letting the editor span the full width.
 */
package com.df.beans.DSSpin;

import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.DSNumberEdit.DSNumberEdit;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class DSSpin extends BeanPanel implements DSIRemoveAll
{
	/**
	 * While true, which is the default, hideSpins and showSpins do nothing, so the buttons stay
	 * visible.
	 */
	private boolean	spinButtonStable=true;
	private int width=160; 
	private int height=20;
	/**
	 * Starts at 140 so the mouse handlers have a boundary before the first layout; calcLayoutPara
	 * then replaces it with the editor width beside the buttons.
	 */
	int editWidth1=width - height;
	/**
	 * Editor width used while the buttons are hidden; calcLayoutPara sets it to the full panel
	 * width, with insets not subtracted.
	 */
	private int editWidth2=width;
	private int editHeight=height;
	private int buttonWidth;
	private int buttonHeight;
	public double m_dStep=1.0;
	/**
	 * The defaults sit just below Double.MAX_VALUE, so the range is effectively open until setMax
	 * or setMin narrows it.
	 */
	public double m_dMax=1.7E308;
	public double m_dMin=-1.7E308;
	private Insets insets = new Insets(0, 0, 0, 0);
      // 在这里手工添加一个复位函数
  public void removeAll()
  {	 super.removeAll();
  	 // After the children are removed, the references to the insets and both buttons are dropped
  	 // too; the layout manager checks m_ButtonUp for null before placing the buttons.
  	 insets=null;
  	 m_ButtonUp=null;
  	 m_ButtonDown=null;
  } 
   public void addDataEnterListener(DataEnterListener l)
   { m_editor.addDataEnterListener( l); } 
   public void removeDataEnterListener(DataEnterListener l)
  { m_editor.removeDataEnterListener(l); } 
  public Color getcolorEditor()
  { return m_editor.getBackground(); }
  
  public void setcolorEditor(Color newColor)
  { m_editor.setBackground(newColor); } 
  /**
   * Collapses both buttons to zero width at the right edge and widens the editor to editWidth2. It
   * acts only when the buttons are not stable and the up button is still visible, so a repeated
   * call does nothing.
   */
  final void hideSpins()
  {   if(!spinButtonStable)
      if (m_ButtonUp.isVisible())
      {   m_ButtonUp.setVisible(false);
          m_ButtonDown.setVisible(false);
          if( m_editor != null)
          {
              m_editor.setBounds(insets.left, insets.top, editWidth2, editHeight);
              m_ButtonUp.setBounds(width - (insets.right + 0), insets.top, 0, buttonHeight);
              m_ButtonDown.setBounds(width - (insets.right + 0), insets.top + buttonHeight, 0, buttonHeight);
              repaint();
          }
      } 
  }
  
  /**
   * Restores the same geometry layoutContainer produces: the editor at editWidth1, and the buttons
   * buttonWidth wide in the top and bottom halves at the right.
   */
  final void showSpins()
  {   if(!spinButtonStable)
      if (!m_ButtonUp.isVisible())
      {   m_ButtonUp.setVisible(true);
      m_ButtonDown.setVisible(true);
      if( m_editor != null)
      {
          m_editor.setBounds(insets.left, insets.top, editWidth1, editHeight);
          m_ButtonUp.setBounds(width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonHeight);
          m_ButtonDown.setBounds(width - (insets.right + buttonWidth), insets.top + buttonHeight, buttonWidth, buttonHeight);
          repaint();
      }
      } 
  }
	/**
	 * Only the up button's background is read; the setter below keeps both buttons the same
	 * colour.
	 */
	public Color getcolorDropButton()
   { return m_ButtonUp.getBackground(); }
  
  public void setcolorDropButton(Color newColor)
   { m_ButtonUp.setBackground(newColor); 
     m_ButtonDown.setBackground(newColor); }
   int m_nNewTabKeyCode=0;
   TabKeyAdapter m_tabKeyAdapter=null;
   /**
    * A nonzero code switches on the Tab/Enter translation in the editor's processKeyEvent; passing
    * 0 switches it off.
    */
   public void setTransTabKeyCode(int nNewTabKeyCode,TabKeyAdapter tabKeyAdapter)
   {  m_nNewTabKeyCode=nNewTabKeyCode;
	  m_tabKeyAdapter=tabKeyAdapter;
	}
	public void setText(String strValue)
   { m_editor.setValueString(strValue); }
	
	  public String getText() 
	  { return m_editor.getValueString();} 
	
	public String getValueString()
  { return m_editor.getValueString();}
	
	public void setValueString(String strValue) 
		{m_editor.setValueString(strValue ); }  

	/**
	 * Clamps the editor's value into [m_dMin, m_dMax] before narrowing, e.g. with max 10 and text
	 * 25 the result is 10. Past the int range the cast saturates, so 1e12 under the default limits
	 * gives Integer.MAX_VALUE.
	 */
	public int getValueInt() {
	double dValue=m_editor.getValueDouble(); 
      if(dValue>m_dMax)dValue=m_dMax;
      if(dValue<m_dMin)dValue=m_dMin; 
      return (int)dValue; }

	public long getValueLong() {
	double dValue=m_editor.getValueDouble(); 
      if(dValue>m_dMax)dValue=m_dMax;
      if(dValue<m_dMin)dValue=m_dMin; 
      return (long)dValue; }

public float getValueFloat() {
	double dValue=m_editor.getValueDouble(); 
      if(dValue>m_dMax)dValue=m_dMax;
      if(dValue<m_dMin)dValue=m_dMin; 
      return (float)dValue; }

 public double getValueDouble() {
    double dValue=m_editor.getValueDouble(); 
      if(dValue>m_dMax)dValue=m_dMax;
      if(dValue<m_dMin)dValue=m_dMin; 
      return dValue; }
  	 
  /**
   * The value goes to the editor unclamped; SetupEnable then disables the up button if it is at or
   * above max and the down button if it is at or below min.
   */
  public void setValue(double d){ 
  	 m_editor.setValue(d );
  	  SetupEnable(d);
  }
  public void setValue(float d){ 
  	 m_editor.setValue(d );
  	  SetupEnable(d);
  }
  public void setValue(long d){ 
  	 m_editor.setValue(d );
  	  SetupEnable(d);
  }
  public void setValue(int d){ 
  	 m_editor.setValue(d );
  	  SetupEnable(d);
  }
	
 public double getStep() { return m_dStep; } 
  public void setStep(double d) { m_dStep=d; } 
   
   public double getMax() { return m_dMax; }
  /**
   * The limit is also passed to the editor so both sides agree; the getters and Step clamp against
   * this field.
   */
  public void setMax(double d) { m_dMax=d;
                                  m_editor.setDMaxValue(m_dMax); }
  public double getMin() { return m_dMin;}
  public void setMin(double d) { m_dMin=d; 
                                  m_editor.setDMinValue(m_dMin); }
  // Tab/Enter are translated to the configured key code and handed to the tab key adapter
  public DSNumberEdit m_editor =  new DSNumberEdit(){
			// Whenever a translation code is set, Tab and Enter without Alt are consumed and never
			// reach the editor's default handling, even when no adapter is registered. With an
			// adapter, the event is re-coded and handed over.
			public void  processKeyEvent(KeyEvent  e ) { 
		if (m_nNewTabKeyCode!=0&&
			(e.getKeyCode()==KeyEvent.VK_TAB||e.getKeyCode()==KeyEvent.VK_ENTER)
			&&!e.isAltDown())
		{ 	e.consume();
			if (m_tabKeyAdapter!=null)
			{  e.setKeyCode(m_nNewTabKeyCode);
			   m_tabKeyAdapter.TabKey(e); }
			return;
		 }
	 super.processKeyEvent(e);
		   } };
    /**
     * Up stays enabled only while the value is strictly below max, and down only while it is
     * strictly above min. For example, min 0, max 10 and value 10 disable up and keep down.
     * setEnabled is called only when the state actually changes.
     */
    void SetupEnable(double dValue)
    {  
       if((dValue<m_dMax)!=m_ButtonUp.isEnabled())
      m_ButtonUp.setEnabled(dValue<m_dMax); 
       if((dValue>m_dMin)!=m_ButtonDown.isEnabled())
      m_ButtonDown.setEnabled(dValue>m_dMin); 
    }
    /**
     * Synchronized on the panel so concurrent steps cannot interleave their read-modify-write. For
     * example, value 9, step 2 and max 10 give 11, clamped to 10; the up button is disabled and
     * the editor shows 10.
     */
    synchronized void Step(boolean blAdd)
    {
        double dValue=m_editor.getValueDouble();
        
        if(blAdd)
          dValue+=m_dStep; 
        else 
         dValue-=m_dStep;
        if(dValue>m_dMax)dValue=m_dMax;
        if(dValue<m_dMin)dValue=m_dMin;
        SetupEnable(dValue);
        
       m_editor.setValue(dValue);
       
    }
  public DSJButton m_ButtonUp = new DSJButton();
  public DSJButton m_ButtonDown = new DSJButton();
  public DSSpin() { 
  	  try {
      
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
	private void jbInit() throws Exception{
    m_editor.addMouseListener(
      new MouseAdapter()
      {
        public void mouseEntered(MouseEvent e)
        {
        	Component com1=e.getComponent();
            // Shows the buttons on entering the editor unless the entry point lies at or beyond
            // the button boundary on a JButton component.
            if(((e.getPoint().x<editWidth1)
             || ((e.getPoint().x>=editWidth1) && !(com1 instanceof JButton))))
                showSpins();
        }

        public void mouseExited(MouseEvent e)
        {
            // Hides only when the pointer leaves through the editor area and the editor is
            // unfocused. Leaving rightward toward the buttons (x at or beyond editWidth1) keeps
            // them shown, and the buttons' own listeners take over.
            if( ( e.getPoint().x<editWidth1 ) && (!m_editor.hasFocus()) )
                hideSpins();
        }
      }
    );
    m_ButtonUp.addMouseListener(
      new MouseAdapter()
      { public void mouseEntered(MouseEvent e) { showSpins(); }
        public void mouseExited(MouseEvent e) { if(!m_editor.hasFocus()) hideSpins(); }
    } );
    m_ButtonDown.addMouseListener(
      new MouseAdapter()
      { public void mouseEntered(MouseEvent e) { showSpins(); }
        public void mouseExited(MouseEvent e) { if(!m_editor.hasFocus()) hideSpins(); }
    } );
    
    m_editor.addFocusListener(new FocusListener(){
                                  public void focusGained(FocusEvent e){ showSpins(); }
                                  public void focusLost(FocusEvent e){ if(!m_editor.hasFocus())hideSpins();}
                                  } );

    this.setLayout(new this_LayoutManager() ); 
    // The panel and both buttons refuse focus, so focus requests end up in the editor; the
    // requestFocus override below forwards them there as well.
    this.setRequestFocusEnabled(false);
    m_ButtonUp.setRequestFocusEnabled(
  							false);
    m_ButtonDown.setRequestFocusEnabled(
  							false);
    m_ButtonUp.setIsFocusTraverseAble( 
  							false);
    m_ButtonDown.setIsFocusTraverseAble(
  							false);
    m_ButtonUp.setisDirection(true);
    m_ButtonDown.setisDirection(true);
    m_ButtonUp.setIsContinues(true);
    m_ButtonDown.setIsContinues(true);
    m_ButtonUp.setDirection( SwingConstants.NORTH );
    m_ButtonDown.setDirection( SwingConstants.SOUTH );
    // The editor defaults to whole numbers without thousands separators; setDecimals and
    // setBlCommas change this later.
    m_editor.setM_nDecimals(0);
    
    m_editor.setM_blCommas(false);
    // Alt+Up / Alt+Down step the value
    m_editor.addKeyListener(new KeyAdapter() { 
                          public void keyPressed(KeyEvent e) 
                         {  if (e.isAltDown()){
		   			                      if(e.getKeyCode()==KeyEvent.VK_UP){
		   			                          Step(true);
		   			                          e.consume();
		   			                      }
		   			                      if(e.getKeyCode()==KeyEvent.VK_DOWN){
		   			                          Step(false);
		   			                          e.consume();
		   			                      }
		   			                  }
		   			 }
                 
                        } );
    m_ButtonUp.addActionListener( new ActionListener() { 
								   public void actionPerformed(ActionEvent e) 
									   { m_editor.requestFocus();
										 Step(true);
                                         m_editor.fireDataEnter();
									   }
								   } );
    m_ButtonDown.addActionListener( new ActionListener() { 
								   public void actionPerformed(ActionEvent e) 
									   { m_editor.requestFocus();
										 Step(false);
                                         m_editor.fireDataEnter();
									   }
								   } );
    
    this.add(m_editor, null);
    this.add(m_ButtonUp, null);
    this.add(m_ButtonDown, null);
  }
  /**
   * Positions the children from the values calcLayoutPara computes from the panel's current size
   * and insets; preferred and minimum size are both fixed at 50 by 20 whatever the content.
   */
  public class this_LayoutManager implements LayoutManager
  {

    public this_LayoutManager() { }
    public void addLayoutComponent(String name, Component comp) { }
    public void removeLayoutComponent(Component comp) { }
    public Dimension preferredLayoutSize(Container parent)
    { return new Dimension( 50, 20 ); }
    public Dimension minimumLayoutSize(Container parent)
    { return new Dimension( 50, 20 ); }
    public void layoutContainer(Container parent)
    {
        DSSpin cb = (DSSpin)parent;
        cb.calcLayoutPara();

        if( m_ButtonUp != null )
        {   m_ButtonUp.setBounds( width-(insets.right+buttonWidth), insets.top, buttonWidth, buttonHeight);
            m_ButtonDown.setBounds( width-(insets.right+buttonWidth), insets.top + buttonHeight, buttonWidth, buttonHeight );
        }
        if( m_editor != null )
        m_editor.setBounds(insets.left, insets.top, editWidth1, editHeight);
    }
  }
   /**
    * The panel itself is skipped in focus traversal, and focus requests are forwarded to the
    * editor.
    */
   public boolean isFocusTraversable() { return false; }
  public void requestFocus() { m_editor.requestFocus(); } 
 	  /**
 	   * Turning stability on forces both buttons visible but does not re-run layout, so buttons
 	   * collapsed by hideSpins keep zero width until the next layoutContainer pass. Turning it off
 	   * leaves them visible until the next hide.
 	   */
 	  public void setSpinButtonStable(boolean newSpinButtonStable) {
	spinButtonStable = newSpinButtonStable;
	  if(spinButtonStable)
	  {  m_ButtonUp.setVisible(true);
	        m_ButtonDown.setVisible(true);
	  } }
   	  public boolean isSpinButtonStable() {
	return spinButtonStable;
		}
  /**
   * For a 160x20 panel with no insets this gives buttonHeight 10, buttonWidth 15, editHeight 20,
   * editWidth1 145 and editWidth2 160. Integer division drops the odd pixel, so a height of 21
   * still yields an editor 20 high.
   */
  public void calcLayoutPara()
  { width = this.getWidth(); height = this.getHeight();
    insets = this.getInsets();

    buttonHeight = (height -(insets.top + insets.bottom ))/2;
    buttonWidth = buttonHeight*3/2;
    editHeight = buttonHeight*2;
    editWidth1 = width - (insets.left + insets.right)- buttonWidth;
    editWidth2 = width;
  }
  /**
   * Re-enabling turns both buttons on regardless of the current value, until the next SetupEnable
   * call adjusts them.
   */
  public void setEnabled(boolean bl)
  { super.setEnabled(bl);
    m_editor.setEnabled(bl);
    m_ButtonUp.setEnabled(bl);
    m_ButtonDown.setEnabled(bl);
  }
  public void setDecimals(int nDecimals)
  { m_editor.setM_nDecimals(nDecimals); }

  public int getDecimals()
  { return m_editor.getM_nDecimals(); }
  
  public void setBlCommas(boolean bl)
  { m_editor.setM_blCommas(bl); }

  public boolean getBlCommas()
  { return m_editor.getM_blCommas(); }
  /**
   * The font is delegated to the editor, so the buttons keep their own font.
   */
  public Font getFont()
  { return m_editor.getFont(); }
   public void setFont( Font value)
   { m_editor.setFont(value); }
}
