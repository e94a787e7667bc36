/*
 * Describes DSFreeNumberEdit to bean tools: an explicit property list, one color icon, and the
 * superclass's BeanInfo as additional information.
 */
package com.df.beans.DSFreeNumberEdit;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSFreeNumberEditBeanInfo extends SimpleBeanInfo {
/**
 * Class used by every descriptor and as the start point for the superclass lookup.
 */
Class beanClass = com.df.beans.DSFreeNumberEdit.DSFreeNumberEdit.class;
String iconColor16x16Filename;
String iconColor32x32Filename = "DSFreeNumberEdit.gif";
String iconMono16x16Filename;
String iconMono32x32Filename;


/**
 * A descriptor with a null getter is write-only and one with a null setter read-only; if any named
 * method is missing, IntrospectionException is thrown and null is returned, which tells the
 * Introspector to fall back to reflection.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
try {
	PropertyDescriptor _DMaxValue = new PropertyDescriptor ( "DMaxValue", beanClass, "getDMaxValue", "setDMaxValue" );
	PropertyDescriptor _DMinValue = new PropertyDescriptor ( "DMinValue", beanClass, "getDMinValue", "setDMinValue" );
	PropertyDescriptor _m_blCommas = new PropertyDescriptor ( "m_blCommas", beanClass, "getM_blCommas", "setM_blCommas" );
	PropertyDescriptor _decimalMax = new PropertyDescriptor ( "decimalMax", beanClass, "getDecimalMax", "setDecimalMax" );
	PropertyDescriptor _minValue = new PropertyDescriptor ( "minValue", beanClass, "getMinValue", "setMinValue" );
	PropertyDescriptor _text = new PropertyDescriptor ( "text", beanClass, null, "setText" );
	PropertyDescriptor _value = new PropertyDescriptor ( "value", beanClass, null, "setValue" );
	PropertyDescriptor _valueDouble = new PropertyDescriptor ( "valueDouble", beanClass, "getValueDouble", null );
	PropertyDescriptor _valueFloat = new PropertyDescriptor ( "valueFloat", beanClass, "getValueFloat", null );
	PropertyDescriptor _valueInt = new PropertyDescriptor ( "valueInt", beanClass, "getValueInt", null );
	PropertyDescriptor _valueLegal = new PropertyDescriptor ( "valueLegal", beanClass, "isValueLegal", null );
	PropertyDescriptor _valueLong = new PropertyDescriptor ( "valueLong", beanClass, "getValueLong", null );
	PropertyDescriptor _valueString = new PropertyDescriptor ( "valueString", beanClass, "getValueString", "setValueString" );

	PropertyDescriptor[] pds = new PropertyDescriptor[] {
		_DMaxValue,
		_DMinValue,
		_m_blCommas,
		_decimalMax,
		_minValue,
		_text,
		_value,
		_value,
		_value,
		_value,
		_valueDouble,
		_valueFloat,
		_valueInt,
		_valueLegal,
		_valueLong,
		_valueString,
	};
	return pds;
} catch (IntrospectionException ex) {
	ex.printStackTrace();
	return null;
	}
}
/**
 * Only the 32x32 color icon has a file name, so the other three kinds return null; loadImage
 * resolves the name as a resource next to this class.
 */
public Image getIcon(int iconKind) {
switch ( iconKind ) {
   case ICON_COLOR_16x16:
      return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
   case ICON_COLOR_32x32:
      return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
   case ICON_MONO_16x16:
      return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
   case ICON_MONO_32x32:
      return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
}
return null;
}
/**
 * Adds the superclass's BeanInfo so its properties are merged with the list above; on failure null
 * is returned and only this class's info is used.
 */
public BeanInfo[] getAdditionalBeanInfo(){
	Class superclass = beanClass.getSuperclass();
	try {
		BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
		return new BeanInfo[] {superBeanInfo};
	} catch (IntrospectionException ex) {
	   ex.printStackTrace();
	   return null;
	}
}
}
