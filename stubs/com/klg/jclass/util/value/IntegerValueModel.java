/*
 * Stand-in for JClass's IntegerValueModel, an outside library that cannot be had.
 * A value model holding an Integer.
 */
package com.klg.jclass.util.value;

public class IntegerValueModel extends AbstractValueModel {

    public Class getValueClass() {
        return Integer.class;
    }
}
