/*
 * Stand-in for JClass's JCVectorDataSource, an outside library that cannot be had.
 * The vector table data of AbstractVectorDataSource, ready to use.
 */
package com.klg.jclass.table.data;

public class JCVectorDataSource extends AbstractVectorDataSource {
}
