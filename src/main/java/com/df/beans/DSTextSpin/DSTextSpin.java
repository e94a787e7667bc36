/*
 * A spinner panel that shows one item of a string array in a read-only text field, with up and
 * down arrow buttons stacked at its right that move through the items. The buttons and
 * Alt+Up/Alt+Down in the editor go through Step, which finds the current index by looking up the
 * shown text. Step then calls setCurTextItemIdx, which keeps curTextItemIdx and the editor text in
 * step. A custom layout manager calls calcLayoutPara on each layout pass to size the editor and
 * buttons from the panel size and insets. When spinButtonStable is false, hideSpins and showSpins
 * reuse those cached sizes to collapse or restore the buttons on mouse and focus changes.
 * removeAll nulls the children and related fields, after which the panel cannot be used.
 */
package com.df.beans.DSTextSpin;

import com.borland.jbcl.layout.XYLayout;
import com.borland.jbcl.view.BeanPanel;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.DSJTextField.DSJTextField;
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

public class DSTextSpin extends BeanPanel implements DSIRemoveAll {
  /**
   * Items moved per step. Step wraps forward steps with modulo, but clamps a backward result below
   * zero to 0.
   */
  public int m_iStep = 1;
  /**
   * Key code that Tab and Enter are rewritten to before they go to m_tabKeyAdapter; 0 leaves both
   * keys to normal editor handling.
   */
  int m_nNewTabKeyCode = 0;

  private int curTextItemIdx = 0; // index of the currently shown text item
  /**
   * With the default true, hideSpins and showSpins do nothing.
   */
  private boolean spinButtonStable = true; // whether the spin buttons stay visible at all times

  // the surface components
  private int width = 160;
  /**
   * These 160x20 defaults hold only until calcLayoutPara replaces them with the real panel size,
   * so editWidth1 starts at 140.
   */
  private int height = 20;
  int editWidth1 = width - height; // editor width leaving room for the buttons
  private int editWidth2 = width; // editor width filling the whole panel
  private int editHeight = height;

  /**
   * Zero until the first layout runs calcLayoutPara, so a showSpins call before then gives
   * zero-size buttons.
   */
  private int buttonWidth;
  private int buttonHeight;
  private Insets insets = new Insets(0, 0, 0, 0);

  /**
   * Set as the layout in jbInit, but replaced there by this_LayoutManager.
   */
  XYLayout xYLayout = new XYLayout();

  /**
   * Receives the remapped Tab/Enter events from the editor; when null, those keys are swallowed
   * and go nowhere.
   */
  TabKeyAdapter m_tabKeyAdapter = null;

  private String[] textArray = {
      ""}; // holds one empty item so the editor has text to show

  // The variable associated with the interface component
  public DSJButton m_ButtonUp = new DSJButton(); // Spin up button
  public DSJButton m_ButtonDown = new DSJButton(); // Spin down button
  /**
   * Read-only editor. Step maps its text back to an index, so text that matches no item makes Step
   * start from -1.
   */
  public DSJTextField m_editor = new DSJTextField() {
    public void processKeyEvent(KeyEvent e) {
      // When remapping is on, a plain Tab or Enter (without Alt) is consumed here even if no
      // adapter is set, so it never reaches super.processKeyEvent; Alt combinations and other keys
      // follow the normal path.
      if ( (m_nNewTabKeyCode != 0)
          &&
          ( (e.getKeyCode() == KeyEvent.VK_TAB) ||
           (e.getKeyCode() == KeyEvent.VK_ENTER))
          && !e.isAltDown()) {
        e.consume();
        if (m_tabKeyAdapter != null) {
          // The same event object is forwarded, with its key code changed to the remap target.
          e.setKeyCode(m_nNewTabKeyCode);
          m_tabKeyAdapter.TabKey(e);
        }
        return;
      }
      super.processKeyEvent(e);
    }
  };

  /**
   * After this, getFont, Step, setEnabled and the other members that dereference these fields
   * throw NullPointerException; only the layout manager's null checks skip them.
   */
  public void removeAll() {
    super.removeAll();
    insets = null;
    xYLayout = null;
    m_tabKeyAdapter = null;
    textArray = null;
    m_ButtonUp = null;
    m_ButtonDown = null;
    m_editor = null;
  }
  /**
   * Gets the font of the editor
   * @return    the editor font
   */
 public Font getFont() {
    return m_editor.getFont();
  }

  public void setFont(Font font) {
    m_editor.setFont(font);
  }

