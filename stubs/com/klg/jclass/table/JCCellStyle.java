/*
 * Stand-in for JClass's JCCellStyle, an outside library that cannot be had.
 * A cell style: colours, font, border, renderer and editor (null: chosen by the value's type),
 * alignments (SwingConstants), and the editable and traversable flags. With repeat background
 * 1 the rows take the repeat background colours in turn.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

public class JCCellStyle implements CellStyleModel, Cloneable {
    protected Color background = Color.white;
    protected Color foreground = Color.black;
    protected Font font = new Font("Dialog", Font.PLAIN, 12);
    protected CellBorderModel cellBorder = new JCCellBorder(1);
    protected JCLightCellRenderer cellRenderer;
    protected JCCellEditor cellEditor;
    protected Color[] repeatBackgroundColors;
    protected int repeatBackground;
    protected int horizontalAlignment = SwingConstants.LEFT;
    protected int verticalAlignment = SwingConstants.CENTER;
    protected boolean editable = true;
    protected boolean traversable = true;

    public JCCellStyle() {
    }

    public JCCellStyle(CellStyleModel src) {
        if (src instanceof JCCellStyle) {
            JCCellStyle s = (JCCellStyle) src;
            background = s.background;
            foreground = s.foreground;
            font = s.font;
            cellBorder = s.cellBorder;
            cellRenderer = s.cellRenderer;
            cellEditor = s.cellEditor;
            repeatBackgroundColors = s.repeatBackgroundColors;
            repeatBackground = s.repeatBackground;
            horizontalAlignment = s.horizontalAlignment;
            verticalAlignment = s.verticalAlignment;
        }
        editable = src.isEditable();
        traversable = src.isTraversable();
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public CellBorderModel getCellBorder() {
        return cellBorder;
    }

    public void setCellBorder(CellBorderModel cellBorder) {
        this.cellBorder = cellBorder;
    }

    public JCLightCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellRenderer(JCLightCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
    }

    public JCCellEditor getCellEditor() {
        return cellEditor;
    }

    public void setCellEditor(JCCellEditor cellEditor) {
        this.cellEditor = cellEditor;
    }

    public Color[] getRepeatBackgroundColors() {
        return repeatBackgroundColors;
    }

    public void setRepeatBackgroundColors(Color[] colors) {
        repeatBackgroundColors = colors;
    }

    public int getRepeatBackground() {
        return repeatBackground;
    }

    public void setRepeatBackground(int repeatBackground) {
        this.repeatBackground = repeatBackground;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isTraversable() {
        return traversable;
    }

    public void setTraversable(boolean traversable) {
        this.traversable = traversable;
    }
}
