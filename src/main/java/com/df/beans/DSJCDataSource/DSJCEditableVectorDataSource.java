/*
 * Keeps an editable table's rows as vectors with one extra last cell, at index getNumColumns(),
 * that holds a bit-flag row state (browse, modify, add, delete), so edits and deletions are
 * tracked until they are saved. Cell writes go through the overridden setTableDataItem, which
 * calls MarkDataChanged to move browse rows to modify. When a sequence-number column is set, the
 * same override also re-sorts and renumbers rows. MydeleteRows toggles delete flags instead of
 * removing saved rows, getVector and its variants export the rows to save, setVector loads rows,
 * and rearrangeDataState settles states after a save and appends a fresh empty row built by
 * createEmptyVector. Four flags mark internal adds, deletes, state writes and row loads, and
 * isTrue reports when none of them is set.
 */
package com.df.beans.DSJCDataSource;

import com.df.beans.DSInterface.DSIRemoveAll;
import com.df.beans.DSLiveTable.DSLiveTable;
import com.df.beans.DSLiveTable.DSSortLabel;
import com.df.beans.Event.RowAddedEvent;
import com.df.beans.Event.RowAddedListener;
import com.df.beans.Event.RowDeletedEvent;
import com.df.beans.Event.RowDeletedListener;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.data.AbstractVectorDataSource;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

public class DSJCEditableVectorDataSource extends JCEditableVectorDataSource implements DSIRemoveAll {
    /**
     * Row state bit flags stored in each row's extra last cell; combined values such as DS_MODIFY
     * + DS_DELETE (10) mark a modified row that is also flagged for deletion.
     */
    final public static int DS_BROWSE = 0x1;
    final public static int DS_MODIFY = 0x2;
    final public static int DS_ADD = 0x4;
    final public static int DS_DELETE = 0x8;

    /**
     * Read by getTableRowLabel: when true, the row header shows the 1-based row number.
     */
    public boolean m_blIsDrawRowNum = true;

    public boolean m_blIsDrawRowStatus = true;

    /**
     * When false, getTableRowLabel leaves the number off rows that isEmptyRow reports as empty.
     */
    public boolean m_blIsDrawEmptyRowNum = true;

    /**
     * Column holding each row's sequence number as a Double, kept at 1..n by RearrangeNO; -1 turns
     * off numbering, reordering and renumbering.
     */
    public int m_nNOColumn = -1;

    /**
     * Column holding a Double ordering key produced by createNOKey; -1 makes getNOKey return 0.
     */
    public int m_nNOKeyColumn = -1;

    public int[] m_nInitColumnWidth = null;

    /**
     * When true, setVector appends an empty added row after non-empty loaded data.
     */
    public boolean m_blAddEmptyItem = true;

    public DSLiveTable m_table = null;

    /**
     * Listener lists notified in registration order by fireRowDeleted and fireRowAdded.
     */
    protected Vector m_RowDeletedListenerList = new Vector();
    protected Vector m_RowAddedListenerList = new Vector();

    /**
     * Columns that must each hold a value; when set, isEmptyRow treats a row as empty as soon as
     * any of them holds a blank string or a numeric zero.
     */
    protected int[] m_nEmptylessColumns = null;

    /**
     * Set around the fireRowChanged calls made by this class so isTrue can report the resulting
     * event as internal.
     */
    protected boolean m_blMyFire = false;

    /**
     * Set while setVector(Vector, int) writes a row's cells; read by isTrue.
     */
    protected boolean m_blSetByMyself = false;

    /**
     * Columns whose edits do not move a row from browse to modify; checked by isConstantColumn.
     */
    protected int[] m_nConstantColumns = null;

    /**
     * Supplies the empty value of each column; without it, createEmptyVector falls back to the
     * library's default vector and isEmptyRow reports every row as empty.
     */
    public DSTableItemDataStruct m_tids = null;

    private String[] m_strLogicOrder = null;

    /**
     * Maps each logic column name to its Integer index; filled by the String[] constructor and
     * read by getPosition.
     */
    private Dictionary m_dic = new Hashtable();

    private String[] m_strColumnsListenDataChange = null;

    public DSJCEditableVectorDataSource() {
        super();
    }

    /**
     * Uses the names both as column labels and as lookup keys, so the column count equals the
     * array length and name i maps to column i.
     */
    public DSJCEditableVectorDataSource(String[] strLogicOrder) {
        super();

        m_strLogicOrder = strLogicOrder;
        this.setNumColumns(m_strLogicOrder.length);
        this.setColumnLabels(m_strLogicOrder);


        for (int ni = 0; ni < (m_strLogicOrder.length); ni++) {
            m_dic.put(m_strLogicOrder[ni], new Integer(ni));
        }

    }

    public String[] getLogicOrder() {
        return m_strLogicOrder;
    }

    public void setColumnsListenDataChange(String[] strColumnsListenDataChange) {
        m_strColumnsListenDataChange = strColumnsListenDataChange;
    }

    public String[] getColumnsListenDataChange() {
        return m_strColumnsListenDataChange;
    }

    /**
     * Returns -1 for a name that was not given to the constructor.
     */
    public int getPosition(String strLogicName) {
        if (m_dic == null) {
            return -1;
        }


        Integer nPos = (Integer) m_dic.get(strLogicName);
        if (nPos == null) {
            return -1;
        }
        return nPos.intValue();
    }


    public void removeAll() {
        removeAllDataItems();
    }

    public void setConstantColumns(int[] nConstantColumns) {
        m_nConstantColumns = nConstantColumns;
    }

    /**
     * Casts the key cell to Double, so the key column must hold Double values; returns 0 when no
     * key column is set.
     */
    public double getNOKey(int nRow) {
        if (m_nNOKeyColumn == -1) {
            return 0;
        }
        return ((Double) this.getTableDataItem(nRow, m_nNOKeyColumn)).doubleValue();
    }

