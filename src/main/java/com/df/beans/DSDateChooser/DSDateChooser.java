/*
 * Implements a Swing date picker: a year spin and a month spin on top, a row of weekday titles,
 * and a 6-by-7 grid of day buttons showing the current month plus the tail of the previous month
 * and the head of the next. One shared Calendar holds the selected date. Every input path writes
 * into that Calendar first: spin entry, spin arrow buttons, clicking, dragging or arrow-keying
 * over day buttons, and setDateValue. calculateCalendar then derives the current, previous and
 * next month fields and the yyyyMMdd string, and refreshShow rebuilds the panels from them. All
 * pixel sizes come from the font, so the size calculations must run before any panel is added.
 * Mouse release or Enter on a day fires the confirm listeners, and Escape fires the cancel
 * listeners.
 */
package com.df.beans.DSDateChooser;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSJButton.DSJButton;
import com.df.beans.DSSpin.DSSpin;
import com.df.beans.DSTextSpin.DSTextSpin;
import com.df.beans.Event.DataEnterEvent;
import com.df.beans.Event.DataEnterListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The panel listens to its own spin arrow buttons and to every day button, telling them apart in
 * mousePressed by component name and class.
 */
public class DSDateChooser extends javax.swing.JPanel
                           implements MouseListener,MouseMotionListener{

    /**
     * Language codes read by isMCharLanguage and initLanguage; KOREA and JAPAN have no case in
     * initLanguage, so they get the default name arrays there while still counting as
     * multi-character languages for the title font.
     */
    public static final int UNKNOWN = -1;
    public static final int ENGLISH = 0;
    public static final int CHINA = 1;
    public static final int TAIWAN = 2;
    public static final int KOREA = 3;
    public static final int JAPAN = 4;

    /**
     * The grid always has 42 cells indexed row by row, so cell index = row * 7 + column; the
     * arrow-key bounds 41 (last cell) and 35 (first cell of the last row) follow from these two
     * numbers.
     */
    protected static final int NUM_ROWS = 6;
    protected static final int NUM_DAYS = 7;

    // Color constants
    public Color COLOR_LASTMONTH = Color.gray;
    /**
     * The three colours here also act as markers: a pressed day button's foreground is compared
     * with COLOR_LASTMONTH and COLOR_NEXTMONTH to learn which month the day belongs to, so they
     * must stay distinct from each other and from the red, black and white used for current-month
     * days.
     */
    public Color COLOR_NEXTMONTH = new Color(130,130,130);
    /**
     * Background of the highlighted day; mouseDragged compares a button's background with this
     * exact instance by identity, so every highlighted button must receive this same object.
     */
    public Color CURRENT_DAYBUTTON_BACKCOLOR = new Color(0, 0, 80);

    /**
     * Month name arrays are indexed by the 0-based Calendar month, so each needs 12 entries;
     * setMonthNames enforces that count.
     */
    public String[] englishMonths = {"January", "February", "March", "April", "May", "June","July", "August", "September", "October", "November", "December"};
    public String[] chinaMonths = {"\u4e00\u6708", "\u4e8c\u6708", "\u4e09\u6708", "\u56db\u6708", "\u4e94\u6708", "\u516d\u6708", "\u4e03\u6708", "\u516b\u6708", "\u4e5d\u6708", "\u5341\u6708", "\u5341\u4e00\u6708", "\u5341\u4e8c\u6708"};
    public String[] taiwanMonths = {"\u4e00\u6708", "\u4e8c\u6708", "\u4e09\u6708", "\u56db\u6708", "\u4e94\u6708", "\u516d\u6708", "\u4e03\u6708", "\u516b\u6708", "\u4e5d\u6708", "\u5341\u6708", "\u5341\u4e00\u6708", "\u5341\u4e8c\u6708"};
    /**
     * Weekday arrays are indexed with 0 as Sunday, matching dayOfWeek; the title labels pick
     * entries rotated by firstDayOfWeek.
     */
    public String[] englishWeekDays = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};
    public String[] chinaWeekDays = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};
    public String[] taiwanWeekDays = {"\u65e5", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d"};

    /**
     * Eight-character value that stands for no date; calcDateValueByYearMonthDay returns it for
     * out-of-range input and setDateValue accepts it without moving the calendar.
     */
    public String NO_DATE_VALUE = "00000000";

    /**
     * Column shift derived from the Calendar's first day of the week: Sunday-first gives 0,
     * Monday-first gives 1, so column j shows weekday (j + firstDayOfWeek) % 7.
     */
    protected int firstDayOfWeek;
    /**
     * The selected date as read back from currentCalendar; currentMonth is 0-based, while
     * currentYear and currentDay are calendar values.
     */
    protected int currentYear;
    protected int currentMonth;
    protected int currentDay;
    protected int daysOfCurrentMonth;

    /**
     * Month before the current one, with lastMonth 0-based; days of this month fill the grid cells
     * before startingCell.
     */
    protected int lastYear;
    protected int lastMonth;
    protected int daysOfLastMonth;

    /**
     * Month after the current one; its days fill the cells after the last day of the current
     * month.
     */
    protected int nextYear;
    protected int nextMonth;
    protected int daysOfNextMonth;

    /**
     * When false, the mouse handlers, the spin data-entry handlers and all day-button keys except
     * Escape do nothing.
     */
    protected boolean editable=true;

    /**
     * Grid index (0 to 6) of the cell holding day 1 of the current month, already shifted for
     * firstDayOfWeek.
     */
    protected int startingCell;

    /**
     * One layout instance is installed on this panel and on all three inner panels; each component
     * carries its own XYConstraints.
     */
    XYLayout xYLayout1 = new XYLayout();
    JPanel yearMonthPanel = new JPanel();
    JPanel weekDaysTitlePanel = new JPanel();
    public DSSpin yearSpin = new DSSpin();
    /**
     * Starts with the taiwanMonths names at index 0; initLanguage and setMonthNames replace the
     * text array later.
     */
    DSTextSpin monthSpin = new DSTextSpin(taiwanMonths,0);
    /**
     * Weekday title labels, created in jbInit and re-added to the title panel on every refresh.
     */
    JLabel [] jLabelWeekDays = new JLabel[NUM_DAYS];

    /**
     * Source of truth for the selected date; every handler sets fields on it and then calls
     * calculateCalendar to read them back.
     */
    Calendar currentCalendar = Calendar.getInstance();

    private int language = UNKNOWN;
    private String[] months = taiwanMonths;
    private String[] weekDays;

    JPanel curMonthPanel = new JPanel();
    TitledBorder titledBorder1;

    /**
     * Listener vectors are copy-on-write: add and remove install a modified clone, so a fire loop
     * keeps iterating the vector it started with.
     */
    private transient Vector dateConfirmListeners;
    /**
     * The button currently drawn as selected; currentDayButtonForeColor keeps its foreground from
     * before highlighting so it can be restored when the selection moves away.
     */
    LcwJButton currentDayButton;
    private Color currentDayButtonForeColor;
    /**
     * Last computed or assigned yyyyMMdd value, returned by getDateValue.
     */
    private String strDateValue = NO_DATE_VALUE;

    private  Color backColorOfWeekDaysTitle;

    /**
     * Teardown path: besides removing children it nulls the spins, panels, arrays and calendar, so
     * refreshShow, calculateCalendar and setDateValue dereference nulls if called afterwards.
     */
    public void removeAll(){
        super.removeAll();

        // Cleared while the reference still exists, since the field is nulled a few lines below.
        monthSpin.removeAll();

        COLOR_LASTMONTH = null;
        COLOR_NEXTMONTH = null;
        CURRENT_DAYBUTTON_BACKCOLOR = null;
        englishMonths = null;
        chinaMonths = null;
        taiwanMonths = null;
        englishWeekDays = null;
        chinaWeekDays = null;
        taiwanWeekDays = null;
        NO_DATE_VALUE = null;
        xYLayout1 = null;
        yearMonthPanel = null;
        weekDaysTitlePanel = null;
        yearSpin = null;
        monthSpin = null;
        jLabelWeekDays = null;
        currentCalendar = null;
        months = null;
        weekDays = null;
        curMonthPanel = null;
        titledBorder1 = null;
        dateConfirmListeners = null;
        currentDayButton = null;
        currentDayButtonForeColor = null;
        strDateValue = null;
        backColorOfWeekDaysTitle = null;
        fontWeekDaysTitle = null;
        dateCancelListeners = null;
    }

    /**
     * Order matters here: the language sets the name arrays and the title font, the Calendar is
     * set to now, calculateCalendar fills the derived fields, and jbInit builds the UI from them;
     * an exception from jbInit is only printed.
     */
    public DSDateChooser() {
        language = TAIWAN;

        initLanguage();

        // Seeds the selection with the current moment, so a new chooser shows today highlighted.
        currentCalendar.setTime(new Date(System.currentTimeMillis()));

        // true is passed only here so the month spin's selected item is synced before the UI
        // exists.
        calculateCalendar(true);

        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The default constructor has already built the grid and titles, so new month names reach the
     * spin at once, while new weekday names appear only at the next refreshShow; lengths are taken
     * as given, so callers must pass 12 and 7 names.
     */
    public DSDateChooser(String[] monthNameArray,String[] weekNameArray) {
        this();

        months = monthNameArray;
        monthSpin.setTextArray(months);

        weekDays = weekNameArray;

    }

    /**
     * Multi-character languages get a larger title font: with a 16-point base, the font is 18 and
     * the height 26, versus 14 and 22 otherwise. Whatever font is set at call time is used, which
     * is why jbInit and setFont call this again.
     */
    private void calcWeekDaysFontAndHeight(){
        Font font = null;

        font = getFont();

        if(isMCharLanguage()){
            // Keeps the base font's name and style and changes only the size.
            fontWeekDaysTitle = new Font(font.getFontName(),font.getStyle(),font.getSize()+2);
            weekDaysTitleH = font.getSize()+10;
        }
        else{
            fontWeekDaysTitle = new Font(font.getFontName(),font.getStyle(),font.getSize()-2);
            weekDaysTitleH = font.getSize()+6;
        }
    }

    /**
     * Builds the UI once; the weekday labels are created before setFont because setFont already
     * triggers a full refreshShow that places them.
     */
    private void jbInit() throws Exception {

        this.setBackground(DSDefaultProperty.backcolorFrame);

        for (int i=0;i<NUM_DAYS ;i ++ ){
            jLabelWeekDays[i] = new JLabel();
            jLabelWeekDays[i].setForeground(Color.black);
            jLabelWeekDays[i].setOpaque(true);
            jLabelWeekDays[i].setRequestFocusEnabled(false);
            jLabelWeekDays[i].setBorder(null);
            jLabelWeekDays[i].setHorizontalAlignment(SwingConstants.CENTER);
            jLabelWeekDays[i].setBackground(DSDefaultProperty.backcolorFrame);
        }

        // Because the spins exist now, this setFont recomputes sizes and runs refreshShow, so the
        // panels are laid out once before the explicit build below.
        this.setFont(new java.awt.Font("DialogInput", 0, 16));

        calcWeekDaysFontAndHeight();
        calcSizeByFontStyle();

        titledBorder1 = new TitledBorder("");
        yearMonthPanel.setLayout(xYLayout1);
        yearMonthPanel.setBackground(DSDefaultProperty.backcolorFrame);
        weekDaysTitlePanel.setLayout(xYLayout1);

        // Range 0 to 9999 matches the four-digit year that calcDateValueByYearMonthDay can format.
        yearSpin.setMax(9999);
        yearSpin.setMin(0);
        yearSpin.setValue(currentYear);
        // Escape in the year editor cancels the chooser regardless of editable.
        yearSpin.m_editor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int iKeyCode = e.getKeyCode();
                if(iKeyCode == KeyEvent.VK_ESCAPE) {
                    DateCancelEvent  dateCancelEvent = new DateCancelEvent(DSDateChooser.this);
                    fireDateChooserCancel(dateCancelEvent);
                }
            }
        });
        // Typed year: an unparsable value falls back to currentYear, which makes the equality
        // check below return without change.
        yearSpin.addDataEnterListener(new DataEnterListener() {
            public void DataEnter(DataEnterEvent event) {
                if (!editable) return;

                int yearInput;
                try{
                    yearInput = yearSpin.getValueInt();
                }
                catch(Exception ex){
                    yearInput = currentYear;
                }

                if(yearInput == currentYear) return;

                // The year is set before the day is clamped, and nothing reads the Calendar in
                // between, so the lenient Calendar never resolves 29 February of a non-leap year
                // into 1 March.
                currentCalendar.set(Calendar.YEAR,yearInput);

                // Example: 2024-02-29 with 2023 entered sets day 28, so the result is 2023-02-28.
                if(currentMonth == Calendar.FEBRUARY && DSDateChooser.isLeapYear(currentYear) && currentDay == 29 && !DSDateChooser.isLeapYear(yearInput)) currentCalendar.set(Calendar.DAY_OF_MONTH,28);

                // The spins are resynced through refreshShow(true) in case the typed value was
                // normalised.
                calculateCalendar(false);
                refreshShow(true);
            }
        });
        yearSpin.setName("yearSpin");
        yearSpin.setSpinButtonStable(true);
        // Spin buttons are named year or month so mousePressed can route them; day buttons get the
        // name dayButton.
        yearSpin.m_ButtonUp.addMouseListener(this);
        yearSpin.m_ButtonUp.setName("year");
        yearSpin.m_ButtonDown.addMouseListener(this);
        yearSpin.m_ButtonDown.setName("year");

        monthSpin.m_ButtonUp.addMouseListener(this);
        monthSpin.m_ButtonUp.setName("month");
        monthSpin.m_ButtonDown.addMouseListener(this);
        monthSpin.m_ButtonDown.setName("month");
        // Escape in the month editor also fires the cancel listeners.
        monthSpin.m_editor.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                int iKeyCode = e.getKeyCode();
                if(iKeyCode == KeyEvent.VK_ESCAPE) {
                    DateCancelEvent  dateCancelEvent = new DateCancelEvent(DSDateChooser.this);
                    fireDateChooserCancel(dateCancelEvent);
                }
            }
        });
        // Month chosen from the spin: the item index is used directly as the 0-based Calendar
        // month.
        monthSpin.addDataEnterListener(new DataEnterListener(){
            public void DataEnter(DataEnterEvent event) {
                if (!editable) return;
                int monthInput;
                try{
                    monthInput = monthSpin.getCurTextItemIdx();
                }
                catch(Exception ex){
                    monthInput = currentMonth;
                }

                if(monthInput == currentMonth) return;

                // The month is set before the day is clamped, with no Calendar read in between, so
                // an overflowing day is not rolled into the following month.
                currentCalendar.set(Calendar.MONTH,monthInput);

                // getDayNumOfMonth takes a 1-based month, hence + 1.
                int daysOfSelectedMonth = getDayNumOfMonth(currentYear,monthInput + 1);
                // Clamps the day to the new month's length. Example: the 31st moved to a 30-day
                // month becomes 30, and the 30th or 31st moved to a 28-day February becomes 28.
                if(currentDay == 31 && daysOfSelectedMonth == 30)
                    currentCalendar.set(Calendar.DAY_OF_MONTH,30);
                else if(currentDay > 29 && daysOfSelectedMonth == 29)
                    currentCalendar.set(Calendar.DAY_OF_MONTH,29);
                else if(currentDay > 28 && daysOfSelectedMonth == 28)
                    currentCalendar.set(Calendar.DAY_OF_MONTH,28);
                calculateCalendar(false);
                // false leaves the spins as they are and rebuilds only the title and day grid.
                refreshShow(false);
            }
        });
        monthSpin.setName("monthSpin");
        monthSpin.setSpinButtonStable(true);

        curMonthPanel.setBackground(Color.white);
        curMonthPanel.setLayout(xYLayout1);
        // Forwards background changes to the inner panels through this_propertyChange.
        this.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                this_propertyChange(e);
            }
        });
        // The panels are added in order: year and month row, weekday titles, then day grid.
        this.setLayout(xYLayout1);
        addYearMonthSpinToYearMonthPanel();

        // Initial title colour; a later background change on the chooser replaces it through
        // setBackColorOfWeekDaysTitle.
        weekDaysTitlePanel.setBackground(new Color(150,150,150));
        addWeekDaysToWeekDaysTitlePanel();
        // setFont above has already filled the grid once; it is built again here under XYLayout
        curMonthPanel.removeAll();
        addDaysToMonthPanel();

        //set the yearSpin has the focus
        yearSpin.m_editor.requestFocus();
    }
    /**
     * Splits the width 40/60 between the spins. Example with a digit width of 10: sizeW = 214, the
     * panel is 210 wide, yearSpinW = 84, and monthSpinW = 214 - 84 - 13 = 117 at x = 92.
     */
    private void addYearMonthSpinToYearMonthPanel(){
        add(yearMonthPanel,new XYConstraints(2,4,sizeW - 4,rowH));
        int yearSpinW = (int)((sizeW - 4) * 0.4);
        yearMonthPanel.add(yearSpin,new XYConstraints(2,0,yearSpinW,rowH));
        int monthSpinW = sizeW - yearSpinW - 8 - 5;
        yearMonthPanel.add(monthSpin,new XYConstraints(yearSpinW + 8,0,monthSpinW,rowH));
    }

    /**
     * Position of the button among curMonthPanel's children, which equals its grid index because
     * the buttons are added row by row; -1 if it is not in the grid.
     */
    final int calcDayButtonIdx(LcwJButton aDayButton){
        for (int i = 0;i < curMonthPanel.getComponentCount();i++){
            if(aDayButton.equals(curMonthPanel.getComponent(i))) return i;
        }
        return -1;
    }

    /**
     * 按了向左方向鍵，向上方向鍵，向右方向鍵，向下方向鍵後需要執行的代碼
     * @param aDayButton LcwJButton
     */
    final void dayButtonArrowKeyProcess(LcwJButton aDayButton){
        // Un-highlights the old selection: restores its saved foreground and white background and
        // drops it from focus traversal.
        currentDayButton.setFocusTraversable(false);
        currentDayButton.repaint();
        String strDayButton = aDayButton.getText();
        currentDayButton.setForeground(currentDayButtonForeColor);
        currentDayButton.setBackground(Color.white);

        // The target's foreground is read before being overwritten with white, because it tells
        // whether the target day belongs to the previous or next month.
        Color controlPressedColor = aDayButton.getForeground();
        currentDayButtonForeColor = aDayButton.getForeground();
        aDayButton.setForeground(Color.white);
        aDayButton.setBackground(CURRENT_DAYBUTTON_BACKCOLOR);
        aDayButton.setFocusTraversable(true);
        aDayButton.requestFocus();
        // Tab from the selected day goes to the year editor, and the month spin's next focus is
        // the selected day, closing the focus cycle.
        aDayButton.setNextFocusableComponent(yearSpin.m_editor);
        monthSpin.setNextFocusableComponent(aDayButton);
        aDayButton.validate();
        int dayOld = currentDay;
        // Unparsable button text keeps the previous day.
        try{
            currentDay = Integer.parseInt(strDayButton);
        }
        catch(Exception ex){
            currentDay = dayOld;
        }
        if(controlPressedColor.equals(COLOR_LASTMONTH)){
            currentYear = lastYear;
            currentMonth = lastMonth;
        }
        else if(controlPressedColor.equals(COLOR_NEXTMONTH)){
            currentYear = nextYear;
            currentMonth = nextMonth;
        }
        // For a move within the month only the Calendar changes here; strDateValue is refreshed
        // later when Enter runs calculateCalendar.
        currentCalendar.set(Calendar.YEAR,currentYear);
        currentCalendar.set(Calendar.MONTH,currentMonth);
        currentCalendar.set(Calendar.DAY_OF_MONTH,currentDay);
        currentDayButton = aDayButton;

        // Moving onto a grey day changes the month, so the grid is rebuilt; addDaysToMonthPanel
        // creates new buttons and repoints currentDayButton, which then takes focus.
        if(controlPressedColor.equals(COLOR_LASTMONTH) || controlPressedColor.equals(COLOR_NEXTMONTH)){
            currentDayButton.setFocusTraversable(false);
            calculateCalendar(false);
            refreshShow(true);
            currentDayButton.setFocusTraversable(true);
            currentDayButton.requestFocus();
            currentDayButton.setNextFocusableComponent(yearSpin.m_editor);
            monthSpin.setNextFocusableComponent(currentDayButton);
        }
    }
    /**
     * Creates 42 fresh buttons with their own listeners on every call; the caller must have
     * removed the previous ones from curMonthPanel first.
     */
    private void addDaysToMonthPanel(){
        add(curMonthPanel,new XYConstraints(2,monthPanelY,sizeW - 4,monthPanelH));
        for (int i = 0; i < NUM_ROWS; i++) {
            for (int j = 0; j < NUM_DAYS; j++) {
                Point cellLocation = calcLocationOfMonthDaysCell(i,j);
                LcwJButton dayLcwJButton = new LcwJButton();
                dayLcwJButton.setBorder(null);
                dayLcwJButton.setBackground(Color.white);
                dayLcwJButton.setFont(this.getFont());
                dayLcwJButton.setHorizontalAlignment(SwingConstants.CENTER);
                dayLcwJButton.addMouseListener(this);
                dayLcwJButton.addMouseMotionListener(this);
                dayLcwJButton.addKeyListener(new java.awt.event.KeyAdapter(){
                    public void keyPressed(KeyEvent e) {
                        int iKeyCode = e.getKeyCode();
                        // A chooser that is not editable lets only Escape through.
                        if(!editable && iKeyCode != KeyEvent.VK_ESCAPE) return;

                        // Arrow moves only set the Calendar, so Enter first recalculates and
                        // rebuilds, then notifies the confirm listeners with the final value.
                        if(iKeyCode == KeyEvent.VK_ENTER){
                            calculateCalendar(false);
                            refreshShow(true);

                            currentDayButton.setFocusTraversable(true);
                            currentDayButton.requestFocus();

                            DateConfirmEvent  dateConfirmEvent = new DateConfirmEvent(DSDateChooser.this);
                            fireDayButtonClicked(dateConfirmEvent);
                        }
                        else if(iKeyCode == KeyEvent.VK_LEFT){
                            int curDayButtonIdx = calcDayButtonIdx((LcwJButton)e.getComponent());

                            // The condition is true for every index above 0, so Left also wraps
                            // from a row's first cell to the previous row's last cell; cell 0
                            // stays put.
                            if(curDayButtonIdx % NUM_DAYS > 0 || (curDayButtonIdx % NUM_DAYS == 0 && curDayButtonIdx > 0)){
                                Component targetComponent = curMonthPanel.getComponent(curDayButtonIdx - 1);

                                dayButtonArrowKeyProcess((LcwJButton)targetComponent);
                            }
                        }
                        else if(iKeyCode == KeyEvent.VK_RIGHT){
                            int curDayButtonIdx = calcDayButtonIdx((LcwJButton)e.getComponent());

                            // True for every index below 41, so Right wraps to the next row's
                            // first cell; cell 41 stays put.
                            if(curDayButtonIdx % NUM_DAYS != 6 || (curDayButtonIdx % NUM_DAYS == 6 && curDayButtonIdx < 41)){
                                Component targetComponent = curMonthPanel.getComponent(curDayButtonIdx + 1);

                                dayButtonArrowKeyProcess((LcwJButton)targetComponent);
                            }
                        }
                        else if(iKeyCode == KeyEvent.VK_UP){
                            int curDayButtonIdx = calcDayButtonIdx((LcwJButton)e.getComponent());

                            // Up moves one row back, and cells in the first row (index 0 to 6)
                            // stay put.
                            if(curDayButtonIdx >= NUM_DAYS){
                                Component targetComponent = curMonthPanel.getComponent(curDayButtonIdx - NUM_DAYS);

                                dayButtonArrowKeyProcess((LcwJButton)targetComponent);
                            }
                        }
                        else if(iKeyCode == KeyEvent.VK_DOWN){
                            int curDayButtonIdx = calcDayButtonIdx((LcwJButton)e.getComponent());

                            // Down moves one row forward, and cells 35 to 41 in the last row stay
                            // put.
                            if(curDayButtonIdx < 35){
                                Component targetComponent = curMonthPanel.getComponent(curDayButtonIdx + NUM_DAYS);

                                dayButtonArrowKeyProcess((LcwJButton)targetComponent);
                            }
                        }
                        else if(iKeyCode == KeyEvent.VK_PAGE_UP){
                            // Page Up moves to the previous month and Page Down to the next,
                            // through refreshToLastOrNextMonth.
                            refreshToLastOrNextMonth(false);
                        }
                        else if(iKeyCode == KeyEvent.VK_PAGE_DOWN){
                            refreshToLastOrNextMonth(true);
                        }
                        else if(iKeyCode == KeyEvent.VK_ESCAPE){
                            DateCancelEvent  dateCancelEvent = new DateCancelEvent(DSDateChooser.this);
                            fireDateChooserCancel(dateCancelEvent);
                        }
                    }
                });
                // Only the highlighted day is made focus-traversable, so Tab lands on the selected
                // date rather than walking all 42 buttons.
                dayLcwJButton.setFocusTraversable(false);
                dayLcwJButton.setName("dayButton");
                // Column j shows weekday (j + firstDayOfWeek) % 7; weekdays 0 and 6 are Sunday and
                // Saturday and are drawn in red.
                if((j + firstDayOfWeek) % NUM_DAYS == 0 || (j + firstDayOfWeek) % NUM_DAYS == 6)
                    dayLcwJButton.setForeground(Color.red);
                else
                    dayLcwJButton.setForeground(Color.black);
                dayLcwJButton.setOpaque(true);
                // Day number if the cell is in the current month. Example with startingCell = 3:
                // cell 3 gives day 1, and cell 33 gives 31, which in a 30-day month is next
                // month's day 1.
                int dayDigit = i*NUM_DAYS + j + 1 - startingCell;

                if (i*NUM_DAYS+j < startingCell) {
                    drawLastMonthDays(i*NUM_DAYS+j,dayLcwJButton);
                }
                else if (i*NUM_DAYS+j >= startingCell && dayDigit <= daysOfCurrentMonth) {
                    dayLcwJButton.setText(String.valueOf(dayDigit));
                    // The button's weekday colour is saved before it turns white, so it can be
                    // restored when the selection moves.
                    if (currentDay == dayDigit) {
                        currentDayButtonForeColor = dayLcwJButton.getForeground();
                        dayLcwJButton.setBackground(CURRENT_DAYBUTTON_BACKCOLOR);
                        dayLcwJButton.setForeground(Color.white);
                        currentDayButton = dayLcwJButton;

                        currentDayButton.setFocusTraversable(true);
                        currentDayButton.requestFocus();
                        currentDayButton.setNextFocusableComponent(yearSpin.m_editor);
                        monthSpin.setNextFocusableComponent(currentDayButton);
                    }
                }
                else if (i*NUM_DAYS+j >= startingCell && dayDigit > daysOfCurrentMonth) {
                    drawNextMonthDays(dayDigit,dayLcwJButton);
                }

                // Cells are placed by absolute position inside curMonthPanel.
                curMonthPanel.add(dayLcwJButton,new XYConstraints(cellLocation.x,cellLocation.y,dayButtonW, rowH));
            }
        }
    }

    /**
     * Steps one month with the year held to 0 to 9999: December 9999 forward becomes January 9999,
     * and January 0 back becomes December 0.
     */
    final void refreshToLastOrNextMonth(boolean nextMonth){
        int yearInput = currentYear;
        int monthInput;
        if(nextMonth){
            monthInput = (currentMonth + 1) % 12;
            if(monthInput == Calendar.JANUARY && currentYear < 9999) yearInput = currentYear + 1;
        }
        else{
            if(currentMonth == Calendar.JANUARY ){
                monthInput = Calendar.DECEMBER;
                if(currentYear <= 0) yearInput = 0;
                else yearInput = currentYear -1;
            }
            else
                monthInput = currentMonth - 1;
        }

        // Year, month and day are all set before any get, so the clamp below takes effect before
        // the Calendar resolves the date.
        currentCalendar.set(Calendar.YEAR,yearInput);
        currentCalendar.set(Calendar.MONTH,monthInput);
        // Unlike the month-spin paths, the length comes from the new year. Example: 2024-01-31
        // forward gives February 2024 with 29 days, so day 29.
        int daysOfSelectedMonth = getDayNumOfMonth(yearInput,monthInput + 1);
        if(currentDay == 31 && daysOfSelectedMonth == 30)
            currentCalendar.set(Calendar.DAY_OF_MONTH,30);
        else if(currentDay > 29 && daysOfSelectedMonth == 29)
            currentCalendar.set(Calendar.DAY_OF_MONTH,29);
        else if(currentDay > 28 && daysOfSelectedMonth == 28)
            currentCalendar.set(Calendar.DAY_OF_MONTH,28);

        calculateCalendar(false);

        refreshShow(true);
        // refreshShow has rebuilt the grid, and the new selected button takes focus so the keys
        // keep working.
        currentDayButton.requestFocus();
    }

    /**
     * Leading grey cells count up to the previous month's last day. Example with daysOfLastMonth =
     * 31 and startingCell = 3: cells 0, 1, 2 show 29, 30, 31.
     */
    private void drawLastMonthDays(int cellIdx,LcwJButton aDayButton){
        aDayButton.setBackground(Color.white);
        aDayButton.setForeground(COLOR_LASTMONTH);
        int dayDigit = daysOfLastMonth - startingCell + 1 + cellIdx;
        aDayButton.setText(String.valueOf(dayDigit));
    }

    /**
     * Trailing grey cells restart at 1: dayDigit 31 in a 30-day month shows 1.
     */
    private void drawNextMonthDays(int dayDigit,LcwJButton aDayButton){
        aDayButton.setBackground(Color.white);
        aDayButton.setForeground(COLOR_NEXTMONTH);
        int dayDigitForNextMonth = dayDigit - daysOfCurrentMonth;
        aDayButton.setText(String.valueOf(dayDigitForNextMonth));
    }

    /**
     *
     * @param monthNameArray String[]
     * @return boolean  设置成功返回true，否则返回false
     */
    public boolean setMonthNames(String[] monthNameArray){
        // Rejects arrays that do not hold 12 names; only the spin texts change, and the day grid
        // is untouched.
        if(monthNameArray.length != 12) return false;

        months = monthNameArray;
        monthSpin.setTextArray(months);

        return true;
    }

    public String[] getMonthNames(){
        return months;
    }

    /**
     *
     * @param weekDayNameArray String[]
     * @return boolean
     */
    public boolean setWeekDayNames(String[] weekDayNameArray){
        // Relabels the existing title labels in place with the same firstDayOfWeek rotation used
        // when they are added.
        if(weekDayNameArray.length != NUM_DAYS) return false;

        weekDays = weekDayNameArray;

        for (int i=0;i<NUM_DAYS ;i ++) {
            jLabelWeekDays[i].setText(weekDays[(i + firstDayOfWeek) % NUM_DAYS]);
        }
        return true;
    }

    public String[] getWeekDayNames(){
        return weekDays;
    }

    /**
     * After user navigation this is the highlighted day; after setDateValue it is the string as
     * given, possibly with day 00.
     */
    public String getDateValue(){
       return strDateValue;
    }

    /**
     * Input containing any character outside 0 to 9 is ignored silently, leaving the current value
     * and display unchanged.
     */
    public void setDateValue(String aStr){
        String strTmp = aStr;
        for (int i = 0;i<strTmp.length();i++){
            if (strTmp.charAt(i) > '9' || strTmp.charAt(i) < '0')
                return;
        }

        // IsDateValueLegal allows day 00, so 20240300 passes and selects March 2024 without a
        // specific day.
        if(!IsDateValueLegal(strTmp) && !strTmp.equals(NO_DATE_VALUE)) return;

        // Stored before the early return so that the no-date value can be set and later returned
        // by getDateValue.
        strDateValue = strTmp;
        // The no-date value is only stored; its month "00" is no month to show.
        if(strDateValue.equals(NO_DATE_VALUE)) return;
        // Example: 20240315 gives year 2024, month index 2, and day 15.
        currentCalendar.set(Calendar.YEAR,Integer.parseInt(strDateValue.substring(0,4)));
        currentCalendar.set(Calendar.MONTH,Integer.parseInt(strDateValue.substring(4,6)) - 1);
        // A day of "00" keeps only the year and month, and the calendar is placed on day 1.
        if(strDateValue.substring(6,8).equals("00"))   //允许只设置年和月，而不到日
            currentCalendar.set(Calendar.DAY_OF_MONTH,1);
        else
            currentCalendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(strDateValue.substring(6,8)));

        // Derives the grid fields from the new date.
        calculateCalendar(false);
        // calculateCalendar wrote the shown day into strDateValue; the value as given is kept.
        strDateValue = strTmp;

        // true so the spins show the assigned year and month.
        refreshShow(true);
    }

    /**
     * Cell origin inside curMonthPanel; an out-of-range row or column yields (-1, -1). Example
     * with dayButtonW 30 and rowH 22: row 2, column 3 gives (90, 44).
     */
    private Point calcLocationOfMonthDaysCell(int row,int col){
        Point pt = new Point(-1,-1);
        if(row < 0 || row >= NUM_ROWS || col < 0 || col >= NUM_DAYS) return pt;

        pt.x = col * dayButtonW;
        pt.y = row * rowH;

        return pt;
    }

    /**
     * Decides whether the weekday title uses the larger font and taller row in
     * calcWeekDaysFontAndHeight.
     */
    public boolean isMCharLanguage(){
        boolean bl = false;
        if (language ==TAIWAN || language ==CHINA || language ==KOREA || language ==JAPAN ){
            bl = true;
        }
        return bl;
    }

    /**
     * Selects the name arrays for the language, pushes the month names into the spin, and
     * recomputes the title font; it does not redraw, which setLanguage adds.
     */
    public void initLanguage(){
        switch (language){
            case UNKNOWN:
                months = taiwanMonths;

                weekDays = taiwanWeekDays;
                break;
            case ENGLISH:
                months = englishMonths;
                weekDays = englishWeekDays;
                break;
            case CHINA:
                months = chinaMonths;
                weekDays = chinaWeekDays;
                break;
            case TAIWAN:
                months = taiwanMonths;

                weekDays = taiwanWeekDays;
                break;
            default:
                months = taiwanMonths;

                weekDays = taiwanWeekDays;
        }
        // Needed because the spin keeps its own text array.
        monthSpin.setTextArray(months);  //初始化monthSpin.textArray

        calcWeekDaysFontAndHeight();

    }

    /**
     * Any int is accepted; values without a case in initLanguage use the default arrays.
     */
    public void setLanguage(int newLanguage){
        language = newLanguage;

        initLanguage();

        //外部调用的话,刷新一下
        refreshShow(true);
    }

    public int getLanguage(){
        return language;
    }
