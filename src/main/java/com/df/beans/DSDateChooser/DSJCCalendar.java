/*
 * Date arithmetic helpers plus an ordered list of DSSpecialDate rules. The static methods give
 * leap years, month lengths and weekday numbers, using 0-based months. isSpecialDate asks each
 * rule in insertion order and stops at the first match. The nested classes are rules matching an
 * exact date, a weekday, a yearly month and day, or a month, week and weekday.
 */
package com.df.beans.DSDateChooser;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class DSJCCalendar
{
    /**
     * Duplicates are allowed; remove drops only the first entry equal to its argument.
     */
    protected Vector specialDates = new Vector(0);
    /**
     * Row 1 is used in leap years; columns are 0-based months.
     */
    protected final static byte[][] daytable = {
            {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31},
            {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31}
    };


    /**
     * Gregorian rule: century years are leap only when divisible by 400, so 1900 is not and 2000
     * is; other years are leap when divisible by 4.
     */
    public static boolean isLeapYear(int year)
    {
        boolean leap_year =
                false;

        if ( (year % 100) == 0)
        {

            if ( (year % 400) == 0)
            {

                leap_year = true;
            }
        }
        else
        {
            if ( (year % 4) == 0)
            {
                leap_year = true;
            }
        }
        return leap_year;
    }

    // Month is 0-based; January and February count as months of the previous year.
    public static int dayOfWeek(int date, int month, int year)
    {

        int dayOfWeek = 0;
        if ( (month == 0) || (month == 1))
        {
            year--;
        }

        int Y = (year % 100);
        int C = (year / 100);

        // Months are counted from March as 1, so January becomes 11 and February 12.
        int M = ( (month + 10) % 12) + 1;

        // 0 is Sunday. Example: 1 January 2000 uses year 1999, so Y is 99, C is 19 and M is 11; 1
        // + 28 - 38 + 99 + 24 + 4 = 118, and 118 % 7 = 6, a Saturday. Y / 4 and C / 4 are already
        // integer divisions before Math.floor.
        dayOfWeek =
                (int) (date + Math.floor( ( (2.6 * M) - 0.2)) - (2 * C) + Y +
                Math.floor(Y / 4) + Math.floor(C / 4)) % 7;
        // Java's % keeps the sign of a negative sum, which the -2C term can produce; adding 7
        // brings the result into 0 to 6.
        dayOfWeek = (dayOfWeek + 7) % 7;
        return dayOfWeek;
    }

    public static int daysInMonth(int month, int year)
    {
        int leap = 0;
        if (isLeapYear(year))
        {
            leap = 1;
        }
        // A month outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return daytable[leap][month];
    }

    public void addSpecialDate(DSSpecialDate sd)
    {
        this.specialDates.add(sd);
    }

    public void removeSpecialDate(DSSpecialDate sd)
    {
        this.specialDates.remove(sd);
    }

    /**
     * week means whatever the caller passes: Calendar's WEEK_OF_MONTH in the overload below, or
     * the table row plus one from DSDayTable.
     */
    public boolean isSpecialDate(int year, int month, int date, int week)
    {
        if (isInSpecialDateList(year, month, date, week) >= 0)
        {
            return true;
        }

        return false;
    }

    public boolean isSpecialDate(Calendar c)
    {
        return isSpecialDate(c.get(c.YEAR), c.get(c.MONTH), c.get(c.DAY_OF_MONTH),
                             c.get(c.WEEK_OF_MONTH));
    }

    /**
     * Returns the index of the first matching rule, or -1 if none matches.
     */
    protected int isInSpecialDateList(int year, int month, int date, int week)
    {
        for (int i = 0; i < this.specialDates.size(); i++)
        {
            DSSpecialDate sd =
                    (DSSpecialDate) this.specialDates.elementAt(i);

            if (sd.isSpecialDate(year, month, date, week))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Matches one exact date; month is 0-based like Calendar.MONTH.
     */
    public static class DateMonthYear implements DSSpecialDate
    {
        public int year;
        public int month;
        public int date;

        public DateMonthYear(int date, int month, int year)
        {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public DateMonthYear(Calendar c)
        {
            this(c.get(Calendar.DATE), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
        }

        /**
         * Reads the fields in the default time zone.
         */
        public DateMonthYear(Date d)
        {
            Calendar c = Calendar.getInstance();
            c.setTime(d);

            this.year = c.get(Calendar.YEAR);
            this.month = c.get(Calendar.MONTH);
            this.date = c.get(Calendar.DATE);
        }

        public boolean isSpecialDate(int year, int month, int date, int week)
        {
            if (this.year == year && this.month == month && this.date == date)
            {
                return true;
            }

            return false;
        }
    }

    /**
     * Matches every date whose dayOfWeek number, with 0 as Sunday, equals the stored one.
     */
    public static class DayOfWeek implements DSSpecialDate
    {
        public int day_of_week;

        public DayOfWeek(int day_of_week)
        {
            // Only values that dayOfWeek can return are accepted.
            if (day_of_week < 0 || day_of_week > 6)
            {
                throw new IllegalArgumentException(
                        "invalid value for dayOfWeek");
            }

            this.day_of_week = day_of_week;
        }

        public boolean isSpecialDate(int year, int month, int date, int week)
        {
            int day = DSJCCalendar.dayOfWeek(date, month, year);

            if (this.day_of_week == day)
            {
                return true;
            }

            return false;
        }
    }

    /**
     * Matches the same month and day in every year.
     */
    public static class MonthDayOfMonth implements DSSpecialDate
    {
        public int month;
        public int day_of_month;

        public MonthDayOfMonth(int month, int day_of_month)
        {
            this.month = month;
            this.day_of_month = day_of_month;
        }

        public boolean isSpecialDate(int year, int month, int date, int week)
        {
            if (this.month == month && this.day_of_month == date)
            {
                return true;
            }

            return false;
        }
    }

    /**
     * Not static, so it can be created only through an enclosing DSJCCalendar instance.
     */
    public class MonthWeekDayOfWeek
            implements DSSpecialDate
    {
        public int month;
        public int week;
        public int day_of_week;

        public MonthWeekDayOfWeek(int month, int week, int day_of_week)
        {
            this.month = month;
            this.week = week;
            this.day_of_week = day_of_week;
        }

        public boolean isSpecialDate(int year, int month, int date, int week)
        {
            int day = DSJCCalendar.dayOfWeek(date, month, year);

            // All three fields must agree; week is compared with the caller's week argument as it
            // is.
            if (this.month == month && this.day_of_week == day && this.week == week)
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns a clone that callers can change without touching cal; null passes through.
     */
    public static Calendar copyCalendar(Calendar cal)
    {
        if (cal == null)
        {
            return null;
        }

        return (Calendar) cal.clone();
    }
}
