package com.df.beans.DSJButton;

import com.df.beans.DSMaskField.createButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The library's button: the etched hover/pressed border of createButton, plus a focus mark,
 * a switch for focus traversal, an arrow in a SwingConstants direction and auto-repeat while
 * held.
 */
public class DSJButton extends createButton {
  boolean m_blFocusTraverseAble = true;
  boolean m_blMyPaintFocus = false;
  boolean m_blIsDirection = false;
  /**
   * Any direction other than SOUTH, EAST or WEST is painted as NORTH.
   */
  int m_nDirection = SwingConstants.NORTH;
  boolean m_blIsContinues = false;
  boolean m_blIsCartoon = false;
  /**
   * While a continues button is held with the pointer over it, each tick fires the action again.
   */
  Timer m_timerRepeat = new Timer(80, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      m_timerRepeat_actionPerformed(e);
    }
  });

  public DSJButton() {
    super();
    // The first repeat comes 400 ms after the press, then one every 80 ms.
    m_timerRepeat.setInitialDelay(400);
    this.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        DSJButton_mousePressed(e);
      }
      public void mouseReleased(MouseEvent e) {
        DSJButton_mouseReleased(e);
      }
    });
  }

  public boolean getIsFocusTraverseAble() { return m_blFocusTraverseAble; }
  public void setIsFocusTraverseAble(boolean bl) { m_blFocusTraverseAble = bl; }
  /**
   * Overriding this lets the flag decide whether Tab stops on the button.
   */
  public boolean isFocusTraversable() { return m_blFocusTraverseAble; }

  public boolean getMyPaintFocus() { return m_blMyPaintFocus; }
  public void setMyPaintFocus(boolean bl) { m_blMyPaintFocus = bl; repaint(); }

  public boolean getisDirection() { return m_blIsDirection; }
  public void setisDirection(boolean bl) { m_blIsDirection = bl; repaint(); }

  public int getDirection() { return m_nDirection; }
  public void setDirection(int nDirection) { m_nDirection = nDirection; repaint(); }

  public boolean getIsContinues() { return m_blIsContinues; }
  public void setIsContinues(boolean bl) { m_blIsContinues = bl; }

  /**
   * A cartoon button is flat: it shows no border until the mouse is over it.
   */
  public boolean getIsCartoon() { return m_blIsCartoon; }
  /**
   * Applies the flat or normal border at once.
   */
  public void setIsCartoon(boolean bl) { m_blIsCartoon = bl; setDBorder(0); }

  public void setDBorder(int nType) {
    // Only the resting state is flat. Hover and pressed borders still go through super.
    if (nType == 0 && m_blIsCartoon) {
      this.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      return;
    }
    super.setDBorder(nType);
  }

  public void setEnabled(boolean bl) {
    // Stopping the repeat here means a disabled button fires no more repeats.
    if (!bl) m_timerRepeat.stop();
    super.setEnabled(bl);
  }

  void DSJButton_mousePressed(MouseEvent e) {
    if (m_blIsContinues && isEnabled()) m_timerRepeat.start();
  }

  void DSJButton_mouseReleased(MouseEvent e) {
    // Release always stops the repeat, even for a button that is not continues.
    m_timerRepeat.stop();
  }

  void m_timerRepeat_actionPerformed(ActionEvent e) {
    // Dragging the pointer off disarms the model, which stops the repeat. Coming back does not
    // restart it before the next press.
    if (!isEnabled() || !getModel().isPressed() || !getModel().isArmed()) {
      m_timerRepeat.stop();
      return;
    }
    // Fires straight to the listeners, without a model click.
    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
  }

  public void paint(Graphics g) {
    super.paint(g);
    // The arrow is drawn over the normal paint, including any text.
    if (m_blIsDirection) paintArrow(g);
    // Two nested yellow rectangles mark keyboard focus, on top of the normal paint.
    if (m_blMyPaintFocus && hasFocus()) {
      g.setColor(Color.yellow);
      g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
      g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
    }
  }

  /**
   * A filled triangle in the middle of the button, pointing in m_nDirection.
   */
  void paintArrow(Graphics g) {
    // For a 72 x 21 button, nSize is 7 and h is 3. The SOUTH triangle spans x - 7 to x + 7 at y -
    // 3, with its tip at y + 4.
    int nSize = Math.max(2, Math.min(getWidth(), getHeight()) / 3);
    int x = getWidth() / 2;
    int y = getHeight() / 2;
    int h = nSize / 2;
    int[] xs, ys;
    switch (m_nDirection) {
      case SwingConstants.SOUTH:
        xs = new int[] {x - nSize, x + nSize, x}; ys = new int[] {y - h, y - h, y + h + 1}; break;
      case SwingConstants.EAST:
        xs = new int[] {x - h, x - h, x + h + 1}; ys = new int[] {y - nSize, y + nSize, y}; break;
      case SwingConstants.WEST:
        xs = new int[] {x + h, x + h, x - h - 1}; ys = new int[] {y - nSize, y + nSize, y}; break;
      default:
        xs = new int[] {x - nSize, x + nSize, x}; ys = new int[] {y + h, y + h, y - h - 1}; break;
    }
    // Gray when disabled.
    g.setColor(isEnabled() ? getForeground() : Color.gray);
    g.fillPolygon(xs, ys, 3);
  }
}
