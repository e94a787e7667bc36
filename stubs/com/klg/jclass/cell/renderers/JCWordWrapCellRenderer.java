/*
 * Stand-in for JClass's JCWordWrapCellRenderer, an outside library that cannot be had.
 * Like JCStringCellRenderer, but the text is wrapped at spaces to the drawing area's width.
 */
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.FontMetrics;

public class JCWordWrapCellRenderer extends JCStringCellRenderer {

    protected String[] lines(FontMetrics fm, JCCellInfo info, Object value) {
        return JCWordWrap.wrapText(value.toString(), fm, info.getDrawingArea().width, "\n", true).split("\n", -1);
    }
}
