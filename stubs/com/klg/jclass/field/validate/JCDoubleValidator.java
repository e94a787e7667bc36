/*
 * Stand-in for JClass's JCDoubleValidator, an outside library that cannot be had.
 * A number validator for Double values.
 */
package com.klg.jclass.field.validate;

public class JCDoubleValidator extends JCBigDecimalValidator {

    protected Class getValueClass() {
        return Double.class;
    }

    protected Object toValue(Number n) {
        return Double.valueOf(n.doubleValue());
    }
}
