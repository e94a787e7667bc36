/*
 * Stand-in for JClass's AbstractVectorDataSource, an outside library that cannot be had.
 * Table data held as a Vector of row Vectors. A row may hold more values than the visible
 * column count (or fewer: missing values read as null), and every change is told to the
 * listening tables. sortByColumn reorders the rows themselves.
 */
package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public abstract class AbstractVectorDataSource implements EditableTableDataModel {
    protected Vector data = new Vector();
    protected Vector columnLabels = new Vector();
    protected int numColumns;
    protected EventListenerList listeners = new EventListenerList();

    public static Vector createVector() {
        return new Vector();
    }

    public int getNumRows() {
        return data.size();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        fireDataChanged();
    }

    public Object getTableDataItem(int row, int column) {
        if (row < 0 || row >= data.size()) {
            return null;
        }
        Vector v = (Vector) data.elementAt(row);
        return column >= 0 && column < v.size() ? v.elementAt(column) : null;
    }

    public boolean setTableDataItem(Object value, int row, int column) {
        if (row < 0 || row >= data.size() || column < 0) {
            return false;
        }
        Vector v = (Vector) data.elementAt(row);
        if (v.size() <= column) {
            v.setSize(column + 1);
        }
        v.setElementAt(value, column);
        fireRowChanged(row);
        return true;
    }

    public boolean addRow(int row, Object label, Vector values) {
        data.insertElementAt(values, row);
        fireDataChanged();
        return true;
    }

    public boolean deleteRows(int start, int count) {
        if (start < 0 || count < 1 || start + count > data.size()) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            data.removeElementAt(start);
        }
        fireDataChanged();
        return true;
    }

    public void fireRowChanged(int row) {
        fireDataChanged();
    }

    public Object getTableRowLabel(int row) {
        return null;
    }

    public Object getTableColumnLabel(int column) {
        return column >= 0 && column < columnLabels.size() ? columnLabels.elementAt(column) : null;
    }

    public void setColumnLabel(int column, Object label) {
        if (columnLabels.size() <= column) {
            columnLabels.setSize(column + 1);
        }
        columnLabels.setElementAt(label, column);
        fireDataChanged();
    }

    /**
     * Sorts the rows by the values of a column, ascending for direction 0 and descending for 1.
     * Numbers compare by value, other values of one class by their natural order, the rest by
     * their text; nulls come first.
     */
    public void sortByColumn(final int column, int direction) {
        Comparator byValue = new Comparator() {
            public int compare(Object a, Object b) {
                Object x = ((Vector) a).size() > column ? ((Vector) a).elementAt(column) : null;
                Object y = ((Vector) b).size() > column ? ((Vector) b).elementAt(column) : null;
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                if (x instanceof Comparable && x.getClass() == y.getClass()) {
                    return ((Comparable) x).compareTo(y);
                }
                return x.toString().compareTo(y.toString());
            }
        };
        Collections.sort(data, direction == 1 ? Collections.reverseOrder(byValue) : byValue);
        fireDataChanged();
    }

    public void addTableDataListener(JCTableDataListener l) {
        listeners.add(JCTableDataListener.class, l);
    }

    public void removeTableDataListener(JCTableDataListener l) {
        listeners.remove(JCTableDataListener.class, l);
    }

    protected void fireDataChanged() {
        JCTableDataEvent e = new JCTableDataEvent(this);
        for (JCTableDataListener l : listeners.getListeners(JCTableDataListener.class)) {
            l.dataChanged(e);
        }
    }
}
