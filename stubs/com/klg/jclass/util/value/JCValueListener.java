/*
 * Stand-in for JClass's JCValueListener, an outside library that cannot be had.
 * valueChanging runs before the value is stored and may veto or replace it; valueChanged after.
 */
package com.klg.jclass.util.value;

public interface JCValueListener {

    public void valueChanging(JCValueEvent event);

    public void valueChanged(JCValueEvent event);
}