  public Color getcolorEditor() {
    return m_editor.getBackground();
  }

  public void setcolorEditor(Color newColor) {
    m_editor.setBackground(newColor);
  }

  /**
   * Get color button
   * @return    the background color of the spin buttons
   */
  public Color getcolorDropButton() {
    // Reads only the up button; setcolorDropButton gives both buttons the same color.
    return m_ButtonUp.getBackground();
  }

  /**
   * Set color button
   * @param newColor  the background color of the spin buttons
   */
  public void setcolorDropButton(Color newColor) {
    m_ButtonUp.setBackground(newColor);
    m_ButtonDown.setBackground(newColor);
  }

  /**
   * Turns on Tab/Enter remapping in the editor's processKeyEvent; passing 0 turns it off.
   */
  public void setTransTabKeyCode(int nNewTabKeyCode,
                                 TabKeyAdapter tabKeyAdapter) {
    m_nNewTabKeyCode = nNewTabKeyCode;
    m_tabKeyAdapter = tabKeyAdapter;
  }

  /**
   * jbInit runs first, so the editor exists and shows the default empty item. The array is
   * installed next, and an out-of-range initTextItemIdx falls back to 0. An exception from jbInit
   * is printed and construction continues.
   */
  public DSTextSpin(String[] aTextArray, int initTextItemIdx) {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    textArray = aTextArray;
    setCurTextItemIdx(initTextItemIdx);
  }

  public DSTextSpin() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * The listeners are held by the editor. The spin buttons call m_editor.fireDataEnter after each
   * step; the Alt+Up/Down steps do not.
   */
  public void addDataEnterListener(final DataEnterListener l) {
    m_editor.addDataEnterListener(l);
  }

  public void removeDataEnterListener(final DataEnterListener l) {
    m_editor.removeDataEnterListener(l);
  }

  /**
   * Moves by m_iStep from the item that matches the editor text. With 5 items and step 1: up from
   * 4 gives (4+1)%5 = 0, down from 0 jumps to 4, and down from 2 gives 1. With step 2, down from 1
   * gives (1-2)%5 = -1, which the clamp turns into 0. Unmatched text gives -1, so up lands on
   * (m_iStep-1)%length.
   */
  synchronized void Step(boolean blAdd) {
    // With no items there is nothing to step to.
    if (textArray.length == 0) {
      return;
    }
    // Convert the shown text to the corresponding item index
    String strText = m_editor.getText();
    int idx = getTextItemIdx(strText);

    if (blAdd) {
      idx = (idx + m_iStep) % textArray.length;
    }
    else if (idx == 0) {
      idx = textArray.length - 1;
    }
    else {
      idx = (idx - m_iStep) % textArray.length;
    }

    // Java's % keeps the sign of the dividend, so a backward step can come out negative.
    if (idx < 0) {
      idx = 0;
    }
    if (idx > textArray.length - 1) {
      idx = textArray.length - 1;
    }

    setCurTextItemIdx(idx);
  }

  /**
   * Collapses the buttons to zero width at the right edge and widens the editor to editWidth2. It
   * runs only when spinButtonStable is false and the buttons are visible, so repeated calls do
   * nothing.
   */
  final void hideSpins() {
    if (!spinButtonStable) {
      if (m_ButtonUp.isVisible()) {
        m_ButtonUp.setVisible(false);
        m_ButtonDown.setVisible(false);

        if (m_editor != null) {
          m_editor.setBounds(insets.left, insets.top, editWidth2, editHeight);

          m_ButtonUp.setBounds(width - (insets.right + 0),
                               insets.top,
                               0,
                               buttonHeight);
          m_ButtonDown.setBounds(width - (insets.right + 0),
                                 insets.top + buttonHeight,
                                 0,
                                 buttonHeight);

          repaint();
        }
      }
    }
  }

  /**
   * Reverses hideSpins by narrowing the editor to editWidth1 and giving the buttons buttonWidth
   * again; the values come from the last calcLayoutPara.
   */
  final void showSpins() {
    if (!spinButtonStable) {
      if (!m_ButtonUp.isVisible()) {
        m_ButtonUp.setVisible(true);
        m_ButtonDown.setVisible(true);

        // The bounds are restored as well as the visibility, because hideSpins left the buttons at
        // zero width.
        if (m_editor != null) {
          m_editor.setBounds(insets.left, insets.top, editWidth1, editHeight);
          m_ButtonUp.setBounds(width - (insets.right + buttonWidth),
                               insets.top,
                               buttonWidth,
                               buttonHeight);
          m_ButtonDown.setBounds(width - (insets.right + buttonWidth),
                                 insets.top + buttonHeight,
                                 buttonWidth,
                                 buttonHeight);
          repaint();
        }
      }
    }
  }

