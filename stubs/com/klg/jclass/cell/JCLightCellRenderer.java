/*
 * Stand-in for JClass's JCLightCellRenderer, an outside library that cannot be had.
 * Draws a cell's value. The table has painted the background and border already and hands in
 * a Graphics whose origin is the cell's drawing area. The preferred size may be null.
 */
package com.klg.jclass.cell;

import java.awt.Dimension;
import java.awt.Graphics;

public interface JCLightCellRenderer {

    void draw(Graphics gc, JCCellInfo info, Object value, boolean isSelected);

    Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value);
}
