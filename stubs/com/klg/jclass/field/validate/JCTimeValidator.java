/*
 * Stand-in for JClass's JCTimeValidator, an outside library that cannot be had.
 * The time of day of a Calendar, in the locale's time format.
 */
package com.klg.jclass.field.validate;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

public class JCTimeValidator extends AbstractValidator {

    protected String formatValue(Object value) {
        return DateFormat.getTimeInstance().format(((Calendar) value).getTime());
    }

    public Object parse(Class valueClass, String text) throws FieldParseException {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(DateFormat.getTimeInstance().parse(text.trim()));
            return c;
        } catch (ParseException e) {
            throw new FieldParseException("not a time: " + text);
        }
    }

    /** A Calendar changes in place, so the copy is a clone. */
    public Object copyValue(Object value) {
        return value == null ? null : ((Calendar) value).clone();
    }

    public boolean isClassSupported(Class valueClass) {
        return Calendar.class.isAssignableFrom(valueClass);
    }
}
