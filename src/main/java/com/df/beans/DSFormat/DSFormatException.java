/*
 * Unchecked exception carrying a message, with fire as a one-call way to throw it.
 */
package com.df.beans.DSFormat;


public class DSFormatException extends RuntimeException {
    public DSFormatException(String error) {
        super(error);
    }
    public static final void fire(String error) throws DSFormatException {
     throw new DSFormatException(error);
    }
}
