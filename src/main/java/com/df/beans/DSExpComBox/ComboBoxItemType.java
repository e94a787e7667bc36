/*
 * Combo box entry holding a display string and a paired value string; toString returns the first,
 * so that is what list views show.
 */
package com.df.beans.DSExpComBox;

/*
 * ComboBoxItemType 
 * 保存两个字符串的组合框项
 */

public class ComboBoxItemType {
	public String firstString = null;
  	public String secondString = null;
  
	/**
	 * 两个参数的时候，第一个是显示值，第二个是数值
	 */
	public ComboBoxItemType(String strFirst, String strSecond) {
		firstString = strFirst;
		secondString = strSecond;
	}


	public ComboBoxItemType(){
	}
	
	public void setFirstValue(String strFirst){
		firstString = strFirst;
	}

	public void setSecondValue(String strSecond){
		secondString = strSecond;
	}

	public String getFirstValue(){
		return firstString;
	}
		
	public String getSecondValue(){
		return secondString;
	}
	
	/**
	 * Returns null when the first value was never set.
	 */
	public String toString() {
		return firstString;
	}
}
