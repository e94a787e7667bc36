/*
 * Contract for a calendar view driven by a value model, special dates and a locale, reporting
 * selections to action listeners.
 */
package com.df.beans.DSDateChooser;

import java.awt.event.ActionListener;
import java.util.Locale;



public interface DSCalendarComponent
{

    void setCalendarModel(DSJCValueModel model);

    void setSpecialDates(DSJCCalendar s);

    void setLocale(Locale l);

    void addActionListener(ActionListener l);

    void removeActionListener(ActionListener l);

}
