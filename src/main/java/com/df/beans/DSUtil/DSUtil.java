package com.df.beans.DSUtil;

import com.df.beans.DSFormat.DSFormat;

import java.util.Calendar;
import java.util.Date;

// static class		日期时间处理类
public class DSUtil
{
	/**
	 * Input must start with YYYYMMDD; any trailing HHMMSS is ignored and the time is midnight,
	 * e.g. "20240131" gives year 124, month 0, day 31 to the deprecated constructor.
	 */
	public static Date readToDate(String str)	// 取得日期|时间
	{									// 统一格式：str="YYYYMMDD[HHMMSS]"
		// Date ( int year , int month , int date , int hrs , int min ) 
		String strYear = str.substring(0,4);
		String strMonth = str.substring(4,6);
		String strDate = str.substring(6,8);
		int nYear = Integer.parseInt(strYear) - 1900;
		int nMonth = Integer.parseInt(strMonth) - 1;
		int nDate = Integer.parseInt(strDate);
		Date d = new Date(nYear, nMonth, nDate);
		return d;
	}
	/**
	 * Unlike readToDate the year is passed as is; the time of day is kept from
	 * Calendar.getInstance(), so it is not midnight.
	 */
	public static Calendar readToCalendar(String str) // 取得日期|时间
	{									// 统一格式：str="YYYYMMDD[HHMMSS]"
		String strYear = str.substring(0,4);
		String strMonth = str.substring(4,6);
		String strDate = str.substring(6,8);
		int nYear = Integer.parseInt(strYear);
		int nMonth = Integer.parseInt(strMonth) - 1;
		int nDate = Integer.parseInt(strDate);
		Calendar c = Calendar.getInstance();
		c.set(nYear, nMonth, nDate);
		return c;
    }	
	public static String formatDate(Date d)			// 将指定日期|时间变成8字串
	{									// 统一格式：return= str="YYYYMMDD"
		Object[] obj = new Object[3];
		// getYear and getMonth are 1900-based and 0-based, so they are shifted back to the
		// "YYYYMMDD" form.
		obj[0] = new Integer(d.getYear()+1900);
		obj[1] = new Integer(d.getMonth()+1);
		obj[2] = new Integer(d.getDate());
		return new DSFormat().format("%04d%02d%02d", obj);
	}
	public static String formatCalendar(Calendar c) // 将指定日期|时间变成8字串
	{									// 统一格式：return= str="YYYYMMDD"
		Object[] obj = new Object[3];
		obj[0] = new Integer(c.get(Calendar.YEAR));
		obj[1] = new Integer(c.get(Calendar.MONTH)+1);
		obj[2] = new Integer(c.get(Calendar.DATE));
		return new DSFormat().format("%04d%02d%02d", obj);
	}
	public static String moveDate(String strDate,	// 移动指定日期 nDays 天
		int nDays)										
	{										// 1,000 * 60 * 60 * 24 = 86,400,000 毫秒					
		Date d = readToDate(strDate);		// 一天有 86,400,000 毫秒
		// Moving by calendar days keeps midnight; fixed 24-hour steps would land on another date
		// across a daylight-saving shift.
		d.setDate(d.getDate() + nDays);
		return formatDate(d);
	}
	public static String getToday()			// 返回当地的today
	{
		return formatCalendar(Calendar.getInstance());
	}
	public static double formatDouble(double dValue, int nDecimal)
	{									// 统一按照指定的小数位精度处理
		// Rounds through text, e.g. 2.345 with nDecimal 1 is formatted to "2.3" and parsed back to
		// 2.3.
		String strValue = new DSFormat().format("%."+nDecimal+"f", new Double(dValue));
		return Double.parseDouble(strValue);
	}
}
