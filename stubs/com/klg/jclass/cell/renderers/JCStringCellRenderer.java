/*
 * Stand-in for JClass's JCStringCellRenderer, an outside library that cannot be had.
 * Draws value.toString() (one line per newline) in the cell's font and colour, placed by the
 * cell's horizontal and vertical alignment inside the drawing area.
 */
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

public class JCStringCellRenderer implements JCLightCellRenderer {

    public void draw(Graphics gc, JCCellInfo info, Object value, boolean isSelected) {
        if (value != null) {
            drawLines(gc, info, lines(gc.getFontMetrics(info.getFont()), info, value), isSelected);
        }
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value) {
        if (value == null) {
            return null;
        }
        FontMetrics fm = gc.getFontMetrics(info.getFont());
        return measure(fm, lines(fm, info, value));
    }

    /** The lines of a value's text: one per newline. */
    protected String[] lines(FontMetrics fm, JCCellInfo info, Object value) {
        return value.toString().split("\n", -1);
    }

    private Dimension measure(FontMetrics fm, String[] lines) {
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        return new Dimension(width, fm.getHeight() * lines.length);
    }

    private void drawLines(Graphics gc, JCCellInfo info, String[] lines, boolean isSelected) {
        Rectangle area = info.getDrawingArea();
        gc.setFont(info.getFont());
        gc.setColor(isSelected ? info.getSelectedForeground() : info.getForeground());
        FontMetrics fm = gc.getFontMetrics();
        int height = fm.getHeight() * lines.length;
        int y = 0;
        if (info.getVerticalAlignment() == SwingConstants.CENTER) {
            y = (area.height - height) / 2;
        } else if (info.getVerticalAlignment() == SwingConstants.BOTTOM) {
            y = area.height - height;
        }
        int align = info.getHorizontalAlignment();
        for (String line : lines) {
            int x = 0;
            if (align == SwingConstants.RIGHT || align == SwingConstants.TRAILING) {
                x = area.width - fm.stringWidth(line);
            } else if (align == SwingConstants.CENTER) {
                x = (area.width - fm.stringWidth(line)) / 2;
            }
            gc.drawString(line, x, y + fm.getAscent());
            y += fm.getHeight();
        }
    }
}
