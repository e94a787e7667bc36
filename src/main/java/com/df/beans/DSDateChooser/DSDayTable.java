/*
 * Shows one month as a fixed 6 by 7 JTable inside a scroll pane without scrollbars, filling
 * leading and trailing cells from the neighbouring months. The date comes from a DSJCValueModel.
 * The inner DayModel listens to it, recomputes year, month, day and startingCell through
 * calculateCalendar, and tells the table its data changed. Renderer colours each cell as selected,
 * special, current-month or other-month. Mouse presses and drags set a temporary highlight, and a
 * release writes the clicked date back to the model and fires an ActionEvent.
 */
package com.df.beans.DSDateChooser;

import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;


public class DSDayTable extends JScrollPane implements DSCalendarComponent, MouseListener, MouseMotionListener
{
    /**
     * Its value must be a java.util.Date, because calculateCalendar and getCalendarFromPoint cast
     * it.
     */
    protected DSJCValueModel selectedDate;
    /**
     * May be null, in which case no cell is drawn as special.
     */
    protected DSJCCalendar specialDates;
    protected Color otherBackground;
    protected Color otherForeground;
    protected Color specialBackground;
    protected Color specialForeground;
    protected Color selectionBackground;
    protected Color selectionForeground;
    /**
     * Side in pixels of every square cell, set by calculateCellSize and used for row height,
     * column width and preferred size.
     */
    protected int cellSize;
    protected Locale locale;
    /**
     * Both arrays keep an empty entry at index 0, so column i shows entry
     * (i + firstDayOfWeek) % 7 + 1. calculateCellSize loops over days.length but reads daysOld,
     * so the two arrays must stay the same length.
     */
    protected String[] daysOld =
    { "", "\u65e5", "\u4e00", "\u4e8c", "\u4e09",
            "\u56db", "\u4e94", "\u516d" };
    protected String[] days =
    { "", "\u65e5", "\u4e00", "\u4e8c", "\u4e09",
            "\u56db", "\u4e94", "\u516d" };
    /**
     * Weekday of the first column in DSJCCalendar.dayOfWeek numbering, where 0 matches
     * Calendar.SUNDAY; it also rotates the column names.
     */
    protected int firstDayOfWeek;
    /**
     * year, month and day mirror the model's date and are refreshed only by calculateCalendar;
     * month is 0-based as in Calendar.
     */
    protected int year;

    protected int month;

    protected int day;

    /**
     * Column of the first of the month in row 0; the cells before it belong to the previous month.
     */
    protected int startingCell;

    /**
     * Six rows cover every month, because the latest start column is 6 and 6 + 31 = 37 cells fit
     * within 42.
     */
    protected static int NUM_ROWS = 6;

    protected static int NUM_DAYS = 7;

    protected JTable table;

    /**
     * When false, the mouse handlers ignore presses, drags and releases.
     */
    protected boolean editable = true;

    protected JCListenerList actionListeners =
                            null;

    /**
     * Calendar for the day under the mouse during a press or drag; while it is set, its day
     * replaces the model's day as the highlighted cell.
     */
    protected Calendar intermediateDate =
                            null;

    /**
     * Serves as both the table model and the value listener; setLocale replaces it whenever it
     * gets a different locale.
     */
    protected DayModel dayModel;


    /**
     * Reads the model's date through a default Calendar and derives every field the grid layout
     * depends on.
     */
    protected void calculateCalendar()
    {
        Calendar c = Calendar.getInstance();

        c.setTime( (Date) selectedDate.getValue());

        this.month = c.get(c.MONTH);
        this.year = c.get(c.YEAR);
        this.day = c.get(c.DAY_OF_MONTH);

        // Example: the first of the month falls on a Wednesday (3) and weeks start on Monday (1),
        // giving startingCell 2. With firstDayOfWeek 0 the difference is already in 0 to 6, so the
        // wrap is needed only otherwise.
        this.startingCell = DSJCCalendar.dayOfWeek(1, this.month, this.year)
                - (this.firstDayOfWeek);
        if (this.firstDayOfWeek != 0)
        {
            this.startingCell = (this.startingCell + NUM_DAYS) % NUM_DAYS;
        }

    }

