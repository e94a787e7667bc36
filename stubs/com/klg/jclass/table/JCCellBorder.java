/*
 * Stand-in for JClass's JCCellBorder, an outside library that cannot be had.
 * Cell borders by type: 1 is a plain grid line on the right and bottom, 2 a raised edge (labels).
 */
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Graphics;

public class JCCellBorder implements CellBorderModel {
    protected int type;

    public JCCellBorder(int type) {
        this.type = type;
    }

    public void drawBorder(Graphics gc, int x, int y, int width, int height, Color background) {
        Color dark = background.darker();
        if (type == 2) {
            gc.setColor(background.brighter());
            gc.drawLine(x, y, x + width - 1, y);
            gc.drawLine(x, y, x, y + height - 1);
            dark = dark.darker();
        }
        if (type == 1 || type == 2) {
            gc.setColor(dark);
            gc.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            gc.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        }
    }
}