    public void setIsDrawRowNum(boolean blDrawRowNum) {
        m_blIsDrawRowNum = blDrawRowNum;
    }

    public boolean getIsDrawRowNum() {
        return m_blIsDrawRowNum;
    }

    public void setIsDrawRowStatus(boolean blDrawRowStatus) {
        m_blIsDrawRowStatus = blDrawRowStatus;
    }

    public boolean getIsDrawRowStatus() {
        return m_blIsDrawRowStatus;
    }

    public void setIsDrawEmptyRowNum(boolean blDrawEmptyRowNum) {
        m_blIsDrawEmptyRowNum = blDrawEmptyRowNum;
    }

    public boolean getIsDrawEmptyRowNum() {
        return m_blIsDrawEmptyRowNum;
    }

    public void setNOColumn(int nColumn) {
        m_nNOColumn = nColumn;
    }

    public int getNOColumn() {
        return m_nNOColumn;
    }

    public void setNOKeyColumn(int nColumn) {
        m_nNOKeyColumn = nColumn;
    }

    public int getNOKeyColumn() {
        return m_nNOKeyColumn;
    }

    public void setInitColumnWidth(int[] nInitColumnWidth) {
        m_nInitColumnWidth = nInitColumnWidth;
    }

    public int[] getInitColumnWidth() {
        return m_nInitColumnWidth;
    }

    public void setIsAddEmptyItem(boolean blAddEmptyItem) {
        m_blAddEmptyItem = blAddEmptyItem;
    }

    public boolean getIsAddEmptyItem() {
        return m_blAddEmptyItem;
    }

    public void addRowDeletedListener(RowDeletedListener l) {
        m_RowDeletedListenerList.addElement(l);
    }

    public void removeRowDeletedListener(RowDeletedListener l) {
        m_RowDeletedListenerList.removeElement(l);
    }

    /**
     * Builds one event for the whole range and passes the same instance to each listener.
     */
    public void fireRowDeleted(int nRowStart, int nRows) {
        RowDeletedEvent e = new RowDeletedEvent(this, nRowStart, nRows);
        for (int i = 0; i < m_RowDeletedListenerList.size(); i++) {
            ((RowDeletedListener) m_RowDeletedListenerList.elementAt(i)).rowDeleted(e);
        }
    }

    public void addRowAddedListener(RowAddedListener l) {
        m_RowAddedListenerList.addElement(l);
    }

    public void removeRowAddedListener(RowAddedListener l) {
        m_RowAddedListenerList.removeElement(l);
    }

    public void fireRowAdded(int nRowAdded) {
        RowAddedEvent ee = new RowAddedEvent(this, nRowAdded);
        for (int i = 0; i < m_RowAddedListenerList.size(); i++) {
            ((RowAddedListener) m_RowAddedListenerList.elementAt(i)).rowAdded(ee);
        }
    }

    /**
     * Maps a state to a one-letter code; DS_DELETE and DS_MODIFY + DS_DELETE both give "D", and
     * any other value, including DS_ADD + DS_DELETE, gives "?".
     */
    public static String TransState(int nState) {
        switch (nState) {
        case DS_BROWSE:
            return ("B");
        case DS_MODIFY:
            return ("M");
        case DS_ADD:
            return ("A");
        case DS_DELETE:
        case (DS_MODIFY + DS_DELETE):
            return ("D");
        default:
            return ("?");
        }
    }

    public static String TransState(Integer n) {
        return TransState(n.intValue());

    }

    public void setTableItemDataStruct(DSTableItemDataStruct tids) {
        m_tids = tids;
    }


    /**
     * Set while rows are removed so isTrue reports the resulting events as internal.
     */
    protected boolean m_blDelingRows = false;

    /**
     * Physically removes the rows without the delete-flag handling of MydeleteRows, then renumbers
     * the NO column so it stays 1..n, marking each renumbered row as changed.
     */
    public boolean deleteRows(int nStartRow, int nRows) {
        m_blDelingRows = true;
        boolean bl = super.deleteRows(nStartRow, nRows);
        RearrangeNO(true);

        m_blDelingRows = false;
        return bl;
    }


    /**
     * Returns the sequence number for a row about to be inserted at nRow and makes room for it.
     * Example with NO values 1,2,3: inserting at row 1 returns 2 and bumps rows 1 and 2 to 3 and
     * 4, while inserting at row 3 or beyond returns 4. Call it before the row is added, since it
     * reads the current row count.
     */
    public Double createNO(int nRow) {
        double dFlow = 0;
        int nNumRow = this.getNumRows();

        // Insert the first row.
        if (nNumRow == 0) {
            dFlow = 1;
        }
        // Append a row to the last row.
        else if (nRow >= nNumRow) {
            dFlow = ((Double) this.getTableDataItem(nNumRow - 1, m_nNOColumn)).doubleValue() + 1;
        }
        // Insert the first row before the first row and shift down.
        // Insert a row between two rows and shift down the lower ones.
        else {
            dFlow = ((Double) this.getTableDataItem(nRow, m_nNOColumn)).doubleValue();
            for (int ni = nRow; ni < nNumRow; ni++) {
                double dOld = ((Double) this.getTableDataItem(ni, m_nNOColumn)).doubleValue();
                // Writes through super so the bump does not trigger ArrangeDataNO re-sorting, but
                // each bumped row is still marked modified.
                if (super.setTableDataItem(new Double(dOld + 1), ni, m_nNOColumn)) {
                    MarkDataChanged(ni);
                }
            }

        }
        return new Double(dFlow);
    }


    /**
     * Scans every row for the largest key, truncated to long; returns 0 when there are no rows.
     */
    long getMaxNoKey() {
        int nNumRow = this.getNumRows();
        long dMax = 0;
        for (int ni = 0; ni < nNumRow; ni++) {
            long dFlow = (long) (((Double) this.getTableDataItem(ni, m_nNOKeyColumn)).doubleValue());
            if (dFlow > dMax) {
                dMax = dFlow;
            }
        }
        return dMax;
    }

