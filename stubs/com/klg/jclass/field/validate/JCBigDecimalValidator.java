/*
 * Stand-in for JClass's JCBigDecimalValidator, an outside library that cannot be had.
 * A number validator for BigDecimal values.
 */
package com.klg.jclass.field.validate;

import java.math.BigDecimal;

public class JCBigDecimalValidator extends JCNumberValidator {

    protected Class getValueClass() {
        return BigDecimal.class;
    }

    protected Object toValue(Number n) {
        return new BigDecimal(n.toString());
    }
}
