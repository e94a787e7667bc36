/*
 * A combo box, editable or read-only, that reports committed values to DataEnter listeners and
 * function keys to FKey listeners. Selection changes, focus loss and Tab all lead into
 * fireDataEnter. fireDataEnter compares the current text with m_strOrg, which is captured when
 * focus arrives, so an unchanged value is not reported unless setMustFireDataEnterNext forces it.
 * While the popup is closed, Up, Down and Enter are rewritten to Tab, and F1 to F10 keys passing
 * m_FKeyMask go to fireFKey. Mouse, focus and key hooks sit on the editor component when the box
 * is editable, otherwise on the box and its first child. m_blInit keeps removeAll from dropping
 * state during construction and UI swaps.
 */
package com.df.beans.DSJComboBox;

import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSInterface.DSIEditableStringData;
import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSInterface.DSITextLimit;
import com.df.beans.DSPlainDocument.DSPlainDocument;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;
import com.df.beans.Event.FKeyEvent;
import com.df.beans.Event.FKeyListener;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class DSJComboBox extends JComboBox implements TabKeyAdapter, DSITextLimit, DSIEditableStringData, DSIRemoveAll {
    /**
     * Only the String constructor sets this; setEditorListener passes it to the editor's
     * this_KeyAdapter.
     */
    String m_strFilePath = null;
    /**
     * When false, Up and Down are not turned into focus moves and reach the normal combo handling.
     */
    public boolean m_blTransUpDown = true;
    /**
     * Zero means no limit; a positive value makes setTextLimit give the editor a DSPlainDocument
     * of that size.
     */
    public int m_nTextLimit = 0;
    /**
     * Bit set tested against FKeyEvent.getKeyMask for each pressed F key; a key whose bit is clear
     * goes on to normal processing.
     */
    public int m_FKeyMask = FKeyEvent.FKEYMASK_F2;
    public Color m_colorPopup = DSDefaultProperty.backcolorComboPopup;
    public Color m_colorBorder = DSDefaultProperty.colorBorder;
    public Color m_colorDropButton = DSDefaultProperty.backcolorButton;
    public Color m_colorEditor = DSDefaultProperty.backcolorEdit;
    /**
     * Listeners are called in insertion order, and one added twice is called twice.
     */
    private Vector m_FKeyListenerList = new Vector();
    private Vector m_DataEnterListenerList = new Vector();
    /**
     * fireDataEnter clears this and TmpThread sets it again after a second; focusLost fires only
     * while it is true.
     */
    boolean m_blNeedFire = true;
    /**
     * Text last reported, or captured at focus gain; fireDataEnter skips a value equal to it.
     */
    String m_strOrg = "";
    /**
     * Baseline item list that getNewItems compares the current items against.
     */
    String[] m_strItemsOrg = null;
    /**
     * One-shot flag that makes the next fireDataEnter report even an unchanged value; the next
     * report clears it.
     */
    boolean m_blMustFireNext = false;
    boolean m_blInit = false;
    /**
     * Stays null until setEditorListener hooks an editor; mouse and focus handlers then read the
     * editor's enabled and focus state instead of the box's.
     */
    Component m_ComboBoxEditor = null;
    /**
     * Both borders are built lazily by setDBorder and rebuilt by setcolorBorder.
     */
    Border m_borderCapture = null;
    Border m_borderNormal = null;
    /**
     * During jbInit and updateUI this only clears children. Any other call also drops the colors,
     * listener lists and borders, so the box must not be used afterwards; fireFKey and
     * fireDataEnter would then throw NullPointerException.
     */
    @Override
	public void removeAll() {
        super.removeAll();
        if (m_blInit) return;
        m_colorPopup = null;
        m_colorBorder = null;
        m_colorDropButton = null;
        m_colorEditor = null;
        m_FKeyListenerList = null;
        m_DataEnterListenerList = null;
        m_strOrg = null;
        m_strItemsOrg = null;
        m_ComboBoxEditor = null;
        m_borderCapture = null;
        m_borderNormal = null;
    }
    public void addFKeyListener(FKeyListener l) {
        m_FKeyListenerList.addElement(l);
    }
    public void removeFKeyListener(FKeyListener l) {
        m_FKeyListenerList.removeElement(l);
    }
    /**
     * Listeners are told first; for F2 the popup is then toggled, which requires the installed UI
     * to extend BasicComboBoxUI.
     */
    public void fireFKey(int nFKey) {
        FKeyEvent ee = new FKeyEvent(this);
        ee.setFKey(nFKey);
        for (int i = 0; i < m_FKeyListenerList.size(); i++) {
            ((FKeyListener)(m_FKeyListenerList.elementAt(i))).FKey(ee);
        }
        if (nFKey == KeyEvent.VK_F2) {
            BasicComboBoxUI ui = (BasicComboBoxUI)getUI();
            ui.setPopupVisible(this,!ui.isPopupVisible(this));
        }
    }
    public void addDataEnterListener(DataEnterListener l) {
        // The null check covers lists dropped by removeAll.
        if (m_DataEnterListenerList != null) {
            m_DataEnterListenerList.addElement(l);
        }
    }
    public void removeDataEnterListener(DataEnterListener l) {
        if (m_DataEnterListenerList != null) {
            m_DataEnterListenerList.removeElement(l);
        }
    }
    /**
     * Sleeps one second and then re-enables focus-loss firing; an interrupted sleep ends early but
     * still sets the flag.
     */
    static class TmpThread extends Thread {
        private final DSJComboBox owner;

        TmpThread(DSJComboBox owner) {
            this.owner = owner;
        }

        @Override
		public void run() {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {}
            owner.m_blNeedFire = true;
        }
    }
    public void setMustFireDataEnterNext(boolean blMustFireNext) {
        m_blMustFireNext = blMustFireNext;
    }
    /**
     * Returns the selected item, or the editor or selection text when nothing is selected.
     */
    public Object getSelectedObject() {
        Object object = getSelectedItem();
        if (object == null) return getText();
        return object;
    }
    public void fireDataEnter() {
        Object obj = getSelectedObject();
        // A non-String value ends the call without firing and without touching any flag.
        if (obj instanceof String) {
            String strNow = (String)obj;
            if (strNow != null) {
                // Example: m_strOrg "A", text "A", no forced fire: return. Text "B": m_strOrg
                // becomes "B" and listeners are told.
                if (!m_blMustFireNext && strNow.equals(m_strOrg)) return;
                m_strOrg = strNow;
            }
            m_blMustFireNext = false;
            // This suppresses the fire from focusLost until TmpThread sets m_blNeedFire true
            // again a second later, so a select followed by a focus loss reports once.
            m_blNeedFire = false;
            new TmpThread(this).start();
            DataEnterEvent ee = new DataEnterEvent(this);
            for (int i = 0; i < m_DataEnterListenerList.size(); i++) {
                ((DataEnterListener)(m_DataEnterListenerList.elementAt(i))).DataEnter(ee);
            }
        }
    }
    public int getFKeyMask() {
        return m_FKeyMask;
    }
    public void setFKeyMask(int nMask) {
        m_FKeyMask = nMask;
    }
    public int getTextLimit() {
        return m_nTextLimit;
    }
    /**
     * A limit of zero, or a read-only box, only stores the value and leaves the current document
     * in place; this_propertyChange re-applies a stored limit once the box becomes editable.
     */
    public void setTextLimit(int nNewLimit) {
        m_nTextLimit = nNewLimit;
        if (m_nTextLimit == 0 || !isEditable()) return;
        Component edit = getEditor().getEditorComponent();
        if (edit == null) return;
        if (edit instanceof JTextField) {
            JTextField jt = (JTextField)edit;
            String str = jt.getText();
            // The current text is read first and entered again through the new document, so it is
            // not lost when the document is swapped.
            jt.setDocument(new DSPlainDocument(m_nTextLimit));
            jt.setText(str);
        }
    }
    //backcolorEdit
    public Color getcolorEditor() {
        return m_colorEditor;
    }
    /**
     * On a read-only box the color is only stored; this_propertyChange applies it when an editor
     * is hooked.
     */
    public void setcolorEditor(Color newColor) {
        m_colorEditor = newColor;
        if (isEditable()) {
            Component cbe = getEditor().getEditorComponent();
            cbe.setBackground(m_colorEditor);
            repaint();
        }
    }
    //colorDropButton
    public Color getcolorDropButton() {
        return m_colorDropButton;
    }
    public void setcolorDropButton(Color newColor) {
        m_colorDropButton = newColor;
        Component[] cp = getComponents();
        // The first child component takes the button color; under Metal the box background takes
        // it as well.
        cp[0].setBackground(m_colorDropButton);
        String strlfName = UIManager.getLookAndFeel().getName();
        if (strlfName.indexOf("Metal") >= 0) setBackground(m_colorDropButton);
        repaint();
    }
    //colorArrow
    public Color getcolorArrow() {
        // Casts to DSMetalComboBoxUI, which jbInit installs only under a Metal look and feel.
        DSMetalComboBoxUI ui = (DSMetalComboBoxUI)getUI();
        return ui.getcolorArrow();
    }
    public void setcolorArrow(Color color) {
        DSMetalComboBoxUI ui = (DSMetalComboBoxUI)getUI();
        ui.setcolorArrow(color);
    }

    public Color getcolorBorder() {
        return m_colorBorder;
    }
    /**
     * Both borders are rebuilt and the normal one is shown, even if the capture border was
     * showing.
     */
    public void setcolorBorder(Color newColor) {
        m_colorBorder = newColor;
        m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1), BorderFactory.createEmptyBorder(0, 0, 0, 0));
        m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder), BorderFactory.createEmptyBorder(0, 0, 0, 0));
        setDBorder(0);
        repaint();
    }

    /**
     * Editable boxes report the editor item, read-only ones the selected item; any exception, such
     * as a non-String item failing the cast, yields null.
     */
    public String getText() {
        try {
            if (isEditable()) {
                return (String)(getEditor().getItem());
            } else {
                return (String)getSelectedItem();
            }
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Clearing the selection first stops an old selection from staying beside new editor text. On
     * a read-only box, text matching an item selects it and fires SELECTED, and so fireDataEnter;
     * text not in the list leaves nothing selected.
     */
    public void setText(String text) {
        try {
            setSelectedIndex(-1);
            if (isEditable()) {
                getEditor().setItem(text);
            } else {
                super.setSelectedItem(text);
            }
        } catch (Exception e) {}
    }
    /**
     * Exceptions from the superclass, such as an out-of-range index, are swallowed and the
     * selection stays as it was.
     */
    public void setSelectedIndex(int nIndex) {
        try {
            super.setSelectedIndex(nIndex);
        } catch (Exception e) {}
    }
    public void setSelectedItem(Object item) {
        try {
            super.setSelectedItem(item);
        } catch (Exception e) {}
    }
    /**
     * Each constructor lets the superclass set up the model, then runs jbInit; an init failure is
     * printed and the box is still created.
     */
    public DSJComboBox() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public DSJComboBox(String strFilePath) {
        m_strFilePath = strFilePath;
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public DSJComboBox(Object[] items) {
        super(items);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public DSJComboBox(Vector items) {
        super(items);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public DSJComboBox(ComboBoxModel aModel) {
        super(aModel);
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Reached from jbInit and this_propertyChange; once m_ComboBoxEditor is set,
     * this_propertyChange does not call it again.
     */
    private void setEditorListener() {
        if (isEditable()) {
            m_ComboBoxEditor = getEditor().getEditorComponent();
            // Uses the default edit color; this_propertyChange then sets m_colorEditor on the same
            // component.
            m_ComboBoxEditor.setBackground(DSDefaultProperty.backcolorEdit);
            m_ComboBoxEditor.addFocusListener(new this_FocusAdapter(this));
            m_ComboBoxEditor.addMouseListener(new this_MouseAdapter(this));
            m_ComboBoxEditor.addMouseListener(new java.awt.event.MouseAdapter() {
                @Override
				public void mouseEntered(MouseEvent e) {
                    if (m_ComboBoxEditor != null && m_ComboBoxEditor.isEnabled()) {
                        m_ComboBoxEditor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    }
                }
            });
            if (m_strFilePath == null) {
                m_ComboBoxEditor.addKeyListener(new this_KeyAdapter(this, m_ComboBoxEditor, null));
            } else {
                m_ComboBoxEditor.addKeyListener(new this_KeyAdapter(this, m_ComboBoxEditor, m_strFilePath));
            }
        }
    }
    /**
     * m_blInit stays true for the whole body, so removeAll during setUI keeps the fields, and the
     * inner catch makes sure it is reset.
     */
    private void jbInit() throws Exception {
        m_blInit = true;
        try {
            // Under Metal, setcolorDropButton below overwrites this background with the button
            // color.
            setBackground(m_colorPopup);
            String strlfName = UIManager.getLookAndFeel().getName();
            if (strlfName.indexOf("Metal") >= 0) {
                DSMetalComboBoxUI ui = new DSMetalComboBoxUI();
                setUI(ui);
                ui.setTransTabKeyCode(KeyEvent.VK_TAB, this, false);
            }
            setFont(DSDefaultProperty.fontNormal);
            setForeground(DSDefaultProperty.colorTextNormal);
            addItemListener(new java.awt.event.ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    this_itemStateChanged(e);
                }
            });
            // Runs after the UI is installed, so the first child it colors exists.
            setcolorDropButton(m_colorDropButton);
            // A newly constructed JComboBox is not editable, so construction normally takes the
            // read-only branch; a later setEditable(true) reaches setEditorListener through
            // this_propertyChange.
            if (isEditable()) {
                setEditorListener();
            } else {
                addFocusListener(new this_FocusAdapter(this));
                addMouseListener(new this_MouseAdapter(this));
                Component[] cp = getComponents();
                cp[0].addMouseListener(new this_MouseAdapter(this));
                cp[0].addFocusListener(new this_FocusAdapter(this));
                cp[0].addKeyListener(new this_KeyAdapter(this, cp[0]));
            }
            addPropertyChangeListener(new java.beans.PropertyChangeListener() {
                @Override
				public void propertyChange(PropertyChangeEvent e) {
                    this_propertyChange(e);
                }
            });
            setDBorder(0);
        } catch (Exception e) {}
        m_blInit = false;
    }

    /**
     * A look and feel refresh swaps the UI, whose uninstall calls removeAll; as in jbInit the
     * fields are kept.
     */
    @Override
    public void updateUI() {
        m_blInit = true;
        super.updateUI();
        m_blInit = false;
    }

    // Up, Down and Enter move the focus like (Shift+)Tab while the popup is closed
    public void processKeyEvent(KeyEvent e) {
        int nKeyCode = e.getKeyCode();
        int nID = e.getID();
        if (nKeyCode == KeyEvent.VK_UP && m_blTransUpDown) {
            if (!isPopupVisible() && !e.isAltDown()) {
                // Adding Shift turns Up into Shift+Tab, so focus moves backward.
                e.setModifiers(e.getModifiers() | InputEvent.SHIFT_MASK);
                e.setKeyCode(KeyEvent.VK_TAB);
            }
        } else if (nKeyCode == KeyEvent.VK_DOWN && m_blTransUpDown) {
            if (!isPopupVisible() && !e.isAltDown()) {
                e.setKeyCode(KeyEvent.VK_TAB);
            }
        } else if (nKeyCode == KeyEvent.VK_ENTER) {
            // With the popup open, Enter keeps its normal meaning of accepting the highlighted
            // item.
            if (!isPopupVisible()) e.setKeyCode(KeyEvent.VK_TAB);
        } else if (nKeyCode >= KeyEvent.VK_F1 && nKeyCode <= KeyEvent.VK_F10 &&
                   nID == KeyEvent.KEY_PRESSED && !e.isAltDown() && !e.isShiftDown() && !e.isControlDown() &&
                   (m_FKeyMask & FKeyEvent.getKeyMask(nKeyCode)) != 0) {
            // Returning here keeps a handled F key from also reaching the superclass; a key held
            // with Alt, Shift or Control is passed on instead.
            fireFKey(nKeyCode);
            return;
        }
        super.processKeyEvent(e);
    }
    /**
     * A key rewritten to Tab keeps its extended key code, by which the JDK would still run the
     * combo's Up, Down and Enter bindings and so keep the focus here. Only the Tab counts.
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (e.getKeyCode() == KeyEvent.VK_TAB && ks.getKeyCode() != KeyEvent.VK_TAB) return false;
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * Type 0 shows the line border and type 1 the lowered bevel; any other value changes nothing.
     */
    private void setDBorder(int nType) {
        if (nType == 0) {
            if (m_borderNormal == null) {
                m_borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(m_colorBorder, 1), BorderFactory.createEmptyBorder(0, 0, 0, 0));
            }
            setBorder(m_borderNormal);
        } else if (nType == 1) {
            if (m_borderCapture == null) {
                m_borderCapture = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,m_colorBorder,Color.black,m_colorBorder), BorderFactory.createEmptyBorder(0, 0, 0, 0));
            }
            setBorder(m_borderCapture);
        }
    }
    void mySetCursor() {
        if (isEnabled() && isEditable()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
    }
    void this_mouseEntered(MouseEvent e) {
        // For an editable box the editor's enabled state decides, otherwise the box's own.
        if (m_ComboBoxEditor != null) {
            if (m_ComboBoxEditor.isEnabled()) {
                setDBorder(1);
            }
        } else if (isEnabled()) {
            setDBorder(1);
        }
    }
    void this_mouseExited(MouseEvent e) {
        if (m_ComboBoxEditor != null) {
            // The capture border stays while the component holds focus and is reset in focusLost.
            if (m_ComboBoxEditor.isEnabled() && !m_ComboBoxEditor.hasFocus()) {
                setDBorder(0);
            }
        } else if (isEnabled() && !hasFocus()) {
            setDBorder(0);
        }
    }
    void this_focusGained(FocusEvent e) {
        setDBorder(1);
        // Capturing the text here means only changes made since focus arrived are reported.
        m_strOrg = getText();
        if (isEditable() && m_ComboBoxEditor != null && m_ComboBoxEditor instanceof JTextField) {
            JTextField editor = (JTextField)m_ComboBoxEditor;
            int nLength = editor.getText().length();
            // The caret goes to the end and all text is selected, so typing replaces the whole
            // value.
            editor.setCaretPosition(nLength);
            editor.setSelectionStart(0);
            editor.setSelectionEnd(nLength);
        }
    }
    void this_focusLost(FocusEvent e) {
        // While the popup is open, focus loss neither fires nor resets the border.
        if (!isPopupVisible()) {
            if (m_blNeedFire) fireDataEnter();
            setDBorder(0);
        }
    }
    /**
     * Runs on every property change but acts only the first time the box is editable with no
     * editor hooked, applying the stored limit, color and enabled state.
     */
    void this_propertyChange(PropertyChangeEvent e) {
        if (isEditable() && m_ComboBoxEditor == null) {
            setEditorListener();
            if (m_nTextLimit > 0) setTextLimit(m_nTextLimit);
            Component cbe = getEditor().getEditorComponent();
            cbe.setBackground(m_colorEditor);
            cbe.setEnabled(isEnabled());
        }
    }
    @Override
	public void paint(Graphics g) {
        super.paint(g);
        // In debug mode a red outline marks editable boxes that have a text limit.
        if (isEditable() && m_nTextLimit != 0 && DSDefaultProperty.m_blDebug) {
            Rectangle rc = getBounds();
            g.setColor(Color.red);
            g.drawRect(0, 0, rc.width - 1, rc.height - 1);
        }
    }
    @Override
	public void TabKey(KeyEvent e) {
        fireDataEnter();
    }
    @Override
	public void setEnabled(boolean blEnable) {
        // The editor is a separate component, so it must be enabled or disabled along with the
        // box.
        super.setEnabled(blEnable);
        if (isEditable()) {
            Component cbe = getEditor().getEditorComponent();
            cbe.setEnabled(blEnable);
        }
    }
    public boolean isNewItem() {
        // Blank text after trimming is never new, but the list is searched with the untrimmed
        // value, so " A" counts as new beside "A".
        if (!isEditable()) return false;
        Object objectEdit = getEditor().getItem();
        if (objectEdit == null) return false;
        if (objectEdit instanceof String) {
            String strItem = ((String)objectEdit).trim();
            if (strItem.equals("")) return false;
        }
        int nItems = getItemCount();
        for (int ni = 0; ni < nItems; ni++) {
            if (objectEdit.equals(getItemAt(ni))) return false;
        }
        return true;
    }
    /**
     * Compares by equals with no trimming and no editability check.
     */
    public boolean isNewItem(Object strText) {
        int nItems = getItemCount();
        for (int ni = 0; ni < nItems; ni++) {
            if (strText.equals(getItemAt(ni))) {
                return false;
            }
        }
        return true;
    }
    public void setItemsOrg(String[] strItemsOrg) {
        m_strItemsOrg = strItemsOrg;
    }
    public String[] getItemsOrg() {
        return m_strItemsOrg;
    }
    /**
     * Returns items missing from the baseline, or null when there is no baseline or nothing is
     * missing. Example: baseline {"A","B"} with items A, C, B, D gives {"C","D"}.
     */
    public String[] getNewItems() {
        if (m_strItemsOrg == null) return null;
        int nItems = getItemCount();
        Vector v = new Vector();
        for (int ni = 0; ni < nItems; ni++) {
            String item = (String)getItemAt(ni);
            int nj = 0;
            for (; nj < m_strItemsOrg.length; nj++) {
                if (m_strItemsOrg[nj].equals(item)) break;
            }
            if (nj == m_strItemsOrg.length) v.add(item);
        }
        if (v.size() == 0) return null;
        return (String[])v.toArray(new String[0]);
    }
    /**
     * Replaces the whole model, then restores the text shown before, which may select a matching
     * item.
     */
    public void addItems(Object [] objects) {
        String strTextOld = getText();
        DefaultComboBoxModel m = new DefaultComboBoxModel(objects);
        setModel(m);
        if (strTextOld != null) setText(strTextOld);
    }
    @Override
	public void addItem(Object object) {
        // Adding to an empty DefaultComboBoxModel selects the new item, so the earlier text is put
        // back afterwards.
        String strTextOld = getText();
        super.addItem(object);
        setText(strTextOld);
    }
    void this_itemStateChanged(ItemEvent e) {
        // Only SELECTED reports; the DESELECTED event that comes with each change is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            fireDataEnter();
        }
    }
}