    /**
     * Spacing between keys made by createNOKey: the first row gets this value, and appended rows
     * get this much more than the key they follow.
     */
    int STEP = 100000000;

    // NOKey
    public Double createNOKey(int nRow) {
        // Returns an ordering key for a row about to be inserted at nRow. The first row gets STEP.
        // With a NO column, or when appending, the key is STEP above the maximum key or the last
        // row's key. A middle insert gets a key between the nearest saved (non-added) rows above
        // and below, and any added rows between them are re-spaced.
        long dFlow = 0;
        int nNumRow = this.getNumRows();
        // Insert the first row.
        if (nNumRow == 0) {
            dFlow = STEP;
        } else if (m_nNOColumn >= 0) {
            dFlow = getMaxNoKey() + STEP;
        } else if (nRow < nNumRow) {
            int nColumn = this.getNumColumns();
            int nStartRow = 0;
            int nEndRow = 0;
            long dStart = 0;
            long dEnd = STEP;
            // Walks up to the nearest row not in add state; if there is none, dStart stays 0.
            for (nStartRow = nRow - 1; nStartRow >= 0; nStartRow--) {
                int nState = getTableDataItemState(nStartRow);
                if ((nState & DS_ADD) == 0) {
                    dStart = (long) (((Double) this.getTableDataItem(nStartRow, m_nNOKeyColumn)).doubleValue());
                    break;
                }
            }


            // Walks down to the nearest row not in add state; if every row from nRow down is in
            // add state, dEnd becomes the last row's key plus one.
            for (nEndRow = nRow; nEndRow < nNumRow; nEndRow++) {
                int nState = getTableDataItemState(nEndRow);
                if ((nState & DS_ADD) == 0) {
                    dEnd = (long) (((Double) this.getTableDataItem(nEndRow, m_nNOKeyColumn)).doubleValue());
                    break;
                } else if (nEndRow == (nNumRow - 1)) {
                    dEnd = (long) (((Double) this.getTableDataItem(nEndRow, m_nNOKeyColumn)).doubleValue());
                    dEnd += 1;
                }
            }
            // Spreads the gap evenly over the added rows between the two anchors plus the new row.
            // Example: keys 100000000 and 200000000 at rows 0 and 2 with an added row 1, inserting
            // at 1: dStep is 100000000 / 3 = 33333333, the new row gets 133333333 and the existing
            // added row is rewritten to 166666666.
            if (nEndRow > nStartRow) {
                long dStep = (dEnd - dStart) / ((nEndRow - nStartRow) + 1);
                // A step of zero means the anchors are too close to fit more keys, so the new key
                // goes above the maximum instead.
                if (dStep <= 0) {
                    dFlow = getMaxNoKey() + STEP;
                } else {
                    long d = dStart + dStep;
                    // Skips one step at nRow to leave that slot for the new row, which will sit
                    // above the current row nRow.
                    for (int ni = nStartRow + 1; ni < nEndRow; ni++) {
                        if (ni == nRow) {
                            dFlow = d;
                            d += dStep;
                        }
                        this.setTableDataItem(new Double(d), ni, m_nNOKeyColumn);
                        d += dStep;
                    }
                    if (nRow < (nStartRow + 1)) {
                        dFlow = dStart + dStep;
                    } else if (nRow >= nEndRow) {
                        dFlow = d;
                    }
                }
            } else {
                if (nStartRow >= 0) {
                    dStart = (long) ((Double) this.getTableDataItem(nStartRow - 1, m_nNOKeyColumn)).doubleValue();
                }
                dFlow = (dStart + dEnd) / 2;

            }
            // A key equal to an anchor, or one that is not positive, would not order the row
            // between its neighbours, so it is replaced by a key above the maximum.
            if (dFlow == dStart || dFlow == dEnd || dFlow <= 0) {
                dFlow = getMaxNoKey() + STEP;
            }
        } else {
            // Appending past the last row puts the new key STEP above the last row's key.
            dFlow = (long) (((Double) this.getTableDataItem(nNumRow - 1, m_nNOKeyColumn)).doubleValue()) + STEP;
        }
        return new Double(dFlow);
    }

    /**
     * Builds a new row for insertion at nRow. The NO and NOKey cells are generated, which may
     * renumber or re-key existing rows. The other cells take the m_tids empty values, and the
     * state cell is DS_ADD.
     */
    public Vector createEmptyVector(int nRow) {
        if (m_tids == null) {
            return AbstractVectorDataSource.createVector();
        }
        Vector v = new Vector();
        int nAtoms = this.getNumColumns();

        for (int ni = 0; ni < nAtoms; ni++) {
            if (ni == m_nNOColumn) {
                v.add(createNO(nRow));
            } else if (ni == m_nNOKeyColumn) {
                v.add(createNOKey(nRow));
            } else {
                v.add(m_tids.getEmptyAtom(ni));
            }
        }
        v.add(new Integer(DS_ADD));
        return v;
    }

    /**
     * Returns every cell of the row, including the state cell, as a new vector.
     */
    public Vector getTableDataItem(int nRow) {
        int nColumn = this.getNumColumns() + 1;
        Vector v = new Vector();
        for (int ni = 0; ni < nColumn; ni++) {
            v.add(this.getTableDataItem(nRow, ni));
        }
        return v;
    }

    /**
     * Same as getTableDataItem(int) but puts dFlowNO in the NO column, so exports can renumber
     * rows without touching the table.
     */
    public Vector getTableDataItemWithNO(int nRow, double dFlowNO) {
        int nColumn = this.getNumColumns() + 1;
        Vector v = new Vector();
        for (int ni = 0; ni < nColumn; ni++) {
            if (ni == m_nNOColumn) {
                v.add(new Double(dFlowNO));
            } else {
                v.add(this.getTableDataItem(nRow, ni));
            }
        }
        return v;
    }

