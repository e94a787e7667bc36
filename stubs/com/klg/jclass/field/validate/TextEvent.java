/*
 * Stand-in for JClass's TextEvent, an outside library that cannot be had.
 * A proposed change of a field's text, handed to the validator: an insert of text at
 * [start, end) or a delete of that range. The validator may refuse it or rewrite the text to
 * write and the position to write it at.
 */
package com.klg.jclass.field.validate;

public class TextEvent {
    protected String currentText;
    protected int start;
    protected int end;
    protected String text;
    protected boolean delete;
    protected boolean allowChange = true;

    public TextEvent(String currentText, int start, int end, String text, boolean delete) {
        this.currentText = currentText;
        this.start = start;
        this.end = end;
        this.text = text;
        this.delete = delete;
    }

    public String getCurrentText() {
        return currentText;
    }

    public int getStartPosition() {
        return start;
    }

    public void setStartPosition(int start) {
        this.start = start;
    }

    public int getEndPosition() {
        return end;
    }

    /** The text to write: the inserted text, or what a delete leaves in place. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isDelete() {
        return delete;
    }

    public boolean getAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allow) {
        allowChange = allow;
    }
}
