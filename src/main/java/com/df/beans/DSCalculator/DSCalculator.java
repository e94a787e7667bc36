package com.df.beans.DSCalculator;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSJButton.DSJButton;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The calculator: a display line over the key panel, with Back, CE and C above the keys and the
 * tax rate, Tax, OK and Cancel beside them. The KeyPanel must stay a direct child, since it
 * reaches this panel through getParent().
 */
public class DSCalculator extends JPanel {
    // language codes as in DSDateChooser; the others show the TAIWAN captions
    static final int ENGLISH = 0;
    /**
     * Any code other than ENGLISH or CHINA falls to the default branch of initLanguage and shows
     * the TAIWAN captions.
     */
    static final int CHINA = 1;
    static final int TAIWAN = 2;

    // captions of Back, CE, C, OK, Cancel and Tax
    String[] englishCaptions = {"Back", "CE", "C", "OK", "Cancel", "Tax"};
    /**
     * All three arrays must keep six entries in this order, since initLanguage reads them by index
     * 0 to 5.
     */
    String[] chinaCaptions = {"\u9000\u683c", "CE", "C", "\u786e\u5b9a", "\u53d6\u6d88", "\u7a0e"};
    String[] taiwanCaptions = {"\u9000\u683c", "CE", "C", "\u78ba\u5b9a", "\u53d6\u6d88", "\u7a05"};

    /**
     * The key list; a right click on the display shows it, and any key or click closes it.
     */
    public static JToolTip popupHint = new JToolTip();
    static {
        popupHint.setTipText("<html>0-9 . + - * / = %<br>@ \u221a &nbsp; R 1/x &nbsp; F9 \u00b1<br>"
            + "Backspace Back &nbsp; Delete CE &nbsp; C C<br>Ctrl+C copy &nbsp; Ctrl+V paste<br>"
            + "Enter OK &nbsp; Esc Cancel</html>");
        // Hidden until a right click shows it.
        popupHint.setVisible(false);
    }

    XYLayout xYLayout1 = new XYLayout();
    DisplayField display = new DisplayField(4, Color.white);
    KeyPanel keyPanel = new KeyPanel(4, 5, display);
    public DSJButton buttonBack = new DSJButton();
    public DSJButton buttonClearDisp = new DSJButton();
    public DSJButton buttonClear = new DSJButton();
    DSJButton buttonTax = new DSJButton();
    DSJButton buttonOk = new DSJButton();
    DSJButton buttonCancel = new DSJButton();
    /**
     * The tax rate in percent, so "5" means 5%.
     */
    JTextField taxEdit = new JTextField("5");
    JLabel labelPercent = new JLabel("%");

    private int language = TAIWAN;
    private transient Vector closeCalculatorListeners;

