/*
 * Stand-in for JClass's FieldParseException, an outside library that cannot be had.
 * Thrown by a validator's parse when the text is no value of its kind.
 */
package com.klg.jclass.field.validate;

public class FieldParseException extends Exception {

    public FieldParseException(String message) {
        super(message);
    }
}
