/*
 * Stand-in for JClass's JCInvalidInfo, an outside library that cannot be had.
 * How a field handles an invalid entry: whether it beeps, its policy, and the colours it shows
 * while invalid.
 */
package com.klg.jclass.field;

import java.awt.Color;

public class JCInvalidInfo {
    /** Show the field as invalid. */
    public static final int SHOW_INVALID = 1;
    /** Restore the validator's default value. */
    public static final int RESTORE_DEFAULT = 2;
    /** Restore the last valid value. */
    public static final int RESTORE_PREVIOUS = 3;
    /** Clear the value to null. */
    public static final int CLEAR_FIELD = 4;

    protected boolean beepOnInvalid;
    protected int invalidPolicy;
    protected Color invalidForeground;
    protected Color invalidBackground;

    public JCInvalidInfo(boolean beepOnInvalid, int invalidPolicy, Color invalidForeground, Color invalidBackground) {
        this.beepOnInvalid = beepOnInvalid;
        this.invalidPolicy = invalidPolicy;
        this.invalidForeground = invalidForeground;
        this.invalidBackground = invalidBackground;
    }

    public boolean getBeepOnInvalid() {
        return beepOnInvalid;
    }

    public int getInvalidPolicy() {
        return invalidPolicy;
    }

    public void setInvalidPolicy(int invalidPolicy) {
        this.invalidPolicy = invalidPolicy;
    }

    public Color getInvalidForeground() {
        return invalidForeground;
    }

    public Color getInvalidBackground() {
        return invalidBackground;
    }
}
