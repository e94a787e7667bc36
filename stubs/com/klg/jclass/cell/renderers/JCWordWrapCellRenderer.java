/*
 * Stand-in for JClass's JCWordWrapCellRenderer, an outside library that cannot be had.
 * Like JCStringCellRenderer, but the text is wrapped at spaces to the drawing area's width.
 */
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class JCWordWrapCellRenderer extends JCStringCellRenderer {

    public void draw(Graphics gc, JCCellInfo info, Object value, boolean isSelected) {
        if (value != null) {
            drawLines(gc, info, wrap(gc.getFontMetrics(info.getFont()), info, value), isSelected);
        }
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value) {
        if (value == null) {
            return null;
        }
        FontMetrics fm = gc.getFontMetrics(info.getFont());
        return measure(fm, wrap(fm, info, value));
    }

    String[] wrap(FontMetrics fm, JCCellInfo info, Object value) {
        return JCWordWrap.wrapText(value.toString(), fm, info.getDrawingArea().width, "\n", true).split("\n", -1);
    }
}
