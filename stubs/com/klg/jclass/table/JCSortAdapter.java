/*
 * Stand-in for JClass's JCSortAdapter, an outside library that cannot be had.
 * An empty JCSortListener to extend.
 */
package com.klg.jclass.table;

public abstract class JCSortAdapter implements JCSortListener {

    public void sort(JCSortEvent e) {
    }
}
