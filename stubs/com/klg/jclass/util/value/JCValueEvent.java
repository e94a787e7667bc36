/*
 * Stand-in for JClass's JCValueEvent, an outside library that cannot be had.
 * allowChange starts true and the new value can be replaced, so valueChanging listeners can
 * veto or substitute the pending value.
 */
package com.klg.jclass.util.value;

public class JCValueEvent {
    protected Object source;
    protected Object oldValue;
    protected Object newValue;
    protected boolean allowChange = true;

    public JCValueEvent(Object source, Object oldValue, Object newValue) {
        this.source = source;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public boolean getAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allow) {
        allowChange = allow;
    }
}