    public DSCalculator() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when jbInit throws, so the buttons still get their captions.
        initLanguage();
    }

    private void jbInit() throws Exception {
        this.setBackground(DSDefaultProperty.backcolorFrame);
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
            BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        this.setLayout(xYLayout1);
        taxEdit.setHorizontalAlignment(JTextField.RIGHT);

        // Enter, taken on release, means OK wherever the focus is on the calculator
        java.awt.event.KeyAdapter enterAdapter = new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                this_keyReleased(e);
            }
        };
        // All six buttons share one handler, which tells them apart by the event source.
        DSJButton[] sideButtons = {buttonBack, buttonClearDisp, buttonClear, buttonTax, buttonOk, buttonCancel};
        for (int i = 0; i < sideButtons.length; i++) {
            sideButtons[i].setMyPaintFocus(true);
            sideButtons[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    sideButton_actionPerformed(e);
                }
            });
            // typed keys work wherever the focus is on the calculator's buttons
            sideButtons[i].addKeyListener(keyPanel);
            sideButtons[i].addKeyListener(enterAdapter);
        }
        for (int i = 0; i < keyPanel.buttons.length; i++) {
            keyPanel.buttons[i].addKeyListener(enterAdapter);
        }
        // The rate field does not get the KeyPanel listener, so digits typed there edit the rate.
        // Escape is handled here instead.
        taxEdit.addKeyListener(enterAdapter);
        taxEdit.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    fireCancelClicked(new CloseCalculatorEvent(DSCalculator.this));
                }
            }
        });
        java.awt.event.MouseAdapter hintAdapter = new java.awt.event.MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                this_mousePressed(e);
            }
        };
        display.addMouseListener(hintAdapter);
        // Both the display and the panel around it toggle the key list.
        this.addMouseListener(hintAdapter);
        // focus given to the calculator goes on to the = key, where typing reaches the KeyPanel
        this.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(FocusEvent e) {
                this_focusGained(e);
            }
        });

        // Fixed XYLayout positions in a 240-wide panel: the display spans the full width, and the
        // side column starts at x 168, past the 160-wide key panel.
        add(display, new XYConstraints(0, 0, 240, 24));
        add(buttonBack, new XYConstraints(0, 28, 52, 21));
        add(buttonClearDisp, new XYConstraints(54, 28, 52, 21));
        add(buttonClear, new XYConstraints(108, 28, 52, 21));
        add(taxEdit, new XYConstraints(168, 28, 56, 21));
        add(labelPercent, new XYConstraints(226, 28, 14, 21));
        add(keyPanel, new XYConstraints(0, 54, 160, 93));
        add(buttonTax, new XYConstraints(168, 54, 72, 21));
        add(buttonOk, new XYConstraints(168, 102, 72, 21));
        add(buttonCancel, new XYConstraints(168, 126, 72, 21));
    }

    void initLanguage() {
        String[] captions;
        switch (language) {
            case ENGLISH:
                captions = englishCaptions;
                break;
            case CHINA:
                captions = chinaCaptions;
                break;
            default:
                captions = taiwanCaptions;
        }
        buttonBack.setText(captions[0]);
        buttonClearDisp.setText(captions[1]);
        buttonClear.setText(captions[2]);
        buttonOk.setText(captions[3]);
        buttonCancel.setText(captions[4]);
        buttonTax.setText(captions[5]);
    }

    /**
     * Relabels the buttons at once.
     */
    public void setLanguage(int newLanguage) {
        language = newLanguage;
        initLanguage();
    }

    /**
     * OK, Cancel, C and CE are checked first, so they still work after a division by zero. Back
     * and Tax only beep until C or CE clears that state.
     */
    void sideButton_actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        CalcStack stack = display.getStack();
        if (source == buttonOk) {
            fireOkClicked(new CloseCalculatorEvent(this));
        }
        else if (source == buttonCancel) {
            fireCancelClicked(new CloseCalculatorEvent(this));
        }
        else if (source == buttonClear) {
            keyPanel.clearAll();
            // For exit Divide by Zero state
            stack.blDivededByZero = false;
        }
        else if (source == buttonClearDisp) {
            keyPanel.clearDisp();
            stack.blDivededByZero = false;
        }
        else if (stack.blDivededByZero) {
            getToolkit().beep();
        }
        else if (source == buttonBack) {
            keyPanel.backSpace();
        }
        else if (source == buttonTax) {
            // An empty or non-numeric rate throws NumberFormatException and only beeps. For
            // example, " 7.5 " is trimmed and gives a factor of 1.075.
            try {
                // the rate is a percentage: 5 gives the value plus 5%
                keyPanel.tax(new BigDecimal(taxEdit.getText().trim()).movePointLeft(2).add(new BigDecimal(1)).doubleValue());
            }
            catch (NumberFormatException ex) {
                getToolkit().beep();
            }
        }
    }

    /**
     * Enter means OK. It is taken on release: DSJButton turns the press into Tab, which moves the
     * focus on, so the release comes to the next button.
     */
    void this_keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            fireOkClicked(new CloseCalculatorEvent(this));
        }
    }

    void this_mousePressed(MouseEvent e) {
        // Any press first closes a visible hint, so a right click while it shows only hides it.
        if (popupHint.isVisible()) {
            popupHint.setVisible(false);
        }
        else if (SwingUtilities.isRightMouseButton(e)) {
            JRootPane rootPane = getRootPane();
            // Before the calculator sits in a window there is no layered pane, and no hint is
            // shown.
            if (rootPane == null) return;
            JLayeredPane layeredPane = rootPane.getLayeredPane();
            // popupHint is static, so adding it here takes it out of any other calculator's
            // layered pane. Only one calculator shows it at a time.
            layeredPane.add(popupHint, JLayeredPane.POPUP_LAYER);
            popupHint.setSize(popupHint.getPreferredSize());
            // The hint's top-left corner goes on the calculator's top-left corner.
            popupHint.setLocation(SwingUtilities.convertPoint(this, 0, 0, layeredPane));
            popupHint.setVisible(true);
        }
    }

    void this_focusGained(FocusEvent e) {
        // Index 19 must stay the = key. Moving it sends the focus elsewhere.
        keyPanel.buttons[19].requestFocus();
    }

    /**
     * Shows the pressed border for a moment. It only looks like a click: no action is fired, as
     * KeyPanel calls this while it handles the key itself.
     */
    public void simulateClick(final DSJButton button) {
        button.setDBorder(2);
        // A one-shot timer of 100 ms restores the plain border on the event thread.
        Timer timer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button.setDBorder(0);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    public void setBackColorButton(Color c) {
        // The key panel's buttons take the same colour as the side buttons.
        keyPanel.setButtonBackColor(c);
        buttonBack.setBackground(c);
        buttonClearDisp.setBackground(c);
        buttonClear.setBackground(c);
        buttonTax.setBackground(c);
        buttonOk.setBackground(c);
        buttonCancel.setBackground(c);
    }

    public void setBackColorDisplay(Color c) {
        display.setBackColor(c);
    }

    public void setBackColorTaxEdit(Color c) {
        taxEdit.setBackground(c);
    }

    /**
     * Starts afresh with the value in the X register; the next digit starts a new number.
     */
    public void setDoubleValue(double value) {
        CalcStack stack = display.getStack();
        // Clears first, because clearAll would otherwise wipe the value set below.
        keyPanel.clearAll();
        stack.blDivededByZero = false;
        stack.setAccumulator(value);
        // The text comes from String.valueOf, so setDoubleValue(12) makes getStringValue return
        // "12.0".
        stack.setStrBuf(new StringBuffer(String.valueOf(value)));
        display.redrawStack(false);
    }

    /**
     * The text of the X register, as the display shows it.
     */
    public String getStringValue() {
        return display.getStack().getStrBuf().toString();
    }

    public synchronized void addCloseCalculatorListener(CloseCalculatorListener l) {
        // The list is copy-on-write: a change builds a new Vector, so a fire loop already running
        // keeps its old one. A listener already listed is ignored.
        Vector v = closeCalculatorListeners == null ? new Vector(2) : (Vector) closeCalculatorListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            closeCalculatorListeners = v;
        }
    }

    protected void fireOkClicked(CloseCalculatorEvent e) {
        if (closeCalculatorListeners != null) {
            // Iterates this snapshot. A listener added during the loop goes into a new Vector and
            // is not called this time.
            Vector listeners = closeCalculatorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((CloseCalculatorListener) listeners.elementAt(i)).okClicked(e);
            }
        }
    }

    protected void fireCancelClicked(CloseCalculatorEvent e) {
        if (closeCalculatorListeners != null) {
            // Same snapshot rule as fireOkClicked.
            Vector listeners = closeCalculatorListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((CloseCalculatorListener) listeners.elementAt(i)).cancelClicked(e);
            }
        }
    }
}
