/*
 * Stand-in for JClass's JCNumberValidator, an outside library that cannot be had.
 * Numbers shown as plain numbers or, with currency on, as currency; text in either form parses.
 * Each subclass names its number class and turns a parsed Number into it.
 */
package com.klg.jclass.field.validate;

import java.text.NumberFormat;
import java.text.ParsePosition;

public abstract class JCNumberValidator extends AbstractValidator {
    protected boolean currency = false;

    public void setCurrency(boolean currency) {
        this.currency = currency;
    }

    protected NumberFormat getFormat(boolean currency) {
        return currency ? NumberFormat.getCurrencyInstance() : NumberFormat.getNumberInstance();
    }

    protected String formatValue(Object value) {
        return getFormat(currency).format(value);
    }

    public Object parse(Class valueClass, String text) throws FieldParseException {
        text = text.trim();
        for (int i = 0; i < 2; i++) {
            ParsePosition pos = new ParsePosition(0);
            Number n = getFormat(i == 0).parse(text, pos);
            if (n != null && pos.getIndex() == text.length()) {
                return toValue(n);
            }
        }
        throw new FieldParseException("not a number: " + text);
    }

    /** A String default is parsed, so the default is a value of the number class. */
    public void setDefaultValue(Object defaultValue) {
        if (defaultValue instanceof String) {
            try {
                defaultValue = parse(getValueClass(), (String) defaultValue);
            } catch (FieldParseException e) {
                defaultValue = null;
            }
        }
        super.setDefaultValue(defaultValue);
    }

    public boolean isClassSupported(Class valueClass) {
        return valueClass == getValueClass();
    }

    protected abstract Class getValueClass();

    protected abstract Object toValue(Number n);
}
