/*
 * Stand-in for JClass's CellStyleModel, an outside library that cannot be had.
 * The look and behaviour of a group of cells; whether they can be edited and traversed to.
 */
package com.klg.jclass.table;

public interface CellStyleModel {

    boolean isEditable();

    boolean isTraversable();
}
