/*
 * Stand-in for JClass's JCFieldComponent, an outside library that cannot be had.
 * Marks a component as a field bound to a value model and a validator.
 */
package com.klg.jclass.field;

public interface JCFieldComponent {
}
