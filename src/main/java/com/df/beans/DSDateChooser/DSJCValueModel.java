/*
 * Observable single value, with listener registration and a declared value class.
 */
package com.df.beans.DSDateChooser;


public interface DSJCValueModel
{

    public void addValueListener(DSJCValueListener listener);

    public void removeValueListener(DSJCValueListener listener);

    public void setValue(Object value);

    public Object getValue();

    public Class getValueClass();
}
