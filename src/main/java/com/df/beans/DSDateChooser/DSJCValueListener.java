/*
 * Two-phase callbacks: valueChanging before a value is stored, valueChanged after.
 */
package com.df.beans.DSDateChooser;


public interface DSJCValueListener
{

    public void valueChanging(DSJCValueEvent event);

    public void valueChanged(DSJCValueEvent event);
}
