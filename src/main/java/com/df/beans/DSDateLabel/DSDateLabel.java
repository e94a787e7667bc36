/*
 * Label that shows a date formatted by DSFormat while keeping the raw yyyymmdd value beside the
 * displayed text. setText and setDateValue store and format a value. setDateType reformats the
 * stored value, and resetDate puts back the placeholder value and shows what the format gives for
 * an empty string. getDateValue reads the displayed text to decide whether any date is shown at
 * all.
 */
package com.df.beans.DSDateLabel;

import com.df.beans.DSDateEdit.DSDateEdit;
import com.df.beans.DSFormat.DSFormat;
import com.df.beans.DSJLabel.DSJLabel;

/**
 * DSDateLabel
 *	1) 	日期标签。专用于显示日期格式。显示的日期
   		可由输入的yyyymm或yyyymmdd转换而来。内部用 yyyymmdd 
 		表示日期值，输入的yyyymm自动转换为yyyymmdd
 		形式存储。用<code>setDateValue()</code> 方法给出要显示 
  		的yyyymmdd或yyyymm
	2)	显示日期的格式由DateType给出。
   		<code>setDateType</code>设置显示的格式。用
   		dateType 给定，具体取值参考SQL格式化串
	3)	用<code>getDateValue()</code>可以取出设置的 yyyymmdd
   		内的yyyymm 或 yyyymmdd
*/
public class DSDateLabel extends DSJLabel{
	/**
	 * Raw date behind the displayed text; it starts as the placeholder, and resetDate sets it back
	 * to that.
	 */
	private String	m_strDateValue = DSDateEdit.NO_DATE_VALUE;
	private int		m_nDateType=DSDateEdit.YYYYMMDDCWWW;/*默认日期格式*/

	/**
	 * 设置标签文本，文本串直接取作时间值
	 *
	 * @param text 文本串
	 */
     public void setText(String text){ 
   	  // A null text is ignored; any other text is taken as a date value, so the label never shows
   	  // unformatted text.
   	  if( text != null ){
   		setDateValue(text);
   	  }
     }
	
	
	public DSDateLabel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		resetDate();
	}

	/**
	 * 设置日期值, 并按日期格式转换显示.<p>
	 * 参数可以为yyyymm或yyyymmdd。内部存储转换成yyyymmdd，存储的是完整日期
	 *
	 * @param strNewDateValue 要显示的日期值 yyyymmdd|yyyymm
	 */
	public void setDateValue(String strNewDateValue){
		// Six characters are taken as yyyymm and padded to the first of the month, e.g. "202403"
		// becomes "20240301". The argument must be non-null because length() is called on it.
		if( strNewDateValue.length()==6 )
			/*处理的是yyyymm型的日期*/
			strNewDateValue += "01";

		/*按格式化串的要求转换日期*/
		String strNewFormatDateValue =	DSFormat.format("%"+m_nDateType+"D",strNewDateValue);

		/*显示*/
		super.setText(strNewFormatDateValue);
		// Stored after the display is updated, so the raw value always matches the text just
		// shown.
		m_strDateValue = strNewDateValue;
	}

	/**
	 * 获取日期值 yyyymm 或 yyyymmdd。若没有设置值，返回空串。
	 *
	 * @return 标签显示的时间 yyyymm|yyyymmdd。若为空，返回空串。
	 */
	public String getDateValue(){
		boolean blFound = false;
		String strText = getText();
		// A shown text without a single digit is treated as "no date", whatever m_strDateValue
		// holds.
		for( int i=0;i<strText.length();i++ ){
			if( strText.charAt(i) >= '0' && strText.charAt(i) <= '9' ){
				blFound = true;
				break;
			}
		}

		// For month-only display types, only the year and month are returned, e.g. "20240301"
		// gives "202403"; other types return the full stored value.
		if( ! blFound )
			return "";
		else if( m_strDateValue!=null &&
				m_strDateValue.length() > 6 &&
				m_nDateType>=DSDateEdit.YYYY_MM_ &&
				m_nDateType<=DSDateEdit.YYYYMM )
			/*格式22~32只取yyyymm*/
			return m_strDateValue.substring(0,6);
		else
			return m_strDateValue;
	}

	/**
	 * 设置显示的格式，超出0~40范围的值被忽略。
	 */
	public void setDateType(int newDateType){
		// An out-of-range type is dropped before any state changes, so both the text and the type
		// stay as they were.
		if( newDateType<0 ||
				newDateType>DSDateEdit._MMDDYYYYCWWW )
			return;

		/*按格式化串的要求转换日期*/
		String strNewFormatDateValue =	DSFormat.format("%"+newDateType+"D",m_strDateValue);

		// The text is reformatted with the new type before the type is stored.
		super.setText(strNewFormatDateValue);
		m_nDateType = newDateType;
	}

	/**
	 * 获取当前的日期显示格式
	 */
	public int getDateType(){ return m_nDateType;}

	/**
	 * 清除日期。<p>
	 * 内部采用错误日期00000000，而不是空串，这是考虑到格式化可以在无日期情况下正常进行
	 */
	public void resetDate(){
		m_strDateValue = DSDateEdit.NO_DATE_VALUE;

		/*按格式化串的要求转换日期*/
		String strNewFormatDateValue =	DSFormat.format("%"+m_nDateType+"D","");

		// The empty string is formatted, not the stored placeholder, so getDateValue returns ""
		// when that output contains no digit.
		super.setText(strNewFormatDateValue);
	}
}
