package com.df.beans.DSCalculator;

/**
 * Класс представляет один из распознанных паттернов,
 * а именно класс FormatPattern содержит в себе информацию по следующим полям
 * strFlags - флаги formatString
 * strTypePrefix - префикс паттерна (всё что до %)
 *	chType - Тип паттерна
 *	iWidth – ширина всего паттерна
 *	iPrecision – сколько отвести места после . под цифры
 */
class FormatPattern {
	String strFlags = "";
	
	String strTypePrefix = "";
	
	char chType = 'd';
	
	int iWidth = 10;
	
	int iPrecision = 0;
	
	public Object clone()
	{
		// This test is never true, since this is never null.
		if (this == null) 
			return null;
		// All fields are Strings or primitives, so copying them gives an independent copy.
		FormatPattern formatPattern = new FormatPattern();
		formatPattern.iWidth = iWidth;
		formatPattern.iPrecision = iPrecision;
		formatPattern.strFlags = strFlags;
		formatPattern.strTypePrefix = strTypePrefix;
		formatPattern.chType = chType;
		
		return formatPattern;
	}
}
