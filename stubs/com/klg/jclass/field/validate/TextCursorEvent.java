/*
 * Stand-in for JClass's TextCursorEvent, an outside library that cannot be had.
 * A caret move in a field; the validator may set another new position.
 */
package com.klg.jclass.field.validate;

public class TextCursorEvent {
    protected int lastPosition;
    protected int newPosition;

    public TextCursorEvent(int lastPosition, int newPosition) {
        this.lastPosition = lastPosition;
        this.newPosition = newPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getNewPosition() {
        return newPosition;
    }

    public void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }
}
