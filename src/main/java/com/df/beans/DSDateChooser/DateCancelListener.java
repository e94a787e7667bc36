package com.df.beans.DSDateChooser;

import java.util.EventListener;

/**
 * 日期选择取消事件监听器
 */
public interface DateCancelListener extends EventListener {
    /**
     * Invoked when date chooser cancel. 
     */
    public void dateChooserCancel(DateCancelEvent e);
}
