package com.df.beans.DSDateChooser;

/**
 * 关于自定义日期类别的标志接口
 */
public interface DSSpecialDate {
	/**
	 * 如果需要将某一日绘制以不同于普通日的样式(譬如，节假日有色标识)
	 * 实现isSpecialDate方法，对给定的日期返回true或false
	 */
	public boolean isSpecialDate(int nYear, int nMonth, int nDay, int nDayOfWeek);
}
