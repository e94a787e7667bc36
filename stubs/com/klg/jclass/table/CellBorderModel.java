/*
 * Stand-in for JClass's CellBorderModel, an outside library that cannot be had.
 * Draws the border of a cell inside the cell's rectangle.
 */
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Graphics;

public interface CellBorderModel {

    void drawBorder(Graphics gc, int x, int y, int width, int height, Color background);
}
