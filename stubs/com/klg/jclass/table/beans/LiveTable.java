/*
 * Stand-in for JClass's LiveTable, an outside library that cannot be had.
 * A grid that shows a TableDataModel: a column-label row and a row-label column (index -1),
 * cell styles looked up cell, column, row, all (-997), then default, pixel heights and widths,
 * hidden columns, a current cell, a selection of ranges and one cell editor at a time.
 * The editor's component lies in a container that is a direct child of the table. Arrows and
 * Page keys move the current cell; a press on a data cell traverses to it (traverse type 0),
 * on a row label selects the row (Ctrl adds, Shift extends) and, when action 2 is bound, on a
 * column label sorts the model's rows by that column.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCEditCellListener;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCSortEvent;
import com.klg.jclass.table.JCSortListener;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.JCTraverseCellListener;
import com.klg.jclass.table.MouseActionInitiator;
import com.klg.jclass.table.TableAction;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.AbstractVectorDataSource;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class LiveTable extends JComponent {
    static final int ALL = -997;
    static final int LABEL = -1;
    static final int MOUSE = 0, KEYBOARD = 1, CALL = 2;
    static final int SORT = 2, SELECT = 3;
    static final int BAR = 16;

    /** The column of the last sort (-1: none) and its direction, 0 ascending, 1 descending. */
    protected int sort_column = -1;
    protected int sort_direction = 0;

    TableDataModel dataSource;
    JCCellStyle defaultCellStyle = new JCCellStyle();
    JCCellStyle defaultLabelStyle = new JCCellStyle();
    Map<Long, JCCellStyle> styles = new HashMap<Long, JCCellStyle>();
    Map<Integer, Integer> heights = new HashMap<Integer, Integer>();
    Map<Integer, Integer> widths = new HashMap<Integer, Integer>();
    int rowHeight = 22;
    int columnWidth = 80;
    Set<Integer> hiddenColumns = new HashSet<Integer>();
    Map<Class, Class> editorTypes = new HashMap<Class, Class>();
    Map<Class, Class> rendererTypes = new HashMap<Class, Class>();
    Map<Class, Object> instances = new HashMap<Class, Object>();
    JCLightCellRenderer stringRenderer = new JCStringCellRenderer();
    JCLightCellRenderer booleanRenderer = new BooleanRenderer();
    boolean columnLabels = true;
    boolean rowLabels = true;
    Color selectedBackground = new Color(184, 207, 229);
    int selectionPolicy;
    List<JCCellRange> selection = new ArrayList<JCCellRange>();
    int anchorRow = -1;
    List<TableAction> actions = new ArrayList<TableAction>();
    boolean traverseCycle = true;
    boolean repaintEnabled = true;
    int currentRow = -1;
    int currentColumn = -1;
    int topRow;
    int leftColumn;
    JCCellEditor editor;
    int editRow;
    int editColumn;
    boolean focusWanted;
    JComponent editorArea = new JComponent() { };
    JScrollBar vbar = new JScrollBar(JScrollBar.VERTICAL);
    JScrollBar hbar = new JScrollBar(JScrollBar.HORIZONTAL);

    JCTableDataListener dataListener = new JCTableDataListener() {
        public void dataChanged(JCTableDataEvent e) {
            modelChanged();
        }
    };

    /** Commits the edit when the focus leaves the table for good. */
    PropertyChangeListener focusWatch = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            Component c = (Component) e.getNewValue();
            if (editor != null && c != null && c != LiveTable.this && !SwingUtilities.isDescendingFrom(c, LiveTable.this)) {
                commitEdit(false);
            }
        }
    };

    public LiveTable() {
        defaultLabelStyle.setBackground(new Color(214, 214, 214));
        defaultLabelStyle.setCellBorder(new JCCellBorder(2));
        defaultLabelStyle.setEditable(false);
        defaultLabelStyle.setTraversable(false);
        setLayout(null);
        setOpaque(true);
        setBackground(Color.white);
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        AdjustmentListener scroll = new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (topRow != vbar.getValue() || leftColumn != hbar.getValue()) {
                    topRow = vbar.getValue();
                    leftColumn = hbar.getValue();
                    placeEditor();
                    repaint();
                }
            }
        };
        vbar.addAdjustmentListener(scroll);
        hbar.addAdjustmentListener(scroll);
        vbar.setFocusable(false);
        hbar.setFocusable(false);
        add(editorArea);
        add(vbar);
        add(hbar);
    }

    // ---------------------------------------------------------------- model

    public synchronized void setDataSource(TableDataModel model) {
        if (editor != null) {
            editor.cancelCellEditing();
            removeEditor();
        }
        if (dataSource != null) {
            dataSource.removeTableDataListener(dataListener);
        }
        dataSource = model;
        if (model != null) {
            model.addTableDataListener(dataListener);
        }
        currentRow = currentColumn = -1;
        topRow = leftColumn = 0;
        sort_column = -1;
        selection.clear();
        modelChanged();
    }

    public TableDataModel getDataSource() {
        return dataSource;
    }

    public int getNumRows() {
        return dataSource == null ? 0 : dataSource.getNumRows();
    }

    public int getNumColumns() {
        return dataSource == null ? 0 : dataSource.getNumColumns();
    }

    void modelChanged() {
        int rows = getNumRows();
        if (editor != null && (editRow >= rows || editColumn >= getNumColumns())) {
            removeEditor();
        }
        if (currentRow >= rows) {
            currentRow = rows - 1;
        }
        if (currentRow < 0) {
            currentColumn = -1;
        }
        topRow = Math.max(0, Math.min(topRow, rows - 1));
        layoutParts();
        if (repaintEnabled) {
            repaint();
        }
    }

    public void setRepaintEnabled(boolean enabled) {
        repaintEnabled = enabled;
        if (enabled) {
            layoutParts();
            repaint();
        }
    }

    // ---------------------------------------------------------------- styles and sizes

    static long key(int row, int column) {
        return ((long) row << 32) | (column & 0xffffffffL);
    }

    public CellStyleModel getDefaultCellStyle() {
        return defaultCellStyle;
    }

    public CellStyleModel getDefaultLabelStyle() {
        return defaultLabelStyle;
    }

    public void setCellStyle(int row, int column, CellStyleModel style) {
        styles.put(key(row, column), style instanceof JCCellStyle ? (JCCellStyle) style : new JCCellStyle(style));
        repaint();
    }

    public CellStyleModel getCellStyle(int row, int column) {
        return style(row, column);
    }

    JCCellStyle style(int row, int column) {
        JCCellStyle s = styles.get(key(row, column));
        if (s != null) {
            return s;
        }
        if (row == LABEL || column == LABEL) {
            if (row == LABEL && column != LABEL) {
                s = styles.get(key(LABEL, ALL));
            } else if (column == LABEL && row != LABEL) {
                s = styles.get(key(ALL, LABEL));
            }
            return s != null ? s : defaultLabelStyle;
        }
        if (row != ALL && (s = styles.get(key(ALL, column))) != null) {
            return s;
        }
        if ((s = styles.get(key(row, ALL))) != null || (s = styles.get(key(ALL, ALL))) != null) {
            return s;
        }
        return defaultCellStyle;
    }

    public void setSelectedBackground(Color color) {
        selectedBackground = color;
        repaint();
    }

    public void setPixelHeight(int row, int height) {
        if (row == ALL) {
            rowHeight = height;
            Integer label = heights.get(LABEL);
            heights.clear();
            if (label != null) {
                heights.put(LABEL, label);
            }
        } else {
            heights.put(row, height);
        }
        layoutParts();
        repaint();
    }

    public void setPixelWidth(int column, int width) {
        if (column == ALL) {
            columnWidth = width;
        } else {
            widths.put(column, width);
        }
        layoutParts();
        repaint();
    }

    int height(int row) {
        if (row == LABEL) {
            return columnLabels ? heights.getOrDefault(LABEL, 22) : 0;
        }
        return heights.getOrDefault(row, rowHeight);
    }

    int width(int column) {
        if (column == LABEL) {
            return rowLabels ? widths.getOrDefault(LABEL, 40) : 0;
        }
        return hiddenColumns.contains(column) ? 0 : widths.getOrDefault(column, columnWidth);
    }

    public boolean isColumnHidden(int column) {
        return hiddenColumns.contains(column);
    }

    public void setColumnHidden(int column, boolean hide) {
        if (hide) {
            hiddenColumns.add(column);
        } else {
            hiddenColumns.remove(column);
        }
        layoutParts();
        repaint();
    }

    public void setColumnLabelDisplay(boolean show) {
        columnLabels = show;
        layoutParts();
        repaint();
    }

    public void setRowLabelDisplay(boolean show) {
        rowLabels = show;
        layoutParts();
        repaint();
    }

    public void setTraverseCycle(boolean cycle) {
        traverseCycle = cycle;
    }

    public void setSelectionPolicy(int policy) {
        selectionPolicy = policy;
    }

    /** The editor (created by its no-argument constructor) for the cells holding a value type. */
    public void setCellEditor(Class valueType, Class editorType) {
        editorTypes.put(valueType, editorType);
    }

    /** The renderer (created by its no-argument constructor) for the cells holding a value type. */
    public void setCellRenderer(Class valueType, Class rendererType) {
        rendererTypes.put(valueType, rendererType);
    }

    Object instance(Map<Class, Class> types, Class valueType) {
        Class c = types.get(valueType);
        if (c == null) {
            return null;
        }
        Object o = instances.get(c);
        if (o == null) {
            try {
                o = c.getDeclaredConstructor().newInstance();
                instances.put(c, o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- listeners and actions

    public void addSortListener(JCSortListener l) {
        listenerList.add(JCSortListener.class, l);
    }

    public void addTraverseCellListener(JCTraverseCellListener l) {
        listenerList.add(JCTraverseCellListener.class, l);
    }

    public void addEditCellListener(JCEditCellListener l) {
        listenerList.add(JCEditCellListener.class, l);
    }

    public void addSelectListener(JCSelectListener l) {
        listenerList.add(JCSelectListener.class, l);
    }

    public void addAction(MouseActionInitiator initiator, int action) {
        actions.add(new TableAction(initiator, action));
    }

    public void addAction(TableAction action) {
        actions.add(action);
    }

    boolean bound(MouseEvent e, int action) {
        for (TableAction a : actions) {
            if (a.matches(e, action)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- selection and current cell

    /** Copies of the selected ranges, which the caller may change. */
    public Collection getSelectedCells() {
        List<JCCellRange> copy = new ArrayList<JCCellRange>();
        for (JCCellRange r : selection) {
            copy.add(new JCCellRange(r.start_row, r.start_column, r.end_row, r.end_column));
        }
        return copy;
    }

    /** Replaces the selection; the select listeners are not told. */
    public void setSelectedCells(JCCellRange range) {
        selection.clear();
        if (range != null) {
            selection.add(range);
        }
        repaint();
    }

    boolean isSelected(int row, int column) {
        for (JCCellRange r : selection) {
            if (r.inside(row, column)) {
                return true;
            }
        }
        return false;
    }

    void select(JCCellRange range, boolean add) {
        if (!add || selectionPolicy < 3) {
            selection.clear();
        }
        selection.add(range);
        repaint();
        JCSelectEvent e = new JCSelectEvent(this, range);
        for (JCSelectListener l : listenerList.getListeners(JCSelectListener.class)) {
            l.afterSelect(e);
        }
    }

    public JCCellPosition getCurrentCell() {
        return currentRow < 0 ? null : new JCCellPosition(currentRow, currentColumn);
    }

    public int getCurrentRow() {
        return currentRow;
    }

    public int getCurrentColumn() {
        return currentColumn;
    }

    /** Makes a cell current, shows it, edits it when asked, and tells the traverse listeners. */
    public boolean traverse(int row, int column, boolean edit, boolean x) {
        return traverse(row, column, edit, CALL);
    }

    boolean traverse(int row, int column, boolean edit, int type) {
        if (row < 0 || column < 0 || row >= getNumRows() || column >= getNumColumns()) {
            return false;
        }
        if (editor != null && (editRow != row || editColumn != column) && !commitEdit(true)) {
            return false;
        }
        currentRow = row;
        currentColumn = column;
        scrollTo(row, column);
        if (edit) {
            beginEdit(row, column);
        }
        repaint();
        JCTraverseCellEvent e = new JCTraverseCellEvent(this, type);
        for (JCTraverseCellListener l : listenerList.getListeners(JCTraverseCellListener.class)) {
            l.afterTraverseCell(e);
        }
        return true;
    }

    // ---------------------------------------------------------------- editing

    public boolean beginEdit(int row, int column) {
        if (row < 0 || column < 0 || row >= getNumRows() || column >= getNumColumns() || isColumnHidden(column)) {
            return false;
        }
        if (editor != null) {
            if (editRow == row && editColumn == column) {
                return true;
            }
            if (!commitEdit(true)) {
                return false;
            }
        }
        JCCellStyle style = style(row, column);
        Object value = dataSource.getTableDataItem(row, column);
        JCCellEditor ed = style.getCellEditor();
        if (ed == null) {
            ed = (JCCellEditor) instance(editorTypes, value == null ? String.class : value.getClass());
        }
        if (!style.isEditable() || ed == null) {
            return false;
        }
        Component c = ed.getComponent();
        JCEditCellEvent e = new JCEditCellEvent(this, c);
        for (JCEditCellListener l : listenerList.getListeners(JCEditCellListener.class)) {
            l.beforeEditCell(e);
        }
        if (e.isCancelled()) {
            return false;
        }
        scrollTo(row, column);
        ed.initialize(null, new Info(style, row, cellBounds(row, column)), value);
        takeKeys(c);
        editor = ed;
        editRow = row;
        editColumn = column;
        if (c.getParent() != editorArea) {
            editorArea.add(c);
        }
        c.setVisible(true);
        placeEditor();
        if (focusWanted || focusInside()) {
            focusable(c).requestFocus();
        }
        focusWanted = false;
        repaint();
        e = new JCEditCellEvent(this, c);
        for (JCEditCellListener l : listenerList.getListeners(JCEditCellListener.class)) {
            l.editCell(e);
        }
        return true;
    }

    /** While a component edits a cell, Tab reaches it as a key instead of moving the focus. */
    static void takeKeys(Component c) {
        c.setFocusTraversalKeysEnabled(false);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                takeKeys(child);
            }
        }
    }

    /** The editor itself, or when it takes no focus its first focusable part (a text part first). */
    static Component focusable(Component c) {
        if (c.isFocusable() || !(c instanceof Container)) {
            return c;
        }
        Component any = null;
        for (Component child : ((Container) c).getComponents()) {
            Component f = focusable(child);
            if (f.isFocusable() && f instanceof JTextComponent) {
                return f;
            }
            if (f.isFocusable() && any == null) {
                any = f;
            }
        }
        return any != null ? any : c;
    }

    /** Stops the editor and, when its value was modified, writes it to the data source. */
    public boolean commitEdit(boolean destroyEditor) {
        JCCellEditor ed = editor;
        if (ed == null) {
            return true;
        }
        if (!ed.stopCellEditing()) {
            return false;
        }
        boolean modified = ed.isModified();
        Object value = modified ? ed.getCellEditorValue() : null;
        int row = editRow;
        int column = editColumn;
        if (destroyEditor) {
            removeEditor();
        }
        if (modified && dataSource instanceof EditableTableDataModel) {
            ((EditableTableDataModel) dataSource).setTableDataItem(value, row, column);
        }
        repaint();
        return true;
    }

    public void cancelEdit(boolean destroyEditor) {
        if (editor != null) {
            editor.cancelCellEditing();
            if (destroyEditor) {
                removeEditor();
            }
        }
    }

    void removeEditor() {
        Component c = editor.getComponent();
        editor = null;
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (owner != null && SwingUtilities.isDescendingFrom(owner, c)) {
            // asked first, so that removing the editor does not pass the focus on elsewhere
            focusWanted = true;
            requestFocusInWindow();
        }
        editorArea.remove(c);
        editorArea.setBounds(0, 0, 0, 0);
        repaint();
        JCEditCellEvent e = new JCEditCellEvent(this, c);
        for (JCEditCellListener l : listenerList.getListeners(JCEditCellListener.class)) {
            l.afterEditCell(e);
        }
    }

    boolean focusInside() {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner != null && SwingUtilities.isDescendingFrom(owner, this);
    }

    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", focusWatch);
    }

    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", focusWatch);
        super.removeNotify();
    }

    // ---------------------------------------------------------------- sorting

    void sortBy(int column) {
        commitEdit(true);
        sort_direction = column == sort_column ? 1 - sort_direction : 0;
        sort_column = column;
        if (dataSource instanceof AbstractVectorDataSource) {
            ((AbstractVectorDataSource) dataSource).sortByColumn(column, sort_direction);
        }
        JCSortEvent e = new JCSortEvent(this);
        for (JCSortListener l : listenerList.getListeners(JCSortListener.class)) {
            l.sort(e);
        }
        repaint();
    }

    // ---------------------------------------------------------------- keys, mouse and focus

    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);
        if (e.isConsumed() || e.getID() != KeyEvent.KEY_PRESSED || getNumRows() == 0 || getNumColumns() == 0) {
            return;
        }
        if (editor != null && editor.getReservedKeys() != null) {
            for (JCKeyModifier k : editor.getReservedKeys()) {
                if (k.matches(e)) {
                    return;
                }
            }
        }
        int row = Math.max(currentRow, 0);
        int column = currentColumn;
        switch (e.getKeyCode()) {
        case KeyEvent.VK_UP:
            row--;
            break;
        case KeyEvent.VK_DOWN:
            row++;
            break;
        case KeyEvent.VK_PAGE_UP:
            row -= Math.max(1, rowsShown(topRow) - 1);
            break;
        case KeyEvent.VK_PAGE_DOWN:
            row += Math.max(1, rowsShown(topRow) - 1);
            break;
        case KeyEvent.VK_LEFT:
            column = nextColumn(column, -1);
            break;
        case KeyEvent.VK_RIGHT:
            column = nextColumn(column, 1);
            break;
        default:
            return;
        }
        if (column < 0) {
            column = nextColumn(-1, 1);
        }
        traverse(Math.max(0, Math.min(row, getNumRows() - 1)), column, false, KEYBOARD);
        e.consume();
    }

    int nextColumn(int column, int step) {
        for (int c = column + step; c >= 0 && c < getNumColumns(); c += step) {
            if (!isColumnHidden(c)) {
                return c;
            }
        }
        return column;
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        if (e.isConsumed() || e.getID() != MouseEvent.MOUSE_PRESSED || dataSource == null) {
            return;
        }
        int[] cell = cellAt(e.getX(), e.getY());
        if (cell == null) {
            return;
        }
        int row = cell[0];
        int column = cell[1];
        requestFocusInWindow();
        focusWanted = true;
        if (row == LABEL) {
            if (column != LABEL && bound(e, SORT)) {
                sortBy(column);
            }
        } else if (column == LABEL) {
            boolean extend = e.isShiftDown() && anchorRow >= 0 && anchorRow < getNumRows();
            if (!extend) {
                anchorRow = row;
            }
            select(new JCCellRange(Math.min(anchorRow, row), LABEL, Math.max(anchorRow, row), getNumColumns() - 1),
                    (e.getModifiers() & InputEvent.CTRL_MASK) != 0);
        } else {
            if (bound(e, SELECT)) {
                anchorRow = row;
                select(new JCCellRange(row, column, row, column), false);
            }
            traverse(row, column, style(row, column).isEditable(), MOUSE);
        }
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) {
        super.processMouseWheelEvent(e);
        if (vbar.isVisible()) {
            vbar.setValue(vbar.getValue() + e.getWheelRotation() * 3);
        }
    }

    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            focusWanted = false;
        }
    }

    // ---------------------------------------------------------------- geometry

    int dataLeft() {
        return 1 + width(LABEL);
    }

    int dataTop() {
        return 1 + height(LABEL);
    }

    int dataRight() {
        return getWidth() - 1 - (vbar.isVisible() ? BAR : 0);
    }

    int dataBottom() {
        return getHeight() - 1 - (hbar.isVisible() ? BAR : 0);
    }

    /** The number of rows that fit from a first row on; at least 1. */
    int rowsShown(int first) {
        int n = 0;
        for (int y = dataTop(), r = first; r < getNumRows() && (y += height(r)) <= dataBottom(); r++) {
            n++;
        }
        return Math.max(n, 1);
    }

    int columnsShown(int first) {
        int n = 0;
        for (int x = dataLeft(), c = first; c < getNumColumns() && (x += width(c)) <= dataRight(); c++) {
            n++;
        }
        return Math.max(n, 1);
    }

    /** The cell's rectangle in the table; empty when it is scrolled out of view. */
    Rectangle cellBounds(int row, int column) {
        int y = 1;
        int x = 1;
        if (row != LABEL) {
            if (row < topRow) {
                return new Rectangle();
            }
            y = dataTop();
            for (int r = topRow; r < row; r++) {
                y += height(r);
            }
        }
        if (column != LABEL) {
            if (column < leftColumn) {
                return new Rectangle();
            }
            x = dataLeft();
            for (int c = leftColumn; c < column; c++) {
                x += width(c);
            }
        }
        return new Rectangle(x, y, width(column), height(row));
    }

    /** The row and column at a point (-1 for the labels), or null outside the cells. */
    int[] cellAt(int px, int py) {
        int row = -2;
        int column = -2;
        if (py >= 1 && py < dataTop()) {
            row = LABEL;
        } else if (py < dataBottom()) {
            for (int y = dataTop(), r = topRow; r < getNumRows() && y <= py; r++) {
                if (py < (y += height(r))) {
                    row = r;
                }
            }
        }
        if (px >= 1 && px < dataLeft()) {
            column = LABEL;
        } else if (px < dataRight()) {
            for (int x = dataLeft(), c = leftColumn; c < getNumColumns() && x <= px; c++) {
                if (px < (x += width(c)) && width(c) > 0) {
                    column = c;
                }
            }
        }
        return row == -2 || column == -2 ? null : new int[] {row, column};
    }

    void scrollTo(int row, int column) {
        if (row < topRow) {
            topRow = row;
        } else {
            while (topRow < row && row >= topRow + rowsShown(topRow)) {
                topRow++;
            }
        }
        if (column < leftColumn) {
            leftColumn = column;
        } else {
            while (leftColumn < column && column >= leftColumn + columnsShown(leftColumn)) {
                leftColumn++;
            }
        }
        layoutParts();
    }

    public void doLayout() {
        layoutParts();
    }

    void layoutParts() {
        int rowsHeight = 0;
        int columnsWidth = 0;
        for (int r = 0; r < getNumRows(); r++) {
            rowsHeight += height(r);
        }
        for (int c = 0; c < getNumColumns(); c++) {
            columnsWidth += width(c);
        }
        int spaceW = getWidth() - 2 - width(LABEL);
        int spaceH = getHeight() - 2 - height(LABEL);
        boolean v = rowsHeight > spaceH;
        boolean h = columnsWidth > spaceW - (v ? BAR : 0);
        v = rowsHeight > spaceH - (h ? BAR : 0);
        vbar.setVisible(v);
        hbar.setVisible(h);
        if (!v) {
            topRow = 0;
        }
        if (!h) {
            leftColumn = 0;
        }
        vbar.setBounds(getWidth() - 1 - BAR, dataTop(), BAR, Math.max(0, dataBottom() - dataTop()));
        hbar.setBounds(dataLeft(), getHeight() - 1 - BAR, Math.max(0, dataRight() - dataLeft()), BAR);
        vbar.setValues(topRow, rowsShown(topRow), 0, Math.max(getNumRows(), 1));
        hbar.setValues(leftColumn, columnsShown(leftColumn), 0, Math.max(getNumColumns(), 1));
        placeEditor();
    }

    void placeEditor() {
        if (editor == null) {
            editorArea.setBounds(0, 0, 0, 0);
            return;
        }
        Rectangle r = cellBounds(editRow, editColumn);
        Component c = editor.getComponent();
        editorArea.setBounds(r);
        c.setBounds(0, 0, r.width, r.height);
        c.validate();
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        int w = 2 + width(LABEL);
        int h = 2 + height(LABEL);
        for (int c = 0; c < getNumColumns(); c++) {
            w += width(c);
        }
        for (int r = 0; r < Math.min(Math.max(getNumRows(), 1), 10); r++) {
            h += height(r);
        }
        return new Dimension(w, h);
    }

    // ---------------------------------------------------------------- painting

    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (!repaintEnabled || dataSource == null) {
            return;
        }
        Graphics area = g.create(dataLeft(), dataTop(), Math.max(0, dataRight() - dataLeft()), Math.max(0, dataBottom() - dataTop()));
        area.translate(-dataLeft(), -dataTop());
        Graphics top = g.create(dataLeft(), 1, Math.max(0, dataRight() - dataLeft()), height(LABEL));
        top.translate(-dataLeft(), -1);
        Graphics side = g.create(1, dataTop(), width(LABEL), Math.max(0, dataBottom() - dataTop()));
        side.translate(-1, -dataTop());
        int lastRow = Math.min(getNumRows(), topRow + rowsShown(topRow) + 1);
        int lastColumn = Math.min(getNumColumns(), leftColumn + columnsShown(leftColumn) + 1);
        for (int c = leftColumn; c < lastColumn; c++) {
            if (columnLabels && width(c) > 0) {
                paintCell(top, LABEL, c);
            }
            for (int r = topRow; r < lastRow && width(c) > 0; r++) {
                paintCell(area, r, c);
            }
        }
        for (int r = topRow; r < lastRow && rowLabels; r++) {
            paintCell(side, r, LABEL);
        }
        if (columnLabels && rowLabels) {
            paintCell(g, LABEL, LABEL);
        }
        area.dispose();
        top.dispose();
        side.dispose();
    }

    void paintCell(Graphics g, int row, int column) {
        Rectangle r = cellBounds(row, column);
        JCCellStyle style = style(row, column);
        Info info = new Info(style, row, new Rectangle(r.x + 2, r.y + 1, r.width - 4, r.height - 2));
        boolean selected = row != LABEL && column != LABEL && isSelected(row, column);
        Color background = selected ? selectedBackground : info.getBackground();
        g.setColor(background);
        g.fillRect(r.x, r.y, r.width, r.height);
        if (style.getCellBorder() != null) {
            style.getCellBorder().drawBorder(g, r.x, r.y, r.width, r.height, background);
        }
        if (editor != null && row == editRow && column == editColumn) {
            return;
        }
        Object value;
        if (row == LABEL) {
            value = column == LABEL ? null : dataSource.getTableColumnLabel(column);
        } else {
            value = column == LABEL ? dataSource.getTableRowLabel(row) : dataSource.getTableDataItem(row, column);
        }
        JCLightCellRenderer renderer = style.getCellRenderer();
        if (renderer == null && value != null) {
            renderer = (JCLightCellRenderer) instance(rendererTypes, value.getClass());
            if (renderer == null && value instanceof Boolean) {
                renderer = booleanRenderer;
            }
        }
        if (renderer == null) {
            renderer = stringRenderer;
        }
        Rectangle a = info.getDrawingArea();
        Graphics cg = g.create(a.x, a.y, Math.max(0, a.width), Math.max(0, a.height));
        try {
            renderer.draw(cg, info, value, selected);
        } catch (RuntimeException e) {
            // a renderer that cannot draw its value leaves the cell empty
        } finally {
            cg.dispose();
        }
        if (row == currentRow && column == currentColumn) {
            g.setColor(Color.darkGray);
            g.drawRect(r.x, r.y, r.width - 2, r.height - 2);
        }
    }

    /** What editors and renderers are told about a cell: its style and its drawing area. */
    class Info implements JCCellInfo {
        JCCellStyle style;
        int row;
        Rectangle area;

        Info(JCCellStyle style, int row, Rectangle area) {
            this.style = style;
            this.row = row;
            this.area = area;
        }

        public Font getFont() {
            return style.getFont();
        }

        public Color getBackground() {
            Color[] colors = style.getRepeatBackgroundColors();
            if (style.getRepeatBackground() == 1 && colors != null && colors.length > 0 && row >= 0) {
                return colors[row % colors.length];
            }
            return style.getBackground();
        }

        public Color getForeground() {
            return style.getForeground();
        }

        public Color getSelectedForeground() {
            return style.getForeground();
        }

        public boolean isEditable() {
            return style.isEditable();
        }

        public Rectangle getDrawingArea() {
            return area;
        }

        public int getHorizontalAlignment() {
            return style.getHorizontalAlignment();
        }

        public int getVerticalAlignment() {
            return style.getVerticalAlignment();
        }
    }

    /** Draws a Boolean as a check box. */
    static class BooleanRenderer implements JCLightCellRenderer {
        public void draw(Graphics gc, JCCellInfo info, Object value, boolean isSelected) {
            int y = (info.getDrawingArea().height - 12) / 2;
            gc.setColor(info.getForeground());
            gc.drawRect(0, y, 11, 11);
            if (Boolean.TRUE.equals(value)) {
                gc.drawLine(2, y + 6, 4, y + 9);
                gc.drawLine(4, y + 9, 9, y + 2);
            }
        }

        public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object value) {
            return new Dimension(12, 12);
        }
    }
}