    /**
     * Read-only table model over the enclosing DSDayTable's fields. It keeps no date of its own,
     * so calculateCalendar has to run before its listeners are told of a change.
     */
    class DayModel implements TableModel, DSJCValueListener, Serializable
    {

        protected JCListenerList tableListeners =
                                    null;

        /**
         * The locale argument is not stored; column names come from the outer days array.
         */
        public DayModel(Locale l)
        {
        }

        public int getRowCount()
        {
            return NUM_ROWS;
        }

        public int getColumnCount()
        {
            return NUM_DAYS;
        }

        public String getColumnName(int columnIndex)
        {
            // Index 1 of days names weekday 0. With firstDayOfWeek 1, column 0 reads days[2], and
            // column 6 wraps to (6 + 1) % 7 + 1 = days[1].
            return days[(columnIndex + firstDayOfWeek) % NUM_DAYS + 1];
        }

        public Class getColumnClass(int columnIndex)
        {
            return Integer.class;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

        /**
         * With startingCell 2 and a 31-day previous month, row 0 column 0 gives day -1 and shows
         * 31 - (2 - 0 - 1) = 30. A value past the month's length shows the value minus that
         * length, so 32 in a 30-day month shows 2.
         */
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            int value = dayFromRowColumn(rowIndex, columnIndex);
            if (value < 1)
            {
                // Only the column is used here, because values below 1 occur only in row 0: row 1
                // column 0 already gives 8 - startingCell, which is at least 2.
                int prev_month;
                int prev_year;
                // January rolls back to December of the previous year.
                if (month - 1 < 0)
                {
                    prev_month = Calendar.DECEMBER;
                    prev_year = year - 1;
                }
                else
                {
                    prev_month = month - 1;
                    prev_year = year;
                }
                return new Integer(DSJCCalendar.daysInMonth(prev_month, prev_year)
                        - (startingCell - columnIndex - 1));
            }
            else if (value > DSJCCalendar.daysInMonth(month, year))
            {
                return new Integer(value - DSJCCalendar.daysInMonth(month, year));
            }
            else
            {
                return new Integer(value);
            }
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            // isCellEditable returns false for every cell, so clicks never start an edit that
            // would reach this.
            throw new IllegalArgumentException("This TableModel is READ ONLY");
        }

        public void addTableModelListener(TableModelListener l)
        {
            this.tableListeners =
                    JCListenerList.add(this.tableListeners, l);
        }

        public void removeTableModelListener(TableModelListener l)
        {
            this.tableListeners =
                    JCListenerList.remove(this.tableListeners, l);
        }

        private Calendar copyCalendar(Calendar cal)
        {
            if (cal == null)
            {
                return null;
            }

            return (Calendar) cal.clone();
        }

        /**
         * Never vetoes or alters a pending change.
         */
        public void valueChanging(DSJCValueEvent event)
        {
        }

        /**
         * Runs after the value model stores a new date. The layout fields are recomputed first, so
         * when the TableModelEvent marks all rows as changed the table reads fresh values.
         */
        public void valueChanged(DSJCValueEvent event)
        {
            if (event == null)
            {
                return;
            }



            calculateCalendar();

            TableModelEvent tableEvent = new TableModelEvent(this);
            Enumeration e = JCListenerList.elements(this.tableListeners);
            while (e.hasMoreElements())
            {
                TableModelListener listener = (TableModelListener) e.nextElement();
                listener.tableChanged(tableEvent);
            }

        }
    }

    /**
     * One JLabel is reused for every cell. Each call sets colours, border and opacity again,
     * otherwise settings from the previous cell would carry over. Priority runs selected, then
     * special in the current month, plain current month, then other month.
     */
    static class Renderer extends JLabel implements TableCellRenderer, Serializable
    {

        protected Border bevel;

        protected Border empty;

        private final DSDayTable dayTable;

