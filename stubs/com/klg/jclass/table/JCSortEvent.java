/*
 * Stand-in for JClass's JCSortEvent, an outside library that cannot be had.
 * Sent after a table has sorted its rows by a column.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public class JCSortEvent extends EventObject {

    public JCSortEvent(Object source) {
        super(source);
    }
}
