/*
 * Stand-in for JClass's JCCellInfo, an outside library that cannot be had.
 * What the table tells editors and renderers about a cell: its effective style and the area
 * that is drawn into (renderers draw from its origin). Alignments are SwingConstants values.
 */
package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

public interface JCCellInfo {

    Font getFont();

    Color getBackground();

    Color getForeground();

    Color getSelectedForeground();

    boolean isEditable();

    Rectangle getDrawingArea();

    int getHorizontalAlignment();

    int getVerticalAlignment();
}