  private void jbInit() throws Exception {

    // XYLayout is set first and replaced by this_LayoutManager further down; the latter decides
    // the final bounds.
    this.setLayout(xYLayout);

    m_editor.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        Component com1 = e.getComponent();
        // && binds tighter than ||, so the buttons show when the pointer enters left of
        // editWidth1, or at or right of it when the source is not a JButton. The source of this
        // listener is m_editor.
        if ( (e.getPoint().x < editWidth1) ||
            (e.getPoint().x >= editWidth1) && !(com1 instanceof JButton)) {
          showSpins();
        }
      }

      public void mouseExited(final MouseEvent e) {
        // An exit to the right, at or past editWidth1 where the buttons sit, keeps them shown so
        // the pointer can reach them. They hide only on an exit to the left while the editor lacks
        // focus.
        if (e.getPoint().x < editWidth1) {
          if (!m_editor.hasFocus()) {
            hideSpins();
          }
        }
      }
    });

    m_ButtonUp.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        showSpins();
      }

      public void mouseExited(MouseEvent e) {
        // The buttons stay up while the editor has focus; focusLost hides them later.
        if (!m_editor.hasFocus()) {
          hideSpins();
        }
      }
    });

    m_ButtonDown.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        showSpins();
      }

      public void mouseExited(MouseEvent e) {
        if (!m_editor.hasFocus()) {
          hideSpins();
        }
      }
    });

    // Focus keeps the buttons shown; they hide when focus is lost, unless the editor still reports
    // focus.
    m_editor.addFocusListener(new FocusListener() {
              public void focusGained(final FocusEvent e) {
                showSpins();
              }

              public void focusLost(final FocusEvent e) {
                if (!m_editor.hasFocus()) {
                  hideSpins();
                }
              }
            });

    this.setLayout(new this_LayoutManager());

    // The panel and both buttons refuse focus requests, so focus goes to the editor; requestFocus
    // below forwards to it.
    this.setRequestFocusEnabled(false); // Do not requestFocus
    m_ButtonUp.setRequestFocusEnabled(false);
    m_ButtonDown.setRequestFocusEnabled(false);

    m_ButtonUp.setIsFocusTraverseAble(false); // the buttons take no part in focus traversal
    m_ButtonDown.setIsFocusTraverseAble(false);

    m_ButtonUp.setisDirection(true);
    m_ButtonDown.setisDirection(true);
    m_ButtonUp.setIsContinues(true);
    m_ButtonDown.setIsContinues(true);

    m_ButtonUp.setDirection(SwingConstants.NORTH);
    m_ButtonDown.setDirection(SwingConstants.SOUTH);

    // During construction textArray still holds the single empty default item, so this shows an
    // empty string.
    m_editor.setText(textArray[curTextItemIdx]);
    // Read-only, so the text changes only by stepping or through setCurTextItemIdx.
    m_editor.setEditable(false);

    m_editor.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Only Alt+Up and Alt+Down step here, and unlike the buttons they fire no data-enter
        // notification.
        if (e.isAltDown()) {
          if (e.getKeyCode() == KeyEvent.VK_UP) {
            Step(true);
            e.consume();
          }
          if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            Step(false);
            e.consume();
          }
        }
      }
    });

    m_ButtonUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Focus is requested before stepping, so the focus listener keeps the buttons shown. The
        // listeners are notified after the new text is in place.
        m_editor.requestFocus();
        Step(true);
        m_editor.fireDataEnter();
      }
    });

    m_ButtonDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_editor.requestFocus();
        Step(false);
        m_editor.fireDataEnter();
      }
    });

    this.add(m_editor, null);
    this.add(m_ButtonUp, null);
    this.add(m_ButtonDown, null);

  }

  /**
   * Splits the inner height between two stacked buttons, each 1.5 times as wide as it is tall.
   * Example: a 160x20 panel with no insets gives buttonHeight 10, buttonWidth 15, editHeight 20
   * and editWidth1 145. An odd inner height loses one pixel to integer division.
   */
  public void calcLayoutPara() {
    width = this.getWidth();
    height = this.getHeight();
    insets = this.getInsets();

    buttonHeight = (height - (insets.top + insets.bottom)) / 2;
    buttonWidth = (buttonHeight * 3) / 2;
    editHeight = 2 * buttonHeight;

    editWidth1 = width - (insets.left + insets.right) - buttonWidth;
    // Unlike editWidth1, this subtracts neither the insets nor the button width; hideSpins uses it
    // for the full-width editor.
    editWidth2 = width;

  }

  /**
   * Replaces XYLayout and recomputes the sizes on every layout pass.
   */
  public class this_LayoutManager
      implements LayoutManager {
    public void addLayoutComponent(String name, Component comp) {}

    public void removeLayoutComponent(Component comp) {}

    /**
     * Fixed at 150x20, whatever the contents or font.
     */
    public Dimension preferredLayoutSize(Container parent) {
      return new Dimension(150, 20);
    }

    public Dimension minimumLayoutSize(Container parent) {
      return new Dimension(150, 20);
    }

    /**
     * Runs calcLayoutPara on parent, then reads the outer panel's fields, so parent must be that
     * same panel. It always lays out the shown arrangement and leaves visibility from hideSpins as
     * it is, so a relayout while hidden gives the editor editWidth1 beside invisible buttons.
     */
    public void layoutContainer(Container parent) {
      DSTextSpin cb = (DSTextSpin) parent;
      cb.calcLayoutPara();

      // These null checks let a layout pass run after removeAll.
      if (m_ButtonUp != null) {
        m_ButtonUp.setBounds(width -
                             (insets.right + buttonWidth),
                             insets.top, buttonWidth, buttonHeight);
        m_ButtonDown.setBounds(width -
                               (insets.right + buttonWidth),
                               insets.top +
                               buttonHeight,
                               buttonWidth,
                               buttonHeight);
      }
      if (m_editor != null) {
        m_editor.setBounds(insets.left, insets.top, editWidth1, editHeight);
      }
    }
  }

  public void requestFocus() {
    m_editor.requestFocus();
  }

  /**
   * Linear search with equals that returns the first match, or -1 if nothing matches; a null item
   * throws NullPointerException. Duplicates resolve to the lowest index: with {"a","b","a"}
   * showing item 2, Step starts from 0, so up goes to 1.
   */
  private int getTextItemIdx(String textItem) {
    for (int i = 0; i < textArray.length; i++) {
      if (textArray[i].equals(textItem)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * An out-of-range index falls back to item 0 through one recursive call. An empty array changes
   * nothing and keeps the previous curTextItemIdx, and a null array throws NullPointerException.
   */
  public void setCurTextItemIdx(int newCurTextItemIdx) {
    if ( (newCurTextItemIdx >= 0) &&
        (newCurTextItemIdx < textArray.length)) {
      curTextItemIdx = newCurTextItemIdx;
      m_editor.setText(textArray[curTextItemIdx]);
      m_editor.updateUI();
    }
    else if (textArray.length > 0) {
      // out of range: fall back to the first item
      setCurTextItemIdx(0) ;
    }
  }

  public int getCurTextItemIdx() {
    return curTextItemIdx;
  }

  /**
   * Always resets the selection to item 0. The array is kept by reference, so later changes by the
   * caller show on the next step.
   */
  public void setTextArray(String[] aTextArray) {
    textArray = aTextArray;
    setCurTextItemIdx(0);
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public String[] getTextArray() {
    return textArray;
  }

  /**
   * Keeps the panel itself out of focus traversal; the editor takes focus instead.
   */
  public boolean isFocusTraversable() {
    return false ;
  }

  /**
   * Setting true shows both buttons at once but does not reset their bounds, so buttons collapsed
   * by hideSpins stay at zero width until the next layoutContainer. Setting false hides nothing
   * until the next mouse exit or focus loss.
   */
  public void setSpinButtonStable(boolean newSpinButtonStable){
    spinButtonStable = newSpinButtonStable;
    if (spinButtonStable) {
      m_ButtonUp.setVisible(true);
      m_ButtonDown.setVisible(true);
    }
  }

  public boolean isSpinButtonStable() {
    return spinButtonStable;
  }

  /**
   * Enables or disables the panel and all three children together.
   */
  public void setEnabled(boolean bl)
  {
    super.setEnabled(bl) ;
    m_editor.setEnabled(bl) ;
    m_ButtonUp.setEnabled(bl) ;
    m_ButtonDown.setEnabled(bl);
  }
}