    /**
     * True when there are no rows or when isEmptyRow reports every row as empty.
     */
    public boolean isEmpty() {
        int nRows = this.getNumRows();
        for (int ni = 0; ni < nRows; ni++) {
            if (!isEmptyRow(ni)) {
                return false;
            }
        }
        return true;
    }

    public void setEmptylessColumns(int[] nEmptylessColumns) {
        m_nEmptylessColumns = nEmptylessColumns;
    }

    public int[] getEmptylessColumns() {
        return m_nEmptylessColumns;
    }

    /**
     * Flags required-value rows for deletion. It walks from the last row up so that removals do
     * not shift rows still to be visited. Only browse or modify rows that isEmptyRow reports as
     * empty go to MydeleteRows, which turns them into delete-flagged states. Does nothing when no
     * emptyless columns are set.
     */
    public void markEmptylessRows() {
        if (m_nEmptylessColumns == null) {
            return;
        }
        if (m_nEmptylessColumns.length == 0) {
            return;
        }
        int nRows = this.getNumRows();
        int nColumn = this.getNumColumns();

        for (int ni = nRows - 1; ni >= 0; ni--) {
            int nState = getTableDataItemState(ni);
            if (nState == DS_MODIFY || nState == DS_BROWSE) {
                if (isEmptyRow(ni)) {
                    MydeleteRows(ni, 1);
                }
            }
        }
    }


