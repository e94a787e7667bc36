/*
 * Stand-in for JClass's JCTraverseCellAdapter, an outside library that cannot be had.
 * An empty JCTraverseCellListener to extend.
 */
package com.klg.jclass.table;

public abstract class JCTraverseCellAdapter implements JCTraverseCellListener {

    public void afterTraverseCell(JCTraverseCellEvent e) {
    }
}
