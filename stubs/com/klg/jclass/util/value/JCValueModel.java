/*
 * Stand-in for JClass's JCValueModel, an outside library that cannot be had.
 * Holds one value; setValue sends valueChanging, then valueChanged, to the listeners.
 */
package com.klg.jclass.util.value;

public interface JCValueModel {

    public void addValueListener(JCValueListener listener);

    public void removeValueListener(JCValueListener listener);

    public void setValue(Object value);

    public Object getValue();

    public Class getValueClass();
}
