/*
 * Stand-in for Borland DataExpress's Variant, an outside library that cannot be had.
 * A value holder of a type code; this project only uses the STRING type and getString().
 */
package com.borland.dx.dataset;

public class Variant implements java.io.Serializable {
    public static final int STRING = 16;

    private final String string;

    public Variant(String value) {
        string = value;
    }

    public String getString() {
        return string;
    }
}
