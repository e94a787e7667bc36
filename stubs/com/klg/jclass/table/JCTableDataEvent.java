/*
 * Stand-in for JClass's JCTableDataEvent, an outside library that cannot be had.
 * A change in a table model.
 */
package com.klg.jclass.table;

import java.util.EventObject;

public class JCTableDataEvent extends EventObject {

    public JCTableDataEvent(Object source) {
        super(source);
    }
}
