package com.df.beans.DSDateChooser;

import java.util.EventListener;

/**
 * 日期选择确认事件监听器
 */
public interface DateConfirmListener extends EventListener {
    /**
     * Invoked when a day button is clicked.
     */
    public void dayButtonClicked(DateConfirmEvent e);
}