    /**
     * Decides emptiness in one of two modes; without m_tids, every row counts as empty.
     */
    public boolean isEmptyRow(int nRow) {
        if (m_tids == null) {
            return true;
        }
        int nAtoms = this.getNumColumns();
        // Required-column mode: a row is empty if any listed column holds a blank or
        // whitespace-only string or a zero Integer, Long or Double; other types and null do not
        // make it empty here.
        if (m_nEmptylessColumns != null) {
            for (int ni = 0; ni < nAtoms; ni++) {
                for (int nj = 0; nj < m_nEmptylessColumns.length; nj++) {
                    if (ni == m_nEmptylessColumns[nj]) {
                        Object o = this.getTableDataItem(nRow, ni);
                        if (o instanceof String) {
                            if (((String) o).trim().equals("")) {
                                return true;
                            }
                        } else if (o instanceof Integer) {
                            if (((Integer) o).intValue() == 0) {
                                return true;
                            }
                        } else if (o instanceof Long) {
                            if (((Long) o).longValue() == 0) {
                                return true;
                            }
                        } else if (o instanceof Double) {
                            if (((Double) o).doubleValue() == 0) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        // Default mode: a row is empty when every cell other than NO and NOKey is null or equals
        // the m_tids empty value for its column.
        for (int ni = 0; ni < nAtoms; ni++) {
            if (ni != m_nNOColumn && ni != m_nNOKeyColumn) {
                Object o = this.getTableDataItem(nRow, ni);
                if (o != null) {
                    if (!o.equals(m_tids.getEmptyAtom(ni))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Decides whether a row belongs in the saved output. Saved and delete-flagged states count, an
     * added row counts only when it is not empty, and any other value, such as DS_ADD + DS_DELETE,
     * is left out.
     */
    public boolean isNeedSave(int nRow) {
        int nState = getTableDataItemState(nRow);
        switch (nState) {
        case DS_BROWSE:
        case DS_MODIFY:
        case DS_DELETE:
        case (DS_MODIFY + DS_DELETE):
            return true;
        case DS_ADD:
            if (isEmptyRow(nRow)) {
                return false;
            } else {
                return true;
            }
        default:
            return false;
        }
    }

    /**
     * Builds the row header text; e.g. row index 4 shows "5 " when numbering and status are both
     * on, since the status part adds only a trailing space.
     */
    public Object getTableRowLabel(int nRow) {
        String strRowLabel = new String("");
        boolean blEmpty = isEmptyRow(nRow);
        if (m_blIsDrawRowNum) {
            if (blEmpty == false || (blEmpty == true && m_blIsDrawEmptyRowNum == true)) {
                strRowLabel += (nRow + 1);
            }
        }
        if (m_blIsDrawRowStatus) {
            int nState = getTableDataItemState(nRow);
            String strEndFix = " ";
            strRowLabel += strEndFix;
        }
        return strRowLabel;
    }

    /**
     * Wraps string labels in DSSortLabel; other objects are stored unchanged.
     */
    public void setColumnLabel(int nColumn, Object o) {
        if (o instanceof java.lang.String) {
            super.setColumnLabel(nColumn, new DSSortLabel((String) o, -999));
        } else {
            super.setColumnLabel(nColumn, o);
        }
    }


    /**
     * Resets the column count to the array length before labelling, so this also resizes the
     * table's columns.
     */
    public void setColumnLabels(String[] str) {
        super.setNumColumns(str.length);
        for (int ni = 0; ni < str.length; ni++) {
            super.setColumnLabel(ni, new DSSortLabel(str[ni], -999));
        }
    }

    /**
     * Toggles deletion rather than deleting. Saved rows switch between their state and its
     * delete-flagged form, and DS_ADD + DS_DELETE returns to DS_ADD. Any other state, including
     * plain DS_ADD, is physically removed and the NO column renumbered. Walks from the last row up
     * so removals do not shift rows still to be visited, then fires one RowDeleted event for the
     * whole range.
     */
    public boolean MydeleteRows(int nStartRow, int nRows) {
        for (int ni = nStartRow + nRows - 1; ni >= nStartRow; ni--) {
            int nState = getTableDataItemState(ni);
            Integer nStateNew = null;
            switch (nState) {
            case DS_BROWSE: // => Delete
                nStateNew = new Integer(DS_DELETE);
                break;
            case DS_MODIFY:
                nStateNew = new Integer(DS_DELETE + DS_MODIFY);
                break;
            case DS_DELETE: // => Browse
                nStateNew = new Integer(DS_BROWSE);
                break;
            case DS_DELETE + DS_MODIFY: // => Modify
                nStateNew = new Integer(DS_MODIFY);
                break;
            case DS_ADD + DS_DELETE:
                nStateNew = new Integer(DS_ADD);
                break;
            default:
                break;
            }

            if (nStateNew == null) {
                m_blDelingRows = true;
                super.deleteRows(ni, 1);
                m_blDelingRows = false;
                RearrangeNO(true);
            } else {
                // Writes through the override; writes to the state column skip change marking, so
                // the new state is kept exactly as given.
                this.setTableDataItem(nStateNew, ni, this.getNumColumns());
                m_blMyFire = true;
                this.fireRowChanged(ni);
                m_blMyFire = false;
            }
        }
        fireRowDeleted(nStartRow, nRows);
        return true;
    }

    /**
     * True when the row's NO is not strictly greater than the previous row's or not strictly
     * smaller than the next row's, meaning an edit has put it out of order.
     */
    boolean isNeedMove(int nRow) {
        double dNONow = ((Double) this.getTableDataItem(nRow, m_nNOColumn)).doubleValue();
        if (nRow > 0) {
            double dNOPrev = ((Double) this.getTableDataItem(nRow - 1, m_nNOColumn)).doubleValue();
            if (dNONow <= dNOPrev) {
                return true;
            }
        }
        if (nRow < (this.getNumRows() - 1)) {
            double dNONext = ((Double) this.getTableDataItem(nRow + 1, m_nNOColumn)).doubleValue();
            if (dNONow >= dNONext) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first other row whose NO is at least the edited value, or the last
     * index when there is none. Example: NO 1,2,3,4 with the last row edited to 2 gives index 1,
     * so the row moves up to second place.
     */
    int FindInsertPostion(int nFireRow) {
        double dNO = ((Double) this.getTableDataItem(nFireRow, m_nNOColumn)).doubleValue();
        int nNumRows = this.getNumRows();
        for (int ni = 0; ni < nNumRows; ni++) {
            if (ni == nFireRow) {
                continue;
            }
            double d = ((Double) this.getTableDataItem(ni, m_nNOColumn)).doubleValue();
            if (dNO <= d) {
                return ni;
            }
        }
        return nNumRows - 1;
    }

    /**
     * Renumbers the NO column to 1..n in row order, writing through super so the writes do not
     * trigger reordering again. Rows that already hold the right number are left alone. When
     * blMarkChange is true, renumbered rows move from browse to modify.
     */
    public void RearrangeNO(boolean blMarkChange) {
        if (m_nNOColumn < 0) {
            return;
        }
        int nNumRows = this.getNumRows();
        for (int ni = 0; ni < nNumRows; ni++) {
            double d = ((Double) this.getTableDataItem(ni, m_nNOColumn)).doubleValue();
            if (d == (ni + 1)) {
                continue;
            }
            if (super.setTableDataItem(new Double(ni + 1), ni, m_nNOColumn)) {
                if (blMarkChange) {
                    MarkDataChanged(ni);
                }
            }
        }
    }

    /**
     * Moves an out-of-order row by deleting it and re-adding its full vector, state included, at
     * the index from FindInsertPostion, then renumbers so NO matches the new order. The index is
     * found before the delete. With NO 1,2,3,4 and the first row set to 3, index 2 is chosen, and
     * after the delete the row lands between the old rows numbered 3 and 4.
     */
    void ArrangeDataNO(int nFireRow) {
        if (isNeedMove(nFireRow)) {
            int nRowInsert = FindInsertPostion(nFireRow);
            Vector v = getTableDataItem(nFireRow);
            m_blDelingRows = true;
            super.deleteRows(nFireRow, 1);
            m_blDelingRows = false;
            addRow(nRowInsert, null, v);
        }

        RearrangeNO(true);

    }

    /**
     * Compares a new value with the stored one by type: two nulls, or two Strings, Booleans,
     * Integers, Longs or Doubles with the same value, are equal; mixed or other types, such as
     * nested Vectors, count as different.
     */
    boolean isEqualTableDataItem(Object o, int nRow, int nColumn) {
        Object oOrg = super.getTableDataItem(nRow, nColumn);

        if (o == null && oOrg == null) {
            return true;
        } else if (o instanceof java.lang.String && oOrg instanceof java.lang.String) {
            return o.equals(oOrg);
        } else if (o instanceof java.lang.Boolean && oOrg instanceof java.lang.Boolean) {
            return (((Boolean) o).booleanValue() == ((Boolean) oOrg).booleanValue());
        } else if (o instanceof java.lang.Integer && oOrg instanceof java.lang.Integer) {
            return (((Integer) o).intValue() == ((Integer) oOrg).intValue());
        } else if (o instanceof java.lang.Long && oOrg instanceof java.lang.Long) {
            return (((Long) o).longValue() == ((Long) oOrg).longValue());
        } else if (o instanceof java.lang.Double && oOrg instanceof java.lang.Double) {
            return (((Double) o).doubleValue() == ((Double) oOrg).doubleValue());
        }
        return false;
    }

    boolean isConstantColumn(int nColumn) {

        if (m_nConstantColumns == null) {
            return false;
        }

        for (int ni = 0; ni < m_nConstantColumns.length; ni++) {
            if (nColumn == m_nConstantColumns[ni]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true without writing when the value is unchanged, so re-entering the same text does
     * not flag the row modified; returns false when the library refuses the write.
     */
    public boolean setTableDataItem(Object o, int nRow, int nColumn) {
        if (isEqualTableDataItem(o, nRow, nColumn)) {
            return true;
        }
        boolean bl = super.setTableDataItem(o, nRow, nColumn);
        if (!bl) {
            return bl;
        }
        // if not changing the status
        if (nColumn != this.getNumColumns()) {
            // For constant columns, no need to trace.
            if (!isConstantColumn(nColumn)) {
                MarkDataChanged(nRow);
            }

            // A change in the NO column moves the row so NO stays ascending and is then renumbered
            // 1..n.
            if (m_nNOColumn >= 0) {
                if (nColumn == m_nNOColumn) {
                    ArrangeDataNO(nRow);
                }
            }
        }

        return bl;
    }

    /**
     * Only browse and delete rows change state: browse becomes modify, and delete becomes modify
     * plus delete. Added rows stay added, and repeated calls leave the state as it is.
     */
    protected void MarkDataChanged(int nRow) {
        int nState = getTableDataItemState(nRow);
        Integer nStateNew = null;

        switch (nState) {
        case DS_BROWSE:
            nStateNew = new Integer(DS_MODIFY);
            break;
        case DS_DELETE:
            nStateNew = new Integer(DS_DELETE + DS_MODIFY);
            break;
        default:
            break;
        }

        if (nStateNew != null) {
            super.setTableDataItem(nStateNew, nRow, this.getNumColumns());
            m_blMyFire = true;
            this.fireRowChanged(nRow);
            m_blMyFire = false;
        }
    }

    /**
     * Sets every row in the inclusive range to nStateNew and fires one change per row; -1 for
     * start or end means the first or last row.
     */
    public void setDataState(int nRowStartOrg, int nRowEndOrg, int nStateNew) {
        int nRowStart = nRowStartOrg;
        int nRowEnd = nRowEndOrg;
        if (nRowStart == -1) {
            nRowStart = 0;
        }
        if (nRowEnd == -1) {
            nRowEnd = this.getNumRows() - 1;
        }
        for (int ni = nRowStart; ni <= nRowEnd; ni++) {
            this.setTableDataItem(new Integer(nStateNew), ni, this.getNumColumns());
            m_blMyFire = true;
            this.fireRowChanged(ni);
            m_blMyFire = false;
        }
    }

    /**
     * Reads the state cell and falls back to DS_BROWSE when it is missing, null or not an Integer,
     * because the cast or unboxing throws and the exception is ignored.
     */
    public int getTableDataItemState(int nRow) {
        int nState = DS_BROWSE;
        try {
            nState = (Integer) this.getTableDataItem(nRow, this.getNumColumns());
        } catch (Exception e) {
        }

        return nState;
    }

    /**
     * Reads the state cell without the fallback of getTableDataItemState, so a null or non-Integer
     * state throws here.
     */
    public boolean isRowDeleted(int nRow) {
        int nState = (Integer) this.getTableDataItem(nRow, this.getNumColumns());
        return ((nState & DS_DELETE) != 0);

    }

    String getTableDataItemStateString(int nRow) {
        return TransState(getTableDataItemState(nRow));
    }

    /**
     * Settles states after a save, from the last row up so deletions do not shift rows still to be
     * visited. Modify becomes browse and any delete-flagged row is removed. Non-empty added rows
     * become browse, and empty ones are removed. A new empty added row is then appended and NO
     * renumbered without change marks. Any exception ends the pass silently.
     */
    public void rearrangeDataState() {
        try {
            int nRows = this.getNumRows();
            for (int ni = nRows - 1; ni >= 0; ni--) {
                int nState = getTableDataItemState(ni);
                Integer nStateNew = null;
                switch (nState) {
                case DS_BROWSE:
                    /* Nothing should be implemented */
                    break;
                case DS_MODIFY:
                    nStateNew = new Integer(DS_BROWSE);
                    break;
                case DS_DELETE:
                case (DS_DELETE + DS_MODIFY):
                case (DS_ADD + DS_DELETE):
                    m_blDelingRows = true;
                    super.deleteRows(ni, 1);
                    m_blDelingRows = false;
                    break;
                case (DS_ADD):
                    if (!isEmptyRow(ni)) {
                        nStateNew = new Integer(DS_BROWSE);
                    } else {
                        m_blDelingRows = true;
                        super.deleteRows(ni, 1);
                        m_blDelingRows = false;
                    }

                    break;
                default:
                    break;
                }
                if (nStateNew != null) {
                    super.setTableDataItem(nStateNew, ni, this.getNumColumns());
                    m_blMyFire = true;
                    this.fireRowChanged(ni);
                    m_blMyFire = false;
                }
            }
            nRows = this.getNumRows();

            addRow(nRows, null, createEmptyVector(nRows));
            RearrangeNO(false);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes all rows in one call with m_blDelingRows set; the finally block clears the flag on
     * the early return and on errors as well.
     */
    public void removeAllDataItems() {
        m_blDelingRows = true;
        try {
            int nNum = this.getNumRows();
            if (nNum <= 0) {
                return;
            }
            super.deleteRows(0, nNum);
        } catch (Exception exc) {
        } finally {
            m_blDelingRows = false;
        }
    }

    
    /**
     * Leaves the table with a single empty added row.
     */
    public void resetData() {

        try {
            removeAllDataItems();
            addRow(0, null, createEmptyVector(0));

        } catch (Exception e) {
        	System.out.println("resetData Error");
        }
    }

    // Get data of the editable table. In each row the last element
    // is the state of the data.
    public Vector getVector() {
        // Exports the rows that isNeedSave accepts, delete-flagged ones included, each with its
        // state cell, and numbers NO consecutively over the exported rows; e.g. states browse,
        // empty add and modify give NO 1 and 2.
        int nNum = this.getNumRows();
        Vector tableDataVector = new Vector();
        double dNo = 1;
        for (int ni = 0; ni < nNum; ni++) {
            if (isNeedSave(ni)) {

                // Obtain dataVector
                Vector t_RowVector = getTableDataItemWithNO(ni, dNo);

                // Set dataVector
                tableDataVector.add(t_RowVector);

                dNo += 1;
            }
        }
        return tableDataVector;
    }

    /**
     * Exports only rows whose state is not plain browse and that isNeedSave accepts, keeping each
     * row's stored NO.
     */
    public Vector getVector_WithoutBrowse() {
        int nNum = this.getNumRows();
        Vector tableDataVector = new Vector();
        for (int ni = 0; ni < nNum; ni++) {
            if (getTableDataItemState(ni) != DS_BROWSE && isNeedSave(ni)) {
                // Obtain dataVector
                Vector t_RowVector = getTableDataItem(ni);

                // Set dataVector
                tableDataVector.add(t_RowVector);
            }
        }
        return tableDataVector;
    }

    /**
     * Builds the same export as getVector: empty added rows are dropped and NO is numbered
     * consecutively.
     */
    public Vector getVectorWithoutEmpty() {
        int nNum = this.getNumRows();
        Vector tableDataVector = new Vector();
        double dNo = 1;
        for (int ni = 0; ni < nNum; ni++) {
            if (isNeedSave(ni)) {
                Vector t_RowVector = getTableDataItemWithNO(ni, dNo);
                tableDataVector.add(t_RowVector);
                dNo += 1;
            }
        }
        return tableDataVector;
    }

    /**
     * Writes one row in place through setTableDataItem, so changed cells flag the row modified. An
     * nRow of -1 reloads the whole table instead, and a row past the end is ignored. Afterwards
     * the table's current cell is re-entered and its row selected.
     */
    public synchronized void setVector(Vector dataVector, int nRow) {
        JCCellPosition p = null;
        if (m_table != null) {
            p = m_table.getCurrentCell();
        }
        if (nRow == -1) {
            setVector(dataVector);
            if (p != null) {
                m_table.beginEdit(p.row, p.column);
                m_table.setSelectedCells(new JCCellRange(p.row, -1, p.row, m_table.getNumColumns()));
            }
            return;
        }
        if (nRow >= this.getNumRows()) {
            return;
        }

        Vector v = (Vector) dataVector.clone();
        int nSize = dataVector.size();
        // A vector without the state cell gets DS_BROWSE appended, which is then written to the
        // state column; the append goes to a clone, so the caller's vector keeps its size.
        if (nSize < this.getNumColumns() + 1) {
            v.add(new Integer(DS_BROWSE));
        }
        try {

            m_blSetByMyself = true;
            for (int ni = 0; ni < v.size(); ni++) {
                setTableDataItem(v.elementAt(ni), nRow, ni);
            }
            if (p != null) {
                m_table.beginEdit(p.row, p.column);
                m_table.setSelectedCells(new JCCellRange(p.row, -1, p.row, m_table.getNumColumns()));
            }
        } catch (Exception e) {
        } finally {
            m_blSetByMyself = false;
        }

    }

    /**
     * Replaces all rows with the given data. Repaint is turned off, existing rows are cleared, and
     * each row is added whole through addRow. Null or empty input leaves one empty added row;
     * otherwise an empty added row follows the data when m_blAddEmptyItem is set.
     */
    public synchronized void setVector(Vector dataVector) {
        try {
            {
                if (m_table != null) {
                    m_table.setRepaintEnabled(false);
                }
                removeAllDataItems();

                // If the data is available.
                if (dataVector == null || dataVector.size() == 0) {
                    try {
                        addRow(0, null, createEmptyVector(0));
                    } catch (Exception e) {
                    }
                } else {

                    int nRows = dataVector.size();
                    int nColumns = this.getNumColumns();
                    for (int ni = 0; ni < nRows; ni++) {
                        // Each element must be a Vector of column values, optionally followed by
                        // its state; the clone keeps the caller's row unchanged when DS_BROWSE is
                        // appended.
                        Vector v = (Vector) dataVector.elementAt(ni);
                        Vector v1 = (Vector) (v.clone());
                        if (v1.size() < (nColumns + 1)) {
                            v1.add(new Integer(DS_BROWSE));
                        }
                        try {
                            addRow(ni, null, v1);
                        } catch (Exception e) {
                        }
                    }
                    // If the empty row should be added to the end.
                    if (m_blAddEmptyItem || nRows == 0) {
                        try {
                            addRow(nRows, null, createEmptyVector(nRows));
                        } catch (Exception e) {
                        }
                    }
                }
                if (m_table != null) {
                    m_table.setRepaintEnabled(true);
                }
            }
        } catch (Exception e) {
            // Repaint is turned back on here as well, so a failed load does not leave repainting
            // disabled.
            e.printStackTrace();
            if (m_table != null) {
                m_table.setRepaintEnabled(true);
            }
        }
    }

    /**
     * Set during addRow so isTrue reports events fired by the insert as internal.
     */
    protected boolean m_blAddingRow = false;

    /**
     * Inserts a row with m_blAddingRow set; an exception from the library is swallowed and
     * reported as false.
     */
    public boolean addRow(int nRow, Object o, Vector v) {

        {
            m_blAddingRow = true;

            boolean bl = false;
            try {
                bl = super.addRow(nRow, o, v);
            } catch (Exception e) {
            }
            m_blAddingRow = false;
            return bl;
        }
    }

    /**
     * Adds the row and then notifies the RowAdded listeners, whether or not the add succeeded.
     */
    public boolean _addRow(int nRow, Object o, Vector v) {

        boolean bl = addRow(nRow, o, v);

        fireRowAdded(nRow);

        return bl;
    }

    /**
     * True only when no internal add, delete, state write or row load is in progress; listeners
     * can use it to tell user-driven changes from internal ones.
     */
    public boolean isTrue() {
        return !m_blAddingRow && !m_blDelingRows && !m_blMyFire && !m_blSetByMyself;
    }

    /**
     * Selects rows to check for duplicates. Rows with the delete bit, rows with the browse bit and
     * empty rows are excluded, so only non-empty modified or added rows are checked against the
     * others.
     */
    boolean isNeedJudge(int nRow) {
        int nState = getTableDataItemState(nRow);
        if ((getTableDataItemState(nRow) & DS_DELETE) != 0) {
            return false;
        }
        if ((getTableDataItemState(nRow) & DS_BROWSE) != 0) {
            return false;
        }
        if (isEmptyRow(nRow)) {
            return false;
        }
        return true;
    }

    // Return the duplicated row numbers, starting with 1.
    // Column:Start with 0!
    public int[] getDuplicatedRows(int[] nColumn) {
        // Compares each judged row with every other row, judged or not, on the joined text of the
        // given columns. The first judged row with a match ends the search. Its own 1-based number
        // comes first in the result, followed by its matches. The cells are cast to String, so
        // these columns must hold Strings or null.
        int nNumRow = this.getNumRows();
        Vector v = null;
        boolean blIs = false;
        int nColumnNum = nColumn.length;
        for (int ni = 0; ni < nNumRow; ni++) {
            {
                if (isNeedJudge(ni)) {
                    v = new Vector();
                    v.add(new Integer(ni));
                    String str = "";
                    for (int mm = 0; mm < nColumnNum; mm++) {
                        str += (String) this.getTableDataItem(ni, nColumn[mm]);
                    }
                    for (int nj = 0; nj < nNumRow; nj++) {
                        if (ni == nj) {
                            continue;
                        }
                        String str1 = "";
                        for (int mm = 0; mm < nColumnNum; mm++) {
                            str1 += (String) this.getTableDataItem(nj, nColumn[mm]);
                        }
                        if (str1.equals(str)) {
                            v.add(new Integer(nj));
                        }
                    }
                    if (v.size()>=2) {
                      break;
                    }
                }
            }

        }
        // v holds the matches of the last judged row, so there is a result only when the loop
        // stopped on a match; e.g. a judged row 2 matching row 5 gives {3, 6}; null is returned
        // otherwise.
        if (v != null) {
            if (v.size() >= 2) {
                int[] nResult = new int[v.size()];
                for (int ni = 0; ni < v.size(); ni++) {
                    nResult[ni] = ((Integer) v.elementAt(ni)).intValue() + 1;
                }
                return nResult;
            }
        }
        return null;
    }

    // Return the duplicated row numbers, starting with 1.
    // Column:Start with 0!
    public int[] getDuplicatedRows(int nColumn) {
        // Same search on a single column, comparing with equals, so values of any type, and nulls,
        // can match.
        int nNumRow = this.getNumRows();
        Vector v = null;
        boolean blIs = false;
        for (int ni = 0; ni < nNumRow; ni++) {
            if (isNeedJudge(ni)) {
                v = new Vector();
                v.add(new Integer(ni));
                Object o = this.getTableDataItem(ni, nColumn);
                for (int nj = 0; nj < nNumRow; nj++) {
                    if (ni == nj) {
                        continue;
                    }
                    Object o1 = this.getTableDataItem(nj, nColumn);
                    if (o1 == null ? o == null : o1.equals(o)) {
                        v.add(new Integer(nj));
                    }
                }
                if (v.size()>=2) {
                  break;
                }
            }

        }
        if (v != null) {
            if (v.size() >= 2) {
                int[] nResult = new int[v.size()];
                for (int ni = 0; ni < v.size(); ni++) {
                    nResult[ni] = ((Integer) v.elementAt(ni)).intValue() + 1;
                }
                return nResult;
            }
        }
        return null;
    }

    /**
     * Checks the delete bit, treating an unreadable state as browse.
     */
    public boolean isDeletedRow(int nRow) {
        return (getTableDataItemState(nRow) & DS_DELETE) != 0;
    }

    /**
     * Each row's nThreeDetailColumn cell holds detail rows as a Vector. They are loaded into
     * dsDetail3, settled there, and read back without empty rows. Writing the nested Vector back
     * counts as a change, which marks a browse row modified unless the column is constant. The
     * outer rearrangeDataState therefore runs last, so it settles those marks as well. Rows with a
     * null detail cell are skipped.
     */
    public void rearrangeDataStateOfThreeDetail(DSJCEditableVectorDataSource dsDetail3, int nThreeDetailColumn) {
        int nRows = this.getNumRows();
        for (int ni = 0; ni < nRows; ni++) {
            Vector vThird = (Vector) this.getTableDataItem(ni, nThreeDetailColumn);
            if (vThird == null) {
                continue;
            }
            dsDetail3.setVector(vThird);
            dsDetail3.rearrangeDataState();
            vThird = dsDetail3.getVectorWithoutEmpty();
            this.setTableDataItem(vThird, ni, nThreeDetailColumn);
        }

        rearrangeDataState();
    }

    /**
     * Overwrites the last element of each row vector with nState, but only where that element is
     * an Integer; a row whose last element is not an Integer is left unchanged.
     */
    public static void setVectorState(Vector v, int nState) {
        if (v == null) {
            return;
        }
        int nRows = v.size();
        for (int ni = 0; ni < nRows; ni++) {
            Vector vItem = (Vector) v.elementAt(ni);
            int nColumns = vItem.size();
            Object o = vItem.elementAt(nColumns - 1);
            if (o instanceof java.lang.Integer) {
                vItem.setElementAt(new Integer(nState), nColumns - 1);
            }
        }
    }

    /**
     * Appends rows to the current data: it exports with getVector, which drops empty added rows
     * and renumbers NO, adds the new rows, and reloads everything through setVector. Loaded rows
     * keep their state cells, and setVector appends an empty row when m_blAddEmptyItem is set.
     */
    public synchronized void addVector(Vector dataVector) {
        if (dataVector == null) {
            return;
        }
        Vector v = getVector();
        System.out.println("!!!!!!!!!" + v.size());
        int nRows = dataVector.size();
        for (int ni = 0; ni < nRows; ni++) {
            v.add(dataVector.elementAt(ni));
        }
        setVector(v);
    }

    /**
     * Commits any cell edit in progress first so that it is counted, then returns true if some row
     * is neither empty nor in browse state.
     */
    public boolean isChanged() {
        if (m_table != null) {
            m_table.commitEdit(false);
        }
        int nRows = this.getNumRows();
        for (int ni = 0; ni < nRows; ni++) {
            int nState = getTableDataItemState(ni);
            if (isEmptyRow(ni) || nState == DS_BROWSE) {
                continue;
            }
            return true;
        }
        return false;
    }

}
