/*
 * Stand-in for JClass's JCIntegerValidator, an outside library that cannot be had.
 * A number validator for Integer values.
 */
package com.klg.jclass.field.validate;

public class JCIntegerValidator extends JCNumberValidator {

    protected Class getValueClass() {
        return Integer.class;
    }

    protected Object toValue(Number n) {
        return Integer.valueOf(n.intValue());
    }
}
