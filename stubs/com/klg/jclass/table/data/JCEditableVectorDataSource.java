/*
 * Stand-in for JClass's JCEditableVectorDataSource, an outside library that cannot be had.
 * Vector table data that the table edits; the values are written with setTableDataItem.
 */
package com.klg.jclass.table.data;

public class JCEditableVectorDataSource extends JCVectorDataSource {
}
