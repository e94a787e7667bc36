/*
 * Stand-in for JClass's StringValueModel, an outside library that cannot be had.
 * A value model holding a String.
 */
package com.klg.jclass.util.value;

public class StringValueModel extends AbstractValueModel {

    public Class getValueClass() {
        return String.class;
    }
}
