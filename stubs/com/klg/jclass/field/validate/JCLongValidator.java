/*
 * Stand-in for JClass's JCLongValidator, an outside library that cannot be had.
 * A number validator for Long values.
 */
package com.klg.jclass.field.validate;

public class JCLongValidator extends JCNumberValidator {

    protected Class getValueClass() {
        return Long.class;
    }

    protected Object toValue(Number n) {
        return Long.valueOf(n.longValue());
    }
}
