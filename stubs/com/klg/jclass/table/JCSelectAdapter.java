/*
 * Stand-in for JClass's JCSelectAdapter, an outside library that cannot be had.
 * An empty JCSelectListener to extend.
 */
package com.klg.jclass.table;

public abstract class JCSelectAdapter implements JCSelectListener {

    public void afterSelect(JCSelectEvent e) {
    }
}