        Renderer(DSDayTable dayTable)
        {
            this.dayTable = dayTable;

            this.bevel = new SoftBevelBorder(SoftBevelBorder.LOWERED);
            this.empty = new EmptyBorder(0, 0, 0, 0);
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            setHorizontalAlignment(CENTER);

            if (this.dayTable.isSelectedDate(row, column))
            {
                setForeground(this.dayTable.selectionForeground);
                setBackground(this.dayTable.selectionBackground);
                setBorder(this.bevel);
                setOpaque(true);
            }
            else
            {
                if (this.dayTable.isSelectedMonth(row, column))
                {
                    int current_day =
                            this.dayTable.dayFromRowColumn(row, column);

                    // The week argument is the table row plus one, not Calendar's WEEK_OF_MONTH,
                    // so MonthWeekDayOfWeek rules match by displayed row.
                    if (this.dayTable.specialDates != null
                            && this.dayTable.specialDates.isSpecialDate(
                            this.dayTable.year,
                            this.dayTable.month, current_day, row + 1))
                    {
                        setForeground(this.dayTable.specialForeground);
                        setBackground(this.dayTable.specialBackground);
                    }
                    else
                    {
                        setForeground(this.dayTable.getForeground());
                        setBackground(this.dayTable.getBackground());
                    }
                }
                else
                {
                    setForeground(this.dayTable.otherForeground);
                    setBackground(this.dayTable.otherBackground);
                }

                setBorder(this.empty);
                setOpaque(true);
            }

            if (value == null)
            {
                setText("");
            }
            else
            {
                setText(((Integer) value).toString());
            }
            return this;
        }
    }

    /**
     * setLocale runs while selectedDate is still null, so it only creates DayModel and sets it on
     * the table. setCalendarModel then registers it with the date model and fills year, month, day
     * and startingCell.
     */
    public DSDayTable(DSJCValueModel date, DSJCCalendar special_dates, Locale locale)
    {
        this.table = new JTable();
        this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        this.setViewportView( this.table);
        this.table.setIntercellSpacing(new Dimension(0, 0));
        this.table.setDefaultRenderer(Integer.class, new Renderer(this));
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.getTableHeader().setResizingAllowed(false);

        setLocale(locale);

        this.selectedDate = date;
        this.specialDates = special_dates;

        new DateFormatSymbols(locale);

        Calendar c = Calendar.getInstance();
        c.setTime( (Date) this.selectedDate.getValue());
        // Maps Calendar's 1-based SUNDAY to SATURDAY onto 0 to 6, so MONDAY (2) becomes 1. The
        // value comes from a default-locale Calendar, not from the locale argument.
        this.firstDayOfWeek =
                (c.getFirstDayOfWeek() + 6) % NUM_DAYS;
        // setLocale named the columns while firstDayOfWeek was still 0
        this.table.createDefaultColumnsFromModel();

        setCalendarModel(date);
        this.table.addMouseListener(this);
        this.table.addMouseMotionListener(this);

        calculateCalendar();
        // Sets the width of each existing column, so it runs after the columns have been rebuilt.
        calculateCellSize();
    }

    public void setEditable(boolean e)
    {
        this.editable = e;
    }

    public boolean isEditable()
    {
        return this.editable;
    }

