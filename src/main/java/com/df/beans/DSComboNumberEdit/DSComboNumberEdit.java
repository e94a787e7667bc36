/*
 * Combines a numeric text editor with a small drop button that opens a calculator in a non-modal
 * dialog. Two editor instances exist, and m_blFreeNumber picks the active one; nearly every public
 * accessor forwards to that editor. The drop button appears on hover or focus and hides again
 * unless calcButtonStable is set. showCalcButton and hideCalcButton resize the editor to make
 * room, and the custom layout manager applies the same geometry from the fields filled by
 * calcLayoutPara. The value goes into the calculator when the popup opens and comes back through
 * okClicked, while closing on deactivation is delayed through CloseClass.
 */
package com.df.beans.DSComboNumberEdit;

import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSCalculator.CloseCalculatorEvent;
import com.df.beans.DSCalculator.CloseCalculatorListener;
import com.df.beans.DSCalculator.DSCalculator;
import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSFreeNumberEdit.DSFreeNumberEdit;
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
import javax.swing.JComponent;
import javax.swing.JDialog;

public class DSComboNumberEdit extends BeanPanel implements CloseCalculatorListener,
    DSIRemoveAll {
  /**
   * When true, the drop button stays visible and every layout pass reserves room for it;
   * hideCalcButton and showCalcButton then do nothing.
   */
  private boolean calcButtonStable = false;

  /**
   * Chooses the active editor and is read by almost every method, so change it through
   * setFreeNumber so that the panel's children match it.
   */
  boolean m_blFreeNumber = false;
  private int width = 160;
  private int height = 20;
  /**
   * editWidth1 is the editor width while the button shows and editWidth2 the width without it;
   * calcLayoutPara recomputes both. With width 160, height 20 and zero insets they are 140 and
   * 160.
   */
  int editWidth1 = width - height;
  private int editWidth2 = width;
  /**
   * The inner height, which is also used as the button's width, so the button is square.
   */
  private int buttonHeight;
  private Insets insets = new Insets(0, 0, 0, 0);

  /**
   * The popup lives for the bean's whole life under a hidden Frame of its own; because it is
   * non-modal, focus can leave it and the deactivation close can run.
   */
  public JDialog calculatorPopupWindow = new JDialog(new Frame(), "\ue622\u8861\u7d43", false);
  private DSJButton m_buttonPopup = new DSJButton();

  /**
   * One calculator is reused for every popup; showCalcPopup resets its colours, language and value
   * on each open.
   */
  DSCalculator m_calculator = new DSCalculator();
  /**
   * True while the mouse is held down on the drop button; CloseClass skips closing the popup while
   * it is set.
   */
  boolean m_ParentButtonDown = false;
  private Color calculatorBackColorButton = new Color(245, 245, 230);
  private Color calculatorBackColorDisplay = Color.white;
  private Color calculatorBackColorTaxEdit = Color.white;
  private Color calculatorBackground = DSDefaultProperty.backcolorFrame;
  private int language;

  /**
   * When nonzero, both editors swallow Tab and Enter pressed without Alt and send the event,
   * recoded to this value, to m_tabKeyAdapter instead of handling it normally.
   */
  int m_nNewTabKeyCode = 0;
  TabKeyAdapter m_tabKeyAdapter = null;
  /**
   * If a code is set but no adapter is, the key is still consumed and dropped, because the return
   * does not depend on the adapter.
   */
  public DSNumberEdit m_numEditor = new DSNumberEdit() {
    public void processKeyEvent(KeyEvent e) {
      if (m_nNewTabKeyCode != 0) {
        if ( (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) &&
            !e.isAltDown()) {
          e.consume();
            if ( m_tabKeyAdapter != null) {
              e.setKeyCode(m_nNewTabKeyCode);
              m_tabKeyAdapter.TabKey(e);
            }
            return;
        }
        }
      super.processKeyEvent(e);
    }
  };
  /**
   * Same key redirection as m_numEditor, repeated for the free-format editor.
   */
  public DSFreeNumberEdit m_freeNumEditor = new DSFreeNumberEdit() {
    public void processKeyEvent(KeyEvent e) {
      if (m_nNewTabKeyCode != 0) {
        if ( (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) &&
            !e.isAltDown()) {
          e.consume();
            if ( m_tabKeyAdapter != null) {
              e.setKeyCode(m_nNewTabKeyCode);
              m_tabKeyAdapter.TabKey(e);
            }
            return;
          }
        }
      super.processKeyEvent(e);
    }
  };


  /**
   * Detaches the children, then nulls the popup, calculator, button, editors and colours, so this
   * has to be the last call made on the bean; almost every other method dereferences those fields.
   */
  public void removeAll() {
    super.removeAll();
    calculatorPopupWindow.removeAll();
    m_calculator.removeAll();
    insets = null;
    calculatorPopupWindow = null;
    m_buttonPopup = null;
    m_calculator = null;

    calculatorBackColorButton = null;
    calculatorBackColorDisplay = null;
    calculatorBackColorTaxEdit = null;
    calculatorBackground = null;

    m_tabKeyAdapter = null;
    m_numEditor = null;
    m_freeNumEditor = null;
  }

  /**
   * Registers on both editors so listeners keep firing after setFreeNumber switches mode.
   */
  public void addDataEnterListener(DataEnterListener l) {
    m_numEditor.addDataEnterListener(l);
    m_freeNumEditor.addDataEnterListener(l);
  }

  public void removeDataEnterListener(DataEnterListener l) {
    m_numEditor.removeDataEnterListener(l);
    m_freeNumEditor.removeDataEnterListener(l);
  }

  /**
   * Passing 0 as the code turns the Tab/Enter redirection off again.
   */
  public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter) {
    m_nNewTabKeyCode = nNewTabKeyCode;
    m_tabKeyAdapter = tabKeyAdapter;
  }

  /**
   * Editor-specific getters and setters touch only the active editor, so values set before
   * setFreeNumber are not carried over to the other editor.
   */
  public Color getColorEditor() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getBackground();
    else
      return m_numEditor.getBackground();

  }

  public void setColorEditor(Color newColor) {
    if (m_blFreeNumber)
      m_freeNumEditor.setBackground(newColor);
    else
      m_numEditor.setBackground(newColor);
  }

  public void setLanguage(int newLanguage) {
    language = newLanguage;
  }

  public int getLanguage() {
    return language;
  }

  /**
   * Returns the active editor's font, not the panel's own.
   */
  public Font getFont() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getFont();
    else
      return m_numEditor.getFont();

  }

  public void setFont(Font font) {
    if (m_blFreeNumber)
      m_freeNumEditor.setFont(font);
    else
      m_numEditor.setFont(font);
  }

  public Color getBackgroundPopup() {
    return m_calculator.getBackground();
  }

  public void setBackgroundPopup(Color newColor) {
    m_calculator.setBackground(newColor);
  }

  public Color getColorDropButton() {
    return m_buttonPopup.getBackground();
  }

  public void setColorDropButton(Color newColor) {
    m_buttonPopup.setBackground(newColor);
  }

  /**
   * jbInit wires listeners and children, and its exceptions are only printed; the starting value
   * "0" then goes to the plain editor, which is active by default.
   */
  public DSComboNumberEdit() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    setValueString("0");
  }


  /**
   * Removes both editors, because either may be the current child, then adds only the active one;
   * the drop button stays, and the new editor gets its bounds on the next layout pass or show/hide
   * call.
   */
  public void setFreeNumber(boolean bl) {
    m_blFreeNumber = bl;
    this.remove(m_freeNumEditor);
    this.remove(m_numEditor);
    if (m_blFreeNumber)
      this.add(m_freeNumEditor, null);
    else
      this.add(m_numEditor, null);
  }

  public boolean isFreeNumber() {
    return m_blFreeNumber;
  }


  /**
   * Only toggles visibility; the space is reserved or given back on the next layout pass.
   */
  public void setCalcButtonStable(boolean newcalcButtonStable) {
    calcButtonStable = newcalcButtonStable;
    if (calcButtonStable) {
      m_buttonPopup.setVisible(true);
    }
    else {
      m_buttonPopup.setVisible(false);
    }
  }

  public boolean isCalcButtonStable() {
    return calcButtonStable;
  }

  /**
   * A click closes the popup if it is open and opens it otherwise.
   */
  void m_buttonPopup_actionPerformed(ActionEvent e) {
    if (calculatorPopupWindow.isShowing()) {
      calculatorPopupWindow.dispose();
    }
    else {
      try {
        showCalcPopup();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Focuses the editor, copies colours and language into the calculator, seeds it with the current
   * value, then packs and positions the dialog. For example, with the field at screen y 700, a
   * height of 20, a 200-high popup and a 768-high screen: 720+200 is not below 768, so it tries
   * 700-200=500, which is positive, and opens above the field.
   */
  final void showCalcPopup() {
    if (calculatorPopupWindow.isShowing()) {
      ;
    }
    else {
      if (m_blFreeNumber)
        m_freeNumEditor.requestFocus();
      else
        m_numEditor.requestFocus();

      this.getRootPane();
      m_calculator.setBackColorButton(getCalculatorBackColorButton());
      m_calculator.setBackColorDisplay(getCalculatorBackColorDisplay());
      m_calculator.setBackColorTaxEdit(getCalculatorBackColorTaxEdit());
      m_calculator.setBackground(getCalculatorBackground());
      m_calculator.setLanguage(getLanguage());
      if (m_blFreeNumber)
        m_calculator.setDoubleValue(m_freeNumEditor.getValueDouble());
      else
        m_calculator.setDoubleValue(m_numEditor.getValueDouble());
      // Clearing first leaves the calculator as the pane's only child on every open.
      calculatorPopupWindow.getContentPane().removeAll();
      calculatorPopupWindow.getContentPane().add(m_calculator, null);
      // pack sizes the dialog to the calculator, and the width and height read below depend on it.
      calculatorPopupWindow.pack();

      int iPopupWinW, iPopupWinH, iFieldH, iTotalX, iTotalY, iScrnW,
          iScrnH, iTotalY2;
      iPopupWinW = calculatorPopupWindow.getWidth();
      iPopupWinH = calculatorPopupWindow.getHeight();
      iFieldH = this.getHeight();
      iTotalX = this.getLocationOnScreen().x;
      iTotalY = this.getLocationOnScreen().y + iFieldH;
      iTotalY2 = this.getLocationOnScreen().y - iPopupWinH;
      iScrnW = this.getToolkit().getScreenSize().width;
      iScrnH = this.getToolkit().getScreenSize().height;
      // below the field if it fits, otherwise above it, otherwise at the top of the screen
      if (iTotalY + iPopupWinH < iScrnH) {
        calculatorPopupWindow.setLocation(iTotalX, iTotalY);
      }
      else {
        if (iTotalY2 > 0) {
          calculatorPopupWindow.setLocation(iTotalX, iTotalY2);
        }
        else {
          calculatorPopupWindow.setLocation(iTotalX, 0);
        }
      }

      calculatorPopupWindow.show();
    }
  }

  /**
   * showCalcButton checks editable and enabled, so a read-only or disabled editor never gets the
   * button on hover or focus.
   */
  public void setEditable(boolean bl) {
    if (m_blFreeNumber)
      m_freeNumEditor.setEditable(bl);
    else
      m_numEditor.setEditable(bl);
  }

  /**
   * Disables the panel, the active editor and the drop button together.
   */
  public void setEnabled(boolean bl) {
    super.setEnabled(bl);
    if (m_blFreeNumber)
      m_freeNumEditor.setEnabled(bl);
    else
      m_numEditor.setEnabled(bl);
    m_buttonPopup.setEnabled(bl);
  }

  public void setBlCommas(boolean newM_blCommas) {
    if (m_blFreeNumber)
      m_freeNumEditor.setM_blCommas(newM_blCommas);
    else
      m_numEditor.setM_blCommas(newM_blCommas);
  }

  public boolean getBlCommas() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getM_blCommas();
    else
      return m_numEditor.getM_blCommas();
  }

  /**
   * Ignored in free mode; there getDecimals reports a fixed 8 instead.
   */
  public void setDecimals(int newM_nDecimals) {
    if (!m_blFreeNumber)
      m_numEditor.setM_nDecimals(newM_nDecimals);
  }

  public int getDecimals() {
    if (!m_blFreeNumber)
      return m_numEditor.getM_nDecimals();
    else
      return 8;
  }

  public double getValueDouble() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getValueDouble();
    else
      return m_numEditor.getValueDouble();
  }

  public int getValueInt() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getValueInt();
    else
      return m_numEditor.getValueInt();
  }

  public long getValueLong() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getValueLong();
    else
      return m_numEditor.getValueLong();
  }

  public float getValueFloat() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getValueFloat();
    else
      return m_numEditor.getValueFloat();
  }

  public String getValueString() {
    if (m_blFreeNumber)
      return m_freeNumEditor.getValueString();
    else
      return m_numEditor.getValueString();
  }

  public void setValue(double dValue) {
    if (m_blFreeNumber)
      m_freeNumEditor.setValue(dValue);
    else
      m_numEditor.setValue(dValue);
  }

  public void setValue(float fValue) {
    if (m_blFreeNumber)
      m_freeNumEditor.setValue(fValue);
    else
      m_numEditor.setValue(fValue);
  }

  public void setValue(int iValue) {
    if (m_blFreeNumber)
      m_freeNumEditor.setValue(iValue);
    else
      m_numEditor.setValue(iValue);
  }

  public void setValue(long lValue) {
    if (m_blFreeNumber)
      m_freeNumEditor.setValue(lValue);
    else
      m_numEditor.setValue(lValue);
  }

  public void setValueString(String dblValue) {
    if (m_blFreeNumber)
      m_freeNumEditor.setValueString(dblValue);
    else
      m_numEditor.setValueString(dblValue);
  }

  /**
   * Must run before hideCalcButton, showCalcButton or a layout uses the geometry fields. For
   * 160x24 with insets of 2 on every side, buttonHeight is 20, editWidth1 is 160-4-20=136, and
   * editWidth2 is 160, since insets are not subtracted from it.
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
   * Acts only when the button is not pinned, is visible, and the popup is closed. It widens the
   * editor to editWidth2 and collapses the button to zero width at the right inset.
   */
  final void hideCalcButton() {
    if (!calcButtonStable) {
      if (m_buttonPopup.isVisible()) {
        if (calculatorPopupWindow.isShowing()) {
          ;
        }
        else {
          m_buttonPopup.setVisible(false);
          if (m_blFreeNumber) {
            if (m_freeNumEditor != null) {
              m_freeNumEditor.setBounds(insets.left, insets.top,
                                        editWidth2,
                buttonHeight);
              m_buttonPopup.setBounds(width - (insets.right + 0),
                  insets.top, 0,
                  buttonHeight);
              repaint();
            }
          }
          else {
            if (m_numEditor != null) {
              m_numEditor.setBounds(insets.left, insets.top,
      editWidth2, buttonHeight);
              m_buttonPopup.setBounds(width - (insets.right + 0),
                  insets.top, 0,
                  buttonHeight);
              repaint();
            }
          }
        }
      }
    }

  }

  /**
   * Acts only when the button is not pinned, is hidden, and the active editor is editable and
   * enabled. It narrows the editor to editWidth1 and puts the square button at the right edge;
   * with width 160, right inset 0 and buttonHeight 20, the button lands at x 140.
   */
  final void showCalcButton() {
	  
    if (m_blFreeNumber) {
      if (!calcButtonStable && !m_buttonPopup.isVisible() &&
          m_freeNumEditor.isEditable() && m_freeNumEditor.isEnabled()) {
        m_buttonPopup.setVisible(true);

        if (m_freeNumEditor != null) {
          m_freeNumEditor.setBounds(insets.left, insets.top,
                                    editWidth1,
                                    buttonHeight);
          m_buttonPopup.setBounds(width - (insets.right + buttonHeight),
                                  insets.top,
                                  buttonHeight, buttonHeight);
          repaint();
        }
      }
    }
    if (!m_blFreeNumber) {
      if (!calcButtonStable && !m_buttonPopup.isVisible() &&
          m_numEditor.isEditable() && m_numEditor.isEnabled()) {
        m_buttonPopup.setVisible(true);

        if (m_numEditor != null) {
          m_numEditor.setBounds(insets.left, insets.top, editWidth1,
                                buttonHeight);
          m_buttonPopup.setBounds(width - (insets.right + buttonHeight),
                                  insets.top,
                                  buttonHeight, buttonHeight);
          repaint();
        }
      }
    }

  }

  /**
   * Applies only in free mode; in plain mode getDecimalMax reports -1.
   */
  public void setDecimalMax(int decimalMax) {
    if (m_blFreeNumber) {
      m_freeNumEditor.setDecimalMax(decimalMax);
    }
  }

  public int getDecimalMax() {
    if (m_blFreeNumber) {
      return m_freeNumEditor.getDecimalMax();
    }
    return -1;
  }

  private void jbInit() throws Exception {
    calculatorPopupWindow.setResizable(false);
    // Added once here, as the popup is kept for the bean's life and only shown and disposed.
    calculatorPopupWindow.addWindowListener(
        new java.awt.event.WindowAdapter() {
      // Hands focus to the calculator so the keyboard works in it right away.
      public void windowActivated(WindowEvent e) {
        m_calculator.requestFocus();
      }

      // Each deactivation starts a new thread running CloseClass. That thread waits, then hands
      // dispose() and hideCalcButton() to the event thread.
      public void windowDeactivated(WindowEvent e) {
        Thread t = new Thread(new CloseClass());
        t.start();
      }
    });
    javax.swing.ImageIcon calculatorIcon = new javax.swing.ImageIcon(DSComboNumberEdit.class.getResource("calculatorIcon.gif"));
    // Clicking the button does not take focus from the editor, so the editor's focusLost does not
    // hide the button during the click.
    m_buttonPopup.setRequestFocusEnabled(false);
    m_buttonPopup.setIsFocusTraverseAble(false);
    ImageIcon imgiconPop = new ImageIcon(DSComboNumberEdit.class.getResource(
        "calcpop.gif"));
    m_buttonPopup.setIcon(imgiconPop);
    // Makes okClicked and cancelClicked receive the calculator's close events.
    m_calculator.addCloseCalculatorListener(this);
    m_calculator.setName("");
    m_buttonPopup.addActionListener(new
                                    DSComboNumberEdit_m_buttonPopup_actionAdapter(this));
    // The custom layout decides bounds from calcButtonStable, the button's visibility and the mode on
    // every layout pass.
    this.setLayout(new this_LayoutManager());
    // Focus that lands on the panel is forwarded to the active editor.
    this.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
    });

    // Entering the button shows it, and leaving hides it unless the editor has focus; press and
    // release track m_ParentButtonDown for CloseClass.
    m_buttonPopup.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        showCalcButton();
      }

      public void mouseExited(MouseEvent e) {
        if (m_blFreeNumber) {
          if (!m_freeNumEditor.hasFocus()) {
            hideCalcButton();
          }
        }
        else {
          if (!m_numEditor.hasFocus())
            hideCalcButton();
        }

      }

      public void mousePressed(MouseEvent e) {
        m_ParentButtonDown = true;
      }

      public void mouseReleased(MouseEvent e) {
        m_ParentButtonDown = false;
      }
    });

    // jbInit runs only from the constructor, while m_blFreeNumber still has its initial false, so
    // the plain editor is the one added here.
    if (m_blFreeNumber)
      this.add(m_freeNumEditor, null);
    else
      this.add(m_numEditor, null);
    this.add(m_buttonPopup, null);

    // The button follows the editor's focus: shown when focus is gained, hidden when it is lost.
    m_numEditor.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        showCalcButton();
      }

      public void focusLost(FocusEvent e) {
        hideCalcButton();
      }
    });

    m_numEditor.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        Component com1 = e.getComponent();
        // The button is shown when the pointer enters left of editWidth1, or at any x when the
        // event's component is not a JButton.
        if (e.getPoint().x < editWidth1
            || (e.getPoint().x >= editWidth1 && !(com1 instanceof JButton))) {
          showCalcButton();
        }
      }

      // Leaving at x >= editWidth1, towards the button, or while the editor has focus keeps the
      // button, so the pointer can move onto it.
      public void mouseExited(MouseEvent e) {
        if (!(e.getPoint().x < editWidth1) ||
            m_numEditor.hasFocus()) {
          return;
        }
        hideCalcButton();
      }
    });

    m_numEditor.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // F2 or Alt+Down toggles the popup, and the event is consumed so the editor does not also
        // act on the key.
        if ( (e.getKeyCode() == KeyEvent.VK_F2) || (e.isAltDown() && (e.getKeyCode() == KeyEvent.VK_DOWN))) {
             if (calculatorPopupWindow.isShowing()) {
          calculatorPopupWindow.dispose();
        }
        else {
          try {
            showCalcPopup();
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
        e.consume();
      }
    }
  }
                                  );

  // Same focus rule as for m_numEditor.
  m_freeNumEditor.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        showCalcButton();
      }

      public void focusLost(FocusEvent e) {
        hideCalcButton();
      }
    });

    m_freeNumEditor.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        Component com1 = e.getComponent();
        if (e.getPoint().x < editWidth1
            || (e.getPoint().x >= editWidth1 && !(com1 instanceof JButton))) {
          showCalcButton();
        }
      }

      // Same exit rule as m_numEditor, written as a positive condition.
      public void mouseExited(MouseEvent e) {
        if ( (e.getPoint().x < editWidth1)
            &&
            !m_freeNumEditor.hasFocus()) {
          hideCalcButton();
        }
      }
    });

    // Same F2 / Alt+Down toggle as m_numEditor.
    m_freeNumEditor.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if ( (e.getKeyCode() == KeyEvent.VK_F2) || (e.isAltDown() && (e.getKeyCode() == KeyEvent.VK_DOWN))) {
          if (calculatorPopupWindow.isShowing()) {
            calculatorPopupWindow.dispose();
          }
          else {
            try {
              showCalcPopup();
            }
            catch (Exception ex) {
              ex.printStackTrace();
            }
          }
          e.consume();
        }
      }
    }
                                    );
  // Starts with the button hidden unless the active editor already has focus and is editable and
  // enabled.
  if (m_blFreeNumber) {
    if (!m_freeNumEditor.hasFocus() || !m_freeNumEditor.isEditable() ||
        !m_freeNumEditor.isEnabled()) {
      hideCalcButton();
    }
  }
  else {
    if (!m_numEditor.hasFocus() || !m_numEditor.isEditable() ||
        !m_numEditor.isEnabled()) {
      hideCalcButton();
    }
  }

  }

  /**
   * Does nothing if the popup is already closed. Otherwise the calculator's string value goes
   * through setValueString into the active editor before the dialog closes, and the button hides
   * unless the editor regained focus.
   */
  public void okClicked(CloseCalculatorEvent e) {
    if (calculatorPopupWindow.isShowing()) {
      setValueString(m_calculator.getStringValue());
      calculatorPopupWindow.dispose();
      // The editor had no focus while the result was written, so its focus loss cannot report it.
      if (m_blFreeNumber) {
        m_freeNumEditor.fireDataEnter();
        if (!m_freeNumEditor.hasFocus()) {
          hideCalcButton();
        }
      }
      else {
        m_numEditor.fireDataEnter();
        if (!m_numEditor.hasFocus())
          hideCalcButton();
      }
    }
  }

  /**
   * Closes without copying the calculator's value back.
   */
  public void cancelClicked(CloseCalculatorEvent e) {
    if (calculatorPopupWindow.isShowing()) {
      calculatorPopupWindow.dispose();
      if (m_blFreeNumber) {
        if (!m_freeNumEditor.hasFocus()) {
          hideCalcButton();
        }
      }
      else {
        if (!m_numEditor.hasFocus())
          hideCalcButton();
      }
    }
  }

  void this_focusGained(FocusEvent e) {
    if (m_blFreeNumber)
      m_freeNumEditor.requestFocus();
    else
      m_numEditor.requestFocus();
  }

  /**
   * The panel itself is never a focus stop; focus goes straight to the editors.
   */
  public boolean isFocusTraversable() {
    return false;
  }

  /**
   * These colours are stored here and applied on each open in showCalcPopup, so a change shows on
   * the next popup.
   */
  public void setCalculatorBackColorButton(Color newCalculatorBackColorButton) {
    calculatorBackColorButton = newCalculatorBackColorButton;
  }

  public Color getCalculatorBackColorButton() {
    return calculatorBackColorButton;
  }

  public void setCalculatorBackColorDisplay(Color newCalculatorBackColorDisplay) {
    calculatorBackColorDisplay = newCalculatorBackColorDisplay;
  }

  public Color getCalculatorBackColorDisplay() {
    return calculatorBackColorDisplay;
  }

  public void setCalculatorBackColorTaxEdit(Color newCalculatorBackColorTaxEdit) {
    calculatorBackColorTaxEdit = newCalculatorBackColorTaxEdit;
  }

  public Color getCalculatorBackColorTaxEdit() {
    return calculatorBackColorTaxEdit;
  }

  public void setCalculatorBackground(Color newCalculatorBackground) {
    calculatorBackground = newCalculatorBackground;
  }

  public Color getCalculatorBackground() {
    return calculatorBackground;
  }

  /**
   * Lays out from the bean's geometry fields rather than tracking components; preferred and
   * minimum sizes are fixed at 160x20 whatever the contents.
   */
  public class this_LayoutManager
      implements LayoutManager {
    /**
     * There is no per-component state, so adding and removing need no bookkeeping.
     */
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    public Dimension preferredLayoutSize(Container parent) {
      return new Dimension(160, 20);
    }

    public Dimension minimumLayoutSize(Container parent) {
      return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
      // Only valid as the layout of a DSComboNumberEdit. The bounds below read the outer bean's
      // fields, which this call has just refreshed when the manager lays out its own bean.
      DSComboNumberEdit cb = (DSComboNumberEdit)parent;
      cb.calcLayoutPara();
      // A button shown by hover or focus keeps its place too; a layout pass must not squeeze it out.
      if (cb.isCalcButtonStable() || m_buttonPopup != null && m_buttonPopup.isVisible()) {
        if (m_buttonPopup != null) {
          m_buttonPopup.setBounds(width - (insets.right + buttonHeight),
                                  insets.top, buttonHeight, buttonHeight);
        }
        if (m_blFreeNumber) {
          if (m_freeNumEditor != null)
            m_freeNumEditor.setBounds(insets.left, insets.top, editWidth1,
                                      buttonHeight);
        }
        else {
          if (m_numEditor != null)
            m_numEditor.setBounds(insets.left, insets.top, editWidth1,
                                  buttonHeight);
        }
      }
      else {
        if (m_blFreeNumber) {
          if (m_freeNumEditor != null) {
            m_freeNumEditor.setBounds(insets.left, insets.top, editWidth2,
                                      buttonHeight);
          }
        }
        else {
          if (m_numEditor != null) {
            m_numEditor.setBounds(insets.left, insets.top, editWidth2,
                                  buttonHeight);
          }
        }
        // The hidden button keeps a zero-width slot at the right inset instead of being removed.
        if (m_buttonPopup != null) {
          m_buttonPopup.setBounds(width - (insets.right + 0), insets.top, 0,
                                  buttonHeight);
        }
      }
    }
  }

  /**
   * Closes the popup after deactivation, with a 250 ms delay before checking the drop button. If
   * the mouse is still held on the button when the check runs, the popup stays open and the
   * button's action handler decides. Any exception, including an interrupted sleep, is swallowed.
   */
  class CloseClass
      implements Runnable {
    public void run() {
      try {
        // The wait runs on this thread; the close runs again from the event thread.
        if (!javax.swing.SwingUtilities.isEventDispatchThread()) {
          Thread.sleep(250);
          javax.swing.SwingUtilities.invokeLater(this);
          return;
        }
        if (!m_ParentButtonDown) {
          calculatorPopupWindow.dispose();
          if (m_blFreeNumber) {
            if (!m_freeNumEditor.hasFocus()) {
              hideCalcButton();
            }
          }
          else {
            if (!m_numEditor.hasFocus())
              hideCalcButton();
          }
        }
      }
      catch (Exception e) {}
    }
  }
}
