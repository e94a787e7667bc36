/*
 * Holds one value and notifies DSJCValueListeners in two phases on each setValue. First every
 * listener gets valueChanging and may veto the change or swap in another new value through the
 * shared event. Then, if the change stands and the new object differs from the old, the value is
 * stored and every listener gets valueChanged. Subclasses only supply the value class.
 */
package com.df.beans.DSDateChooser;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;


public abstract class DSAbstractValueModel implements DSJCValueModel, Serializable
{
    protected Object value;
    protected JCListenerList listeners;


    public void addValueListener(DSJCValueListener listener)
    {
        this.listeners = JCListenerList.add(this.listeners, listener);
    }

    public void removeValueListener(DSJCValueListener listener)
    {
        this.listeners = JCListenerList.remove(this.listeners, listener);
    }

    public void setValue(Object value)
    {
        JCDebug.println("valuemodel", "setValue(" + value + ")");
        // One event object goes to every listener, so a later listener sees any veto or
        // replacement value set by an earlier one.
        DSJCValueEvent event = new DSJCValueEvent(this, this.value, value);
        if (event != null)
        {
            JCDebug.println("valuemodel", "\tposting valueChanging() event");
            Enumeration e = JCListenerList.elements(this.listeners);
            while (e.hasMoreElements())
            {
                DSJCValueListener listener = (DSJCValueListener) e.nextElement();
                listener.valueChanging(event);
            }
        }

        // Every listener has already received valueChanging before the veto is checked.
        if (!event.getAllowChange())
        {
            JCDebug.println("valuemodel", "\tchange DISALLOWED by listener");
            return;
        }

        // References are compared, not equals: an equal but distinct Date counts as a change,
        // while passing the current object again stops after valueChanging.
        if (event.getNewValue() != event.getOldValue())
        {
            JCDebug.println("valuemodel", "\tposting valueChanged() event");
            // Stored before valueChanged goes out, so listeners that call getValue, such as
            // DSDayTable's model, read the new value.
            this.value = event.getNewValue();
            Enumeration e = JCListenerList.elements(this.listeners);
            while (e.hasMoreElements())
            {
                DSJCValueListener listener = (DSJCValueListener) e.nextElement();
                listener.valueChanged(event);
            }
        }
    }


    public Object getValue()
    {
        return value;
    }

    public abstract Class getValueClass();
}
