/*
 * Stand-in for the JClass value-model base, an outside library that cannot be had.
 * Every listener first gets valueChanging and may veto it or swap the value; only then, and only
 * if the value is another object, is it stored and valueChanged sent.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

public abstract class AbstractValueModel implements JCValueModel, Serializable {
    protected Object value;
    protected JCListenerList listeners;

    public void addValueListener(JCValueListener listener) {
        listeners = JCListenerList.add(listeners, listener);
    }

    public void removeValueListener(JCValueListener listener) {
        listeners = JCListenerList.remove(listeners, listener);
    }

    public void setValue(Object value) {
        JCValueEvent event = new JCValueEvent(this, this.value, value);
        for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
            ((JCValueListener) e.nextElement()).valueChanging(event);
        }
        if (!event.getAllowChange() || event.getNewValue() == event.getOldValue()) {
            return;
        }
        this.value = event.getNewValue();
        for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
            ((JCValueListener) e.nextElement()).valueChanged(event);
        }
    }

    public Object getValue() {
        return value;
    }
}
