/*
 * Stand-in for Borland JBCL's BlackBox, an outside library that cannot be had.
 * A marker interface.
 */
package com.borland.jbcl.util;

public interface BlackBox {
}
