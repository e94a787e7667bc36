/*
 * Stand-in for JClass's JCListenerList, an outside library that cannot be had.
 * An immutable list of listeners (plain Objects): add and remove return the list to keep, and a
 * null list is an empty one, so a listener can be added or removed while the list is walked.
 */
package com.klg.jclass.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;

public class JCListenerList implements java.io.Serializable {
    private final Object[] listeners;

    private JCListenerList(Object[] listeners) {
        this.listeners = listeners;
    }

    public static JCListenerList add(JCListenerList list, Object listener) {
        if (listener == null) {
            return list;
        }
        Object[] old = list == null ? new Object[0] : list.listeners;
        Object[] now = Arrays.copyOf(old, old.length + 1);
        now[old.length] = listener;
        return new JCListenerList(now);
    }

    public static JCListenerList remove(JCListenerList list, Object listener) {
        if (list == null) {
            return null;
        }
        int i = Arrays.asList(list.listeners).indexOf(listener);
        if (i < 0) {
            return list;
        }
        if (list.listeners.length == 1) {
            return null;
        }
        Object[] now = new Object[list.listeners.length - 1];
        System.arraycopy(list.listeners, 0, now, 0, i);
        System.arraycopy(list.listeners, i + 1, now, i, now.length - i);
        return new JCListenerList(now);
    }

    public static Enumeration elements(JCListenerList list) {
        return Collections.enumeration(list == null ? Collections.emptyList() : Arrays.asList(list.listeners));
    }
}
