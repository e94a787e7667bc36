package com.df.beans.DSDateChooser;

/**
 * Empty implementation so subclasses can override only what they need.
 */
public abstract class DateConfirmAdapter implements DateConfirmListener {
    /**
     * Invoked when a day button is clicked.
     */
    public void dayButtonClicked(DateConfirmEvent e) {}
}
