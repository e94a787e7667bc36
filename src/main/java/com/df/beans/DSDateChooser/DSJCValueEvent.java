/*
 * Carries a proposed value change between a DSJCValueModel and its listeners. During
 * valueChanging, a listener may replace the new value or clear allowChange; the model reads both
 * back after all listeners have run.
 */
package com.df.beans.DSDateChooser;

public class DSJCValueEvent
{
    protected Object source;
    protected Object oldValue;
    protected Object newValue;
    /**
     * Starts true; a single false from any listener cancels the change.
     */
    protected boolean allowChange = true;

    public DSJCValueEvent(Object source, Object old_value, Object new_value)
    {
        this.source = source;
        this.oldValue = old_value;
        this.newValue = new_value;
    }

    public Object getSource()
    {
        return this.source;
    }

    public Object getOldValue()
    {
        return this.oldValue;
    }

    public Object getNewValue()
    {
        return this.newValue;
    }

    public void setNewValue(Object new_value)
    {
        this.newValue = new_value;
    }

    public boolean getAllowChange()
    {
        return this.allowChange;
    }

    public void setAllowChange(boolean allow)
    {
        this.allowChange = allow;
    }
}