// 判断长度用到的变量
    private int sizeW,sizeH;
    private int rowH ;                      //每一行的高，包括上下边界
    /**
     * 20 only holds until calcWeekDaysFontAndHeight first runs in the constructor.
     */
    private int weekDaysTitleH = 20;  //星期显示标题区的高度
    private int dayButtonW;                       //日期按钮的宽度，包括左右边界
    private int monthPanelY;                       //日期选择区的起始Y坐标
    private int monthPanelH;                       //日期选择区的高度

    private Font fontWeekDaysTitle;     //这是日期标题区所使用的字体

    public Dimension getMinimunSize() {
        return getPreferredSize();
    }
    /**
     * Both dimensions come from calcSizeByFontStyle, so a font change alters the preferred size.
     */
    public Dimension getPreferredSize() {
        return new Dimension(sizeW,sizeH);
    }

    /**
     * Example with a 16-point font, a digit width of 10 and a title height of 26: dayButtonW 30,
     * sizeW 214, rowH 22, monthPanelY 22 + 26 + 10 = 58, monthPanelH 140, sizeH 198. Must run
     * after calcWeekDaysFontAndHeight because monthPanelY reads weekDaysTitleH.
     */
    private void calcSizeByFontStyle(){
        Font font = this.getFont();
        int fontSize = font.getSize();

        FontMetrics metrics1 = this.getFontMetrics(font);

        int sCharWidth = metrics1.stringWidth("1");

        // Room for two digits plus 10 pixels of margin, since day numbers have at most two digits.
        dayButtonW = sCharWidth*2 + 10;
        sizeW = dayButtonW * 7 + 4;
        rowH = fontSize + 6;
        // The year row sits at y = 4, the title at y = 10 + rowH, and the grid directly under the
        // title.
        monthPanelY = rowH + weekDaysTitleH + 10;
        monthPanelH = rowH * 6 + 8;
        sizeH = monthPanelY + monthPanelH;
    }

    /**
     * Draws a one-pixel black frame after the children, so it lies on top of them.
     */
    public void paint(Graphics g) {
      super.paint(g);

      g.setColor(Color.black);
      g.drawRect(1,0,getWidth()-2,getHeight()-1);

    }
    /**
     * Reading the fields back makes the lenient Calendar resolve what the handlers set; pass true
     * only when the month spin must be synced.
     */
    protected void calculateCalendar(boolean blMonthInitSet) {
        currentMonth = currentCalendar.get(Calendar.MONTH);

        if(blMonthInitSet) monthSpin.setCurTextItemIdx(currentMonth);

        currentYear = currentCalendar.get(Calendar.YEAR);

        currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        // Keeps strDateValue in step with every recalculation, so getDateValue reflects the
        // highlighted day; setDateValue then puts back the value it was given.
        strDateValue = calcDateValueByYearMonthDay(currentYear,currentMonth + 1,currentDay);


        // January 0 gives lastYear -1; getDayNumOfMonth still returns 31 for that December.
        if (currentMonth == Calendar.JANUARY) {
            lastMonth = Calendar.DECEMBER;
            lastYear = currentYear - 1;
        }
        else{
            lastMonth = currentMonth - 1;
            lastYear = currentYear;
        }

        daysOfLastMonth = getDayNumOfMonth(lastYear,lastMonth + 1);

        if (currentMonth == Calendar.DECEMBER) {
            nextMonth = Calendar.JANUARY;
            nextYear = currentYear + 1;
        }
        else{
            nextMonth = currentMonth + 1;
            nextYear = currentYear;
        }

        daysOfNextMonth = getDayNumOfMonth(nextYear,nextMonth + 1);

        daysOfCurrentMonth = getDayNumOfMonth(currentYear,currentMonth + 1); //加1是因為今天的日子算的是index,從0開始算起

        // 0 means the 1st is a Sunday. Example with a Monday-first locale (firstDayOfWeek 1) and a
        // 1st falling on Sunday: startingCell = (0 - 1 + 7) % 7 = 6, the last column, which that
        // locale labels Sunday.
        startingCell = dayOfWeek(1,currentMonth,currentYear) ;

        // shift the first cell when the locale's week does not start on Sunday
        firstDayOfWeek = (currentCalendar.getFirstDayOfWeek() + 6) % NUM_DAYS;
        if (firstDayOfWeek != 0) {
            startingCell = (startingCell - firstDayOfWeek + NUM_DAYS) % NUM_DAYS ;
        }
    }

    /**
     * The month is 1-based, and index 0 of the table is padding. February follows the Gregorian
     * rule: 1900 gives 28 and 2000 gives 29. A month above 12 or below 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getDayNumOfMonth(int aYear,int aMonth){
        int[] iDayMaxArray = {0,31,29,31,30,31,30,31,31,30,31,30,31};
        if (aMonth != 2)
            return iDayMaxArray[aMonth];
        else{
            if ((aYear % 4 == 0 && aYear % 100 != 0) || (aYear % 400 == 0)) {
                return 29;
            }
            else
                return 28;
        }
    }

    /** Finds the weekday for a given date.
     *  A day of the week is represented by a number between 0 and 6, where 0
     *  stands for Sunday, 1 for Monday, etc.
     *  @param date A day of the month.
     *  @param aMonth A month between 0 (January) and 11 (December).
     *  @param aYear A four-digit year.
     *  @return The day of the week, or an integer between 0 and 6.
     */
    public static int dayOfWeek(int date, int aMonth, int aYear){
      int iDay;

      // January and February are counted as months 11 and 12 of the previous year, so the leap day
      // falls at the end of the counting year.
      if (aMonth == 0 || aMonth == 1){
        aYear--;
      }
      int Y = aYear % 100;
      int C = aYear / 100;
      // Maps March (2) to 1 through December (11) to 10, then January (0) to 11 and February (1)
      // to 12.
      int M = (aMonth + 10) % 12 + 1;
      // Example, 1 March 2024: Y 24, C 20, M 1, floor(2.6 - 0.2) = 2, so 1 + 2 - 40 + 24 + 6 + 5 =
      // -2, and -2 % 7 is -2.
      iDay = (date + (int)Math.floor(2.6 * M - 0.2) - 2 * C +
            Y + (int)Math.floor(Y / 4) + (int)Math.floor(C / 4)) % 7;
      // Java's % keeps the dividend's sign, so -2 becomes 5 here, which is Friday.
      iDay = (iDay + 7) % 7;
      return iDay;
    }

    /**
     * Inverse of the grid numbering: a result of 0 or less is a previous-month cell, and a result
     * beyond the month length is a next-month cell. Example with startingCell 3: row 0, column 3
     * gives 1.
     */
    public int dayFromRowColumn(int row, int column){
      int date = (column - (startingCell - 1)) + (row * 7);
      return date;
    }

    /**
     * Returns the same numbers the grid shows, computed from row and column instead of from the
     * buttons.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      int value = dayFromRowColumn(rowIndex, columnIndex);
      if (value < 1){
        int prev_month;
        int prev_year;

        if (currentMonth - 1 < 0){
          prev_month = Calendar.DECEMBER;
          prev_year = currentYear - 1;
        }
        else{
          prev_month = currentMonth - 1;
          prev_year = currentYear;
        }
        // Example with startingCell 3, column 0 and a 31-day previous month: 31 - (3 - 0 - 1) =
        // 29, as drawLastMonthDays shows.
        return new Integer(DSJCCalendar.daysInMonth(prev_month, prev_year) - ((startingCell - columnIndex) - 1));
      }
      else if (value > DSJCCalendar.daysInMonth(currentMonth, currentYear)){
        return new Integer(value - DSJCCalendar.daysInMonth(currentMonth, currentYear));
      }
      return new Integer(value);
    }

    /**
     * Spin arrow buttons act on press; a day button press only moves the highlight and sets the
     * Calendar, and mouseReleased then rebuilds the grid and confirms.
     */
    public void mousePressed(MouseEvent e){
if (!editable) return;

      Component controlPressed = e.getComponent();
      if(controlPressed instanceof JButton){
        if(controlPressed.getName().equals("month")){
          int monthInput;
          if(((DSJButton)controlPressed).getDirection() == SwingConstants.NORTH){
              // Month arrows wrap without touching the year: December up gives January, and
              // January down gives December of the same year.
              monthInput = (currentMonth + 1) % 12;
          }
          else{
              if(currentMonth == Calendar.JANUARY )
                  monthInput = Calendar.DECEMBER;
              else
                  monthInput = currentMonth - 1;
          }

          currentCalendar.set(Calendar.MONTH,monthInput);

          // Same day clamp as the month spin, using the unchanged current year.
          int daysOfSelectedMonth = getDayNumOfMonth(currentYear,monthInput + 1);
          if(currentDay == 31 && daysOfSelectedMonth == 30)
              currentCalendar.set(Calendar.DAY_OF_MONTH,30);
          else if(currentDay > 29 && daysOfSelectedMonth == 29)
              currentCalendar.set(Calendar.DAY_OF_MONTH,29);
          else if(currentDay > 28 && daysOfSelectedMonth == 28)
              currentCalendar.set(Calendar.DAY_OF_MONTH,28);
          calculateCalendar(false);
          refreshShow(false);
        }
        else if(controlPressed.getName().equals("year")){
            // A disabled year arrow is ignored even while editable is true.
            if(!((DSJButton)controlPressed).isEnabled()) return;

            int yearInput;
            if(((DSJButton)controlPressed).getDirection() == SwingConstants.NORTH){
                yearInput = currentYear + 1;
            }
            else{
                yearInput = currentYear - 1;
            }

            currentCalendar.set(Calendar.YEAR,yearInput);
            // Same 29 February clamp as typed year entry.
            if(currentMonth == Calendar.FEBRUARY && DSDateChooser.isLeapYear(currentYear) && currentDay == 29 && !DSDateChooser.isLeapYear(yearInput)) currentCalendar.set(Calendar.DAY_OF_MONTH,28);
            calculateCalendar(false);
            refreshShow(false);
        }
        else{
            // currentDayButton is not reassigned here; the rebuild in mouseReleased re-derives it
            // from currentDay.
            String strDayButton = ((LcwJButton)controlPressed).getText();
            currentDayButton.setForeground(currentDayButtonForeColor);  //恢复当前日字体颜色
            currentDayButton.setBackground(Color.white);

            // The colour must be read before the button is turned white, since it identifies the
            // pressed day's month.
            Color controlPressedColor = ((LcwJButton)controlPressed).getForeground();

            ((LcwJButton)controlPressed).setForeground(Color.white);
            ((LcwJButton)controlPressed).setBackground(CURRENT_DAYBUTTON_BACKCOLOR);
            ((LcwJButton)controlPressed).validate();

            int dayOld = currentDay;
            try{
                currentDay = Integer.parseInt(strDayButton);
            }
            catch(Exception ex){
                currentDay = dayOld;
            }
            // A grey day moves the Calendar to the adjacent month, which the release rebuild then
            // displays.
            if(controlPressedColor.equals(COLOR_LASTMONTH)){
                currentYear = lastYear;
                currentMonth = lastMonth;
            }
            else if(controlPressedColor.equals(COLOR_NEXTMONTH)){
                currentYear = nextYear;
                currentMonth = nextMonth;
            }
            currentCalendar.set(Calendar.YEAR,currentYear);
            currentCalendar.set(Calendar.MONTH,currentMonth);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentDay);
          }
      }
    }

    /**
     * Placed below the year row; label i shows weekday (i + firstDayOfWeek) % 7, matching the day
     * columns.
     */
    private void addWeekDaysToWeekDaysTitlePanel(){
        add(weekDaysTitlePanel,new XYConstraints(2,10 + rowH,sizeW - 4,weekDaysTitleH));

        for (int i=0;i<NUM_DAYS;i++) {
            if(jLabelWeekDays[i] != null){
                jLabelWeekDays[i].setFont(fontWeekDaysTitle);
                jLabelWeekDays[i].setText(weekDays[(i + firstDayOfWeek) % NUM_DAYS]);
                int xi = dayButtonW * i;
                weekDaysTitlePanel.add(jLabelWeekDays[i],new XYConstraints(xi,0,dayButtonW, weekDaysTitleH));
            }
        }
    }

    /**
     * Panels are removed and re-added so their XYConstraints pick up the current sizeW, rowH and
     * title height after a font or language change; the day grid is always recreated with 42 new
     * buttons.
     */
    final void refreshShow(boolean blSetYearMonthSpinValue){
        if(blSetYearMonthSpinValue){
            yearSpin.setValue(currentYear);
            monthSpin.setCurTextItemIdx(currentMonth);

            remove(yearMonthPanel);
            yearMonthPanel.removeAll();
            addYearMonthSpinToYearMonthPanel();
            yearMonthPanel.validate();
        }
        remove(weekDaysTitlePanel);
        weekDaysTitlePanel.removeAll();
        addWeekDaysToWeekDaysTitlePanel();
        weekDaysTitlePanel.validate();
        remove(curMonthPanel);
        curMonthPanel.removeAll();
        addDaysToMonthPanel();
        curMonthPanel.validate();
    }
    public void mouseClicked(MouseEvent e){

    }

    /**
     * Only day buttons confirm; releasing a spin arrow does nothing. The grid is rebuilt from the
     * Calendar first, so listeners calling getDateValue see the new date.
     */
    public void mouseReleased(MouseEvent ev){
if (!editable) return;

        Component controlPressed = ev.getComponent();

        if((controlPressed instanceof LcwJButton)){
            calculateCalendar(false);
            refreshShow(true);
            DateConfirmEvent  dateConfirmEvent = new DateConfirmEvent(this);
            currentDayButton.setFocusTraversable(true);
            currentDayButton.requestFocus();
            fireDayButtonClicked(dateConfirmEvent);
        }
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

    /**
     * Dragging across the grid moves the selection live without confirming; confirmation happens
     * on release.
     */
    public void mouseDragged(MouseEvent e){
if (!editable) return;

        int curControlPx0 = e.getComponent().getX();
        int curControlPy0 = e.getComponent().getY();
        int px = e.getPoint().x;
        int py = e.getPoint().y;

         // The point is relative to the button that received the press; adding that button's
         // position converts it to curMonthPanel coordinates.
         px += curControlPx0;
         py += curControlPy0;

        // A gap or the panel itself is not an LcwJButton and is ignored.
        Component controlPressed = curMonthPanel.getComponentAt(px,py);

        if(controlPressed instanceof LcwJButton){
            // Already highlighted, so nothing to change.
            if(((LcwJButton)controlPressed).getBackground() == CURRENT_DAYBUTTON_BACKCOLOR) return;

            String strDayButton = ((LcwJButton)controlPressed).getText();
            currentDayButton.setForeground(currentDayButtonForeColor);
            currentDayButton.setBackground(Color.white);
            currentDayButton.setFocusTraversable(false);
            currentDayButton.validate();

            // The new target's weekday colour is saved before it turns white.
            currentDayButtonForeColor = ((LcwJButton)controlPressed).getForeground();
            currentDayButton = (LcwJButton)controlPressed;

            currentDayButton.setFocusTraversable(true);
            currentDayButton.requestFocus();
            Color controlPressedColor = ((LcwJButton)controlPressed).getForeground();
            ((LcwJButton)controlPressed).setForeground(Color.white);
            ((LcwJButton)controlPressed).setBackground(CURRENT_DAYBUTTON_BACKCOLOR);

            ((LcwJButton)controlPressed).validate();

            int dayOld = currentDay;
            try{
                currentDay = Integer.parseInt(strDayButton);
            }
            catch(Exception ex){
                currentDay = dayOld;
            }
            if(controlPressedColor.equals(COLOR_LASTMONTH)){
                currentYear = lastYear;
                currentMonth = lastMonth;
            }
            else if(controlPressedColor.equals(COLOR_NEXTMONTH)){
                currentYear = nextYear;
                currentMonth = nextMonth;
            }
            currentCalendar.set(Calendar.YEAR,currentYear);
            currentCalendar.set(Calendar.MONTH,currentMonth);
            currentCalendar.set(Calendar.DAY_OF_MONTH,currentDay);
            calculateCalendar(false);
            yearSpin.setValue(currentYear);
            monthSpin.setCurTextItemIdx(currentMonth);

            // Updates the existing buttons instead of rebuilding, so the button that owns the drag
            // stays in the grid.
            refreshDaysToMonthPanel();

            curMonthPanel.validate();

            // After the drag moves into another month, every button loses this motion listener, so
            // the rest of the drag changes nothing; the rebuild on release creates buttons with
            // listeners again.
            if(controlPressedColor.equals(COLOR_LASTMONTH) || controlPressedColor.equals(COLOR_NEXTMONTH)){
                for (int i = 0; i < NUM_ROWS; i++){
                    for (int j = 0; j < NUM_DAYS; j++) {
                        LcwJButton dayLcwJButton = (LcwJButton)curMonthPanel.getComponent(i*NUM_DAYS+j);
                        dayLcwJButton.removeMouseMotionListener(this);
                    }
                }
            }
        }
    }

    public void mouseMoved(MouseEvent e){

    }

    /**
     * Passing false disables both spins and makes the mouse, key and spin handlers ignore input;
     * passing true enables them again.
     */
    public void setEditable(boolean e){
        // Day buttons stay enabled; their handlers check editable instead.
        editable = e;
        monthSpin.setEnabled(e);
        monthSpin.m_ButtonDown.setEnabled(e);
        monthSpin.m_ButtonUp.setEnabled(e);

        yearSpin.setEnabled(e);
        yearSpin.m_ButtonDown.setEnabled(e);
        yearSpin.m_ButtonUp.setEnabled(e);
        yearSpin.m_editor.setEnabled(e);
    }

    public boolean isEditable(){
        return editable;
    }

    /**
     * Same Gregorian rule as getDayNumOfMonth: 1900 is not a leap year, while 2000 and 2024 are.
     */
    public static boolean isLeapYear(int year){
        boolean leap_year = false;

        if (year%100 == 0) {
            if (year%400 == 0) {
                leap_year = true;
            }
        }
        else {
            if (year%4 == 0) {
                leap_year = true;
            }
        }
        return leap_year;
    }

    // 把年月日转换成dateValue
    public String calcDateValueByYearMonthDay(int aYear,int aMonth,int aDay){
        String strCurrentDate = NO_DATE_VALUE;
        if(aYear > 9999 || aYear < 0 || aMonth > 12 || aMonth < 1 ||
           aDay < 1 || aDay > getDayNumOfMonth(aYear,aMonth)){
               strCurrentDate = NO_DATE_VALUE;
               return strCurrentDate;
        }
        String strTmp = String.valueOf(aYear);
        // Pads the year to four digits: (987, 3, 5) gives 09870305.
        if(strTmp.length() == 4) strCurrentDate = strTmp;
        else if(strTmp.length() == 3) strCurrentDate = "0" + strTmp;
        else if(strTmp.length() == 2) strCurrentDate = "00" + strTmp;
        else if(strTmp.length() == 1) strCurrentDate = "000" + strTmp;
        else{
            strCurrentDate = NO_DATE_VALUE;
            return strCurrentDate;
        }

        strTmp = String.valueOf(aMonth);
        if(strTmp.length() == 1) strTmp = "0" + strTmp;
        else if(strTmp.length() == 0){
            strCurrentDate = NO_DATE_VALUE;
            return strCurrentDate;
        }
        strCurrentDate = strCurrentDate + strTmp;

        strTmp = String.valueOf(aDay);
        if(strTmp.length() == 1) strTmp = "0" + strTmp;
        else if(strTmp.length() == 0){
            strCurrentDate = NO_DATE_VALUE;
            return strCurrentDate;
        }
        strCurrentDate = strCurrentDate + strTmp;

        return strCurrentDate;
    }

    /**
     * Replaces the vector with a copy rather than editing it, so a fire loop in progress is
     * unaffected.
     */
    public synchronized void removeDateConfirmListener(DateConfirmListener l) {
        if (dateConfirmListeners != null && dateConfirmListeners.contains(l)) {
            Vector v = (Vector) dateConfirmListeners.clone();
            v.removeElement(l);
            dateConfirmListeners = v;
        }
    }
    /**
     * A listener already present is not added twice.
     */
    public synchronized void addDateConfirmListener(DateConfirmListener l) {
        Vector v = dateConfirmListeners == null ? new Vector(2) : (Vector) dateConfirmListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            dateConfirmListeners = v;
        }
    }
    /**
     * The field is read once, so listeners added or removed during the loop take effect from the
     * next fire.
     */
    protected void fireDayButtonClicked(DateConfirmEvent e) {
        if (dateConfirmListeners != null) {
            Vector listeners = dateConfirmListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((DateConfirmListener) listeners.elementAt(i)).dayButtonClicked(e);
            }
        }
    }

    /**
     * Needs exactly eight characters; the month must be 1 to 12 and the day 0 up to the month's
     * length, where day 0 means year and month only. Example: 20230229 fails because February 2023
     * has 28 days.
     */
    public boolean IsDateValueLegal(String aStrDate){
        if(aStrDate.length() != 8) return false;

        int iYear = 0,iMonth = 0,iDay = -1;
        try{
            iYear = Integer.parseInt(aStrDate.substring(0,4));
            iMonth = Integer.parseInt(aStrDate.substring(4,6));
            iDay = Integer.parseInt(aStrDate.substring(6,8));
        }
        catch(Exception e){
            return false;
        }

        // The month range checks come first in the || chain, which keeps getDayNumOfMonth from
        // being called with an invalid month.
        if(iYear < 0 || iYear > 9999 || iMonth > 12 || iMonth < 1 ||
            iDay > getDayNumOfMonth(iYear,iMonth) || iDay < 0) return false;

        return true;
    }

    /**
     * When the chooser's background changes, the year row and the weekday title follow it.
     */
    void this_propertyChange(PropertyChangeEvent e){
        if(e.getPropertyName() == "background")
        {
            yearMonthPanel.setBackground(getBackground());
            setBackColorOfWeekDaysTitle(getBackground());
        }
    }

    /**
     * Colours every title label and the title panel behind them.
     */
    public void setBackColorOfWeekDaysTitle(Color newBackColorOfWeekDaysTitle){
        backColorOfWeekDaysTitle = newBackColorOfWeekDaysTitle;

        for (int i=0;i<NUM_DAYS;i++)
            jLabelWeekDays[i].setBackground(backColorOfWeekDaysTitle);

        weekDaysTitlePanel.setBackground(backColorOfWeekDaysTitle);

        weekDaysTitlePanel.repaint();
    }

    public Color getBackColorOfWeekDaysTitle(){
        return backColorOfWeekDaysTitle;
    }

    /**
     * Applies the same cell rules as addDaysToMonthPanel to the existing buttons. It expects
     * curMonthPanel to hold exactly 42 LcwJButtons in row order, and every branch rewrites the
     * text, so no old numbers remain.
     */
    private void refreshDaysToMonthPanel(){
        for (int i = 0; i < NUM_ROWS; i++) {
            for (int j = 0; j < NUM_DAYS; j++) {
                calcLocationOfMonthDaysCell(i,j);
                LcwJButton dayLcwJButton = (LcwJButton)curMonthPanel.getComponent(i*NUM_DAYS+j);
                dayLcwJButton.setBackground(Color.white);

                if((j + firstDayOfWeek) % NUM_DAYS == 0 || (j + firstDayOfWeek) % NUM_DAYS == 6)
                    dayLcwJButton.setForeground(Color.red);
                else
                    dayLcwJButton.setForeground(Color.black);

                int dayDigit = i*NUM_DAYS + j + 1 - startingCell;
                if (i*NUM_DAYS+j < startingCell) {
                    drawLastMonthDays(i*NUM_DAYS+j,dayLcwJButton);
                }
                else if (i*NUM_DAYS+j >= startingCell && dayDigit <= daysOfCurrentMonth) {

                    dayLcwJButton.setText(String.valueOf(dayDigit));

                    if (currentDay == dayDigit) {
                        currentDayButtonForeColor = dayLcwJButton.getForeground();
                        dayLcwJButton.setBackground(CURRENT_DAYBUTTON_BACKCOLOR);
                        dayLcwJButton.setForeground(Color.white);

                        // The old selection leaves focus traversal before the reference moves to
                        // the new button.
                        currentDayButton.setFocusTraversable(false);
                        currentDayButton = dayLcwJButton;
                        currentDayButton.setFocusTraversable(true);
                        currentDayButton.requestFocus();
                    }
                }
                else if (i*NUM_DAYS+j >= startingCell && dayDigit > daysOfCurrentMonth) {
                    drawNextMonthDays(dayDigit,dayLcwJButton);
                }
            }
        }
    }

    /**
     * Cancel listeners, managed copy-on-write like the confirm listeners.
     */
    private transient Vector dateCancelListeners;
    public synchronized void removeDateCancelListener(DateCancelListener l) {
        if (dateCancelListeners != null && dateCancelListeners.contains(l)) {
            Vector v = (Vector) dateCancelListeners.clone();
            v.removeElement(l);
            dateCancelListeners = v;
        }
    }
    public synchronized void addDateCancelListener(DateCancelListener l) {
        Vector v = dateCancelListeners == null ? new Vector(2) : (Vector) dateCancelListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            dateCancelListeners = v;
        }
    }
    /**
     * Called for Escape in either spin editor or on a day button.
     */
    protected void fireDateChooserCancel(DateCancelEvent e) {
        if (dateCancelListeners != null) {
            Vector listeners = dateCancelListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((DateCancelListener) listeners.elementAt(i)).dateChooserCancel(e);
            }
        }
    }

    /**
     * The size calculations run in this order because calcSizeByFontStyle reads the title height
     * from calcWeekDaysFontAndHeight; refreshShow then re-adds the panels with the new sizes and
     * gives the day buttons the new font.
     */
    public void setFont(Font newFontStyle){
        super.setFont(newFontStyle);

        // the spins may not exist yet when the font is set during construction
        if(yearSpin != null && monthSpin != null){
            calcWeekDaysFontAndHeight();
            calcSizeByFontStyle();

            yearSpin.m_editor.setFont(newFontStyle);

            monthSpin.m_editor.setFont(newFontStyle);

            refreshShow(true);
        }
    }

    public Font getFont(){
        return super.getFont();
    }

}
