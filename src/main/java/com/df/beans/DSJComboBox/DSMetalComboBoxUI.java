package com.df.beans.DSJComboBox;

import com.df.beans.DSExpComBox.ExpComboBoxEditor;
import com.df.beans.Event.TabKeyAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal UI of DSJComboBox: the arrow is painted in colorArrow, and the editor is an
 * ExpComboBoxEditor, whose field turns Up/Down into Shift+Tab/Tab while the list is closed and
 * hands Tab to a TabKeyAdapter.
 */
public class DSMetalComboBoxUI extends MetalComboBoxUI {
    /**
     * Read from the Metal theme when this UI is built. Later theme changes are not followed.
     */
    Color m_colorArrow = MetalLookAndFeel.getControlInfo();

    public Color getcolorArrow() {
        return m_colorArrow;
    }
    public void setcolorArrow(Color newColor) {
        m_colorArrow = newColor;
        // arrowButton is null before installUI. The colour is then used on the first paint.
        if (arrowButton != null) arrowButton.repaint();
    }
    @Override
    protected JButton createArrowButton() {
        JButton button = super.createArrowButton();
        ((MetalComboBoxButton)button).setComboIcon(new MetalComboBoxIcon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                int w = getIconWidth();
                // Disabled arrows use the theme's control shadow, not colorArrow.
                g.setColor(c.isEnabled() ? m_colorArrow : MetalLookAndFeel.getControlShadow());
                // A down-pointing triangle w wide and w/2 tall. With w 10 it runs from (x, y) to
                // (x+10, y), with its tip at (x+5, y+5).
                g.fillPolygon(new int[] {x, x + w, x + w / 2}, new int[] {y, y, y + w / 2}, 3);
            }
        });
        return button;
    }
    @Override
    protected ComboBoxEditor createEditor() {
        return new ExpComboBoxEditor(comboBox, true);
    }
    /**
     * Does nothing before the UI is installed: DSJComboBox also configures this UI for a
     * DSExpComBox, which keeps a UI of its own.
     */
    public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter, boolean blConsume) {
        if (comboBox != null) ((ExpComboBoxEditor)comboBox.getEditor()).setTransTabKeyCode(nNewTabKeyCode, tabKeyAdapter, blConsume);
    }
    public void setTransTabKeyCode(int nNewTabKeyCode, TabKeyAdapter tabKeyAdapter) {
        if (comboBox != null) ((ExpComboBoxEditor)comboBox.getEditor()).setTransTabKeyCode(nNewTabKeyCode, tabKeyAdapter);
    }
}