    /**
     * Returns early for the same Color object, rejects null, and fires the property change with
     * the old value before storing the new one. The other five colour setters follow the same
     * steps.
     */
    public void setSelectedDateBackground(Color c)
    {
        if (this.selectionBackground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("selectionBackground", this.selectionBackground, c);
        this.selectionBackground = c;

        repaint();
    }

    public void setSelectedDateForeground(Color c)
    {
        if (this.selectionForeground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("selectionForeground", this.selectionForeground, c);

        this.selectionForeground = c;

        repaint();
    }


    public void setSpecialDateBackground(Color c)
    {
        if (this.specialBackground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("specialBackground", this.specialBackground, c);
        this.specialBackground = c;

        repaint();
    }


    public void setSpecialDateForeground(Color c)
    {
        if (this.specialForeground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("specialForeground", this.specialForeground, c);

        this.specialForeground = c;

        repaint();
    }


    public void setOtherDateBackground(Color c)
    {
        if (this.otherBackground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("otherBackground", this.otherBackground, c);
        this.otherBackground = c;

        repaint();
    }


    public void setOtherDateForeground(Color c)
    {
        if (this.otherForeground == c)
        {
            return;
        }

        if (c == null)
        {
            throw new IllegalArgumentException(
                    "null is an invalid color");
        }

        firePropertyChange("otherForeground", this.otherForeground, c);

        this.otherForeground = c;
        repaint();
    }

    /**
     * Compares by reference, so an equal but distinct Locale still rebuilds the model. The new
     * DayModel replaces the old one as listener on the date model, and setModel makes JTable
     * recreate its default columns from it.
     */
    public void setLocale(Locale l)
    {
        if (this.locale == l)
        {
            return;
        }
        this.locale = l;

        if (this.dayModel != null && this.selectedDate != null)
        {
            this.selectedDate.removeValueListener(this.dayModel);
        }

        this.dayModel = new DayModel(l);

        if (this.selectedDate != null)
        {
            this.selectedDate.addValueListener(this.dayModel);
        }
        this.table.setModel(this.dayModel);

    }

    public Locale getLocale()
    {
        return this.locale;
    }

    /**
     * Expects a non-null model whose value is a Date. The old model stops notifying this table,
     * and the layout is recomputed from the new date.
     */
    public void setCalendarModel(DSJCValueModel model)
    {
        if (this.dayModel != null && this.selectedDate != null)
        {
            this.selectedDate.removeValueListener(this.dayModel);
        }

        this.selectedDate = model;
        this.selectedDate.addValueListener(this.dayModel);

        calculateCalendar();
        this.table.repaint();
    }

    public DSJCValueModel getCalendarModel()
    {
        return this.selectedDate;
    }

    /**
     * Takes effect on the next repaint; no repaint is requested here.
     */
    public void setSpecialDates(DSJCCalendar sd)
    {
        this.specialDates = sd;
    }

    public DSJCCalendar getSpecialDates(DSJCCalendar sd)
    {
        return this.specialDates;
    }

    public void addActionListener(ActionListener l)
    {
        this.actionListeners =
                JCListenerList.add(this.actionListeners, l);
    }

    public void removeActionListener(ActionListener l)
    {
        this.actionListeners =
                JCListenerList.remove(this.actionListeners, l);
    }

    /**
     * Recomputes the cell size once the component is displayable, then sets the table's preferred
     * size to 7 by 6 cells, excluding the header.
     */
    public void addNotify()
    {
        super.addNotify();
        calculateCellSize();

        this.table.setPreferredSize(new Dimension(NUM_DAYS
                * this.cellSize, NUM_ROWS * this.cellSize));
    }

    /**
     * The cell side is the largest of three measures, plus one pixel: the widest daysOld name in
     * the header font, the width of "00" in the table font, and the table font's height less its
     * descent.
     */
    protected void calculateCellSize()
    {
        Font fontHeader =
                this.table.getTableHeader().getFont();
        FontMetrics metrics = getFontMetrics(fontHeader);
        this.cellSize = 0;
        for (int i = 1; i < this.days.length; i++)
        {
            this.cellSize =
                    Math.max(this.cellSize, metrics.stringWidth(this.daysOld[i]));
        }

        Font fontTable = this.table.getFont();
        metrics = getFontMetrics(fontTable);

        this.cellSize =
                Math.max(this.cellSize, metrics.stringWidth("00"));
        this.cellSize =
                Math.max(this.cellSize, metrics.getHeight()
                - metrics.getDescent());

        this.cellSize++;

        // Rows get the same value as column widths, which keeps cells square.
        this.table.setRowHeight(this.cellSize);
        Enumeration e = this.table.getColumnModel().getColumns();
        while (e.hasMoreElements())
        {
            TableColumn column = (TableColumn) e.nextElement();
            column.setWidth(this.cellSize);
        }
    }

    /**
     * Sends the command string DateSelected with this table as source to each registered listener.
     */
    public void fireActionEvent()
    {
        ActionEvent ae =
                new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "DateSelected");
        Enumeration e = JCListenerList.elements(this.actionListeners);
        while (e.hasMoreElements())
        {
            ActionListener listener = (ActionListener) e.nextElement();
            listener.actionPerformed(ae);
        }
    }

    /**
     * Uses the same arithmetic as dayFromRowColumn on the model's current date. Calendar is
     * lenient by default and rolls out-of-month days into the neighbour: with startingCell 2, row
     * 0 column 0 gives day -1, which becomes the second-to-last day of the previous month.
     */
    protected Calendar getCalendarFromPoint(Point point)
    {
        int row = this.table.rowAtPoint(point);
        int column = this.table.columnAtPoint(point);

        int day = column - (this.startingCell - 1) + row * NUM_DAYS;

        Calendar c = Calendar.getInstance();
        c.setTime( (Date) this.selectedDate.getValue());
        c.set(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    public void mousePressed(MouseEvent e)
    {
        if (!this.editable)
        {
            return;
        }

        this.intermediateDate = getCalendarFromPoint(e.getPoint());
        this.table.repaint();
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent ev)
    {
        if (!this.editable)
        {
            return;
        }

        // Cleared before setValue, so when the change reaches DayModel and the table repaints, the
        // highlight comes from the model's new day.
        this.intermediateDate = null;

        // A valueChanging listener may veto this; the action event below is fired either way.
        this.selectedDate.setValue(getCalendarFromPoint(ev.getPoint()).getTime());
        fireActionEvent();
        this.table.repaint();
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        if (!this.editable)
        {
            return;
        }

        this.intermediateDate = getCalendarFromPoint(e.getPoint());
        this.table.repaint();
    }

    public void mouseMoved(MouseEvent e)
    {
    }

    /**
     * Adds the header height, which the table size set in addNotify leaves out.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(NUM_DAYS * this.cellSize, NUM_ROWS * this.cellSize
                + this.table.getTableHeader().getPreferredSize().height);
    }

    /**
     * Gives a day of the current month, or a value below 1 or above the month length for neighbour
     * cells. With startingCell 2, row 0 column 2 gives 2 - 1 + 0 = 1, and row 1 column 0 gives 0 -
     * 1 + 7 = 6.
     */
    public int dayFromRowColumn(int row, int column)
    {
        return column - (this.startingCell - 1) + row * NUM_DAYS;
    }

    /**
     * Compares only day-of-month numbers: the pressed or dragged day while intermediateDate is
     * set, otherwise the model's day.
     */
    public boolean isSelectedDate(int row, int column)
    {
        int value = dayFromRowColumn(row, column);

        if (this.intermediateDate != null)
        {
            Calendar c = this.intermediateDate;
            if (value == c.get(Calendar.DAY_OF_MONTH))
            {
                return true;
            }
        }
        else if (value == this.day)
        {
            return true;
        }

        return false;
    }

    /**
     * True only when the cell's computed day lies from 1 to the current month's length.
     */
    public boolean isSelectedMonth(int row, int column)
    {
        int value = dayFromRowColumn(row, column);

        if (value < 1 || value > DSJCCalendar.daysInMonth(this.month, this.year))
        {
            return false;
        }

        return true;
    }

    /**
     * Colours are applied again whenever the UI delegate changes.
     */
    protected void setUI(ComponentUI ui)
    {
        super.setUI(ui);
        inferLookAndFeel();
    }

    public void updateUI()
    {
        super.updateUI();
        inferLookAndFeel();
    }

    /**
     * Takes all eight colours from UIManager keys. The colour setters fire property changes and
     * repaint.
     */
    protected void inferLookAndFeel()
    {
        setBackground(UIManager.getColor("Label.background"));
        setForeground(UIManager.getColor("Label.foreground"));

        setSpecialDateBackground(UIManager.getColor("Label.background"));
        setSpecialDateForeground(UIManager.getColor("TextField.foreground"));

        setSelectedDateBackground(UIManager.getColor("TextField.selectionBackground"));
        setSelectedDateForeground(UIManager.getColor("TextField.selectionForeground"));

        setOtherDateBackground(UIManager.getColor("Label.background"));
        setOtherDateForeground(UIManager.getColor("Label.disabledForeground"));

    }
}
