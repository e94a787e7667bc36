/*
 * Stand-in for JClass's CalendarValueModel, an outside library that cannot be had.
 * A value model holding a Calendar.
 */
package com.klg.jclass.util.value;

import java.util.Calendar;

public class CalendarValueModel extends AbstractValueModel {

    public CalendarValueModel() {
    }

    public CalendarValueModel(Calendar value) {
        this.value = value;
    }

    public Class getValueClass() {
        return Calendar.class;
    }
}
