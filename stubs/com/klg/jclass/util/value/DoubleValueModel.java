/*
 * Stand-in for JClass's DoubleValueModel, an outside library that cannot be had.
 * A value model holding a Double.
 */
package com.klg.jclass.util.value;

public class DoubleValueModel extends AbstractValueModel {

    public DoubleValueModel() {
    }

    public DoubleValueModel(Double value) {
        this.value = value;
    }

    public Class getValueClass() {
        return Double.class;
    }
}
