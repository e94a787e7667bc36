/*
 * Stand-in for JClass's DataPropertiesRegistry, an outside library that cannot be had.
 * For each registered value class, a new default value model and validator.
 */
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCDoubleValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCTimeValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.CalendarValueModel;
import com.klg.jclass.util.value.DoubleValueModel;
import com.klg.jclass.util.value.IntegerValueModel;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.StringValueModel;

import java.util.Calendar;

public class DataPropertiesRegistry {
    private static final Class[] classes = {String.class, Double.class, Integer.class, Calendar.class};

    public static boolean isRegistered(Class c) {
        return index(c) >= 0;
    }

    public static JCValueModel createValueModel(Class c) {
        switch (index(c)) {
            case 0: return new StringValueModel();
            case 1: return new DoubleValueModel();
            case 2: return new IntegerValueModel();
            case 3: return new CalendarValueModel();
            default: return null;
        }
    }

    public static JCValidator createValidator(Class c) {
        switch (index(c)) {
            case 0: return new JCStringValidator();
            case 1: return new JCDoubleValidator();
            case 2: return new JCIntegerValidator();
            case 3: return new JCTimeValidator();
            default: return null;
        }
    }

    private static int index(Class c) {
        for (int i = 0; i < classes.length; i++) {
            if (classes[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
