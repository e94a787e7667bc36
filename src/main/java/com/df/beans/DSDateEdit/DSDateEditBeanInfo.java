/*
 * Bean descriptor for DSDateEdit that resolves the bean class lazily and exposes six properties.
 * Two of them can be set, and four are read-only. Icons come from the filename fields, and the
 * superclass's bean info is attached so inherited properties also appear.
 */
package com.df.beans.DSDateEdit;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSDateEditBeanInfo extends SimpleBeanInfo {

	/**
	 * Class cache shared by all instances, so Class.forName runs only while it is still null.
	 */
	static Class dsDateEditClass;

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			// A missing DSDateEdit becomes an Error, so the field initializer does not need a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Resolved when each instance is created, and reused from the static cache after the first
	 * lookup.
	 */
	Class beanClass = (dsDateEditClass == null ? (dsDateEditClass = classForName("com.df.beans.DSDateEdit.DSDateEdit"))
			: dsDateEditClass);

	String iconColor16x16Filename;

	String iconColor32x32Filename;

	String iconMono16x16Filename;

	String iconMono32x32Filename;

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor _dateType = new PropertyDescriptor("dateType",
					beanClass, "getDateType", "setDateType");
			PropertyDescriptor _dateValue = new PropertyDescriptor("dateValue",
					beanClass, "getDateValue", "setDateValue");
			// The null write method makes dateValueCorrect, day, month and year read-only.
			PropertyDescriptor _dateValueCorrect = new PropertyDescriptor(
					"dateValueCorrect", beanClass, "isDateValueCorrect", null);
			PropertyDescriptor _day = new PropertyDescriptor("day", beanClass,
					"getDay", null);
			PropertyDescriptor _month = new PropertyDescriptor("month",
					beanClass, "getMonth", null);
			PropertyDescriptor _year = new PropertyDescriptor("year",
					beanClass, "getYear", null);
			PropertyDescriptor pds[] = {_dateType,_dateValue,_dateValueCorrect,_day,_month,_year};
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			// On an introspection failure, the trace is printed and null is returned in place of a
			// descriptor array.
			return null;
		}
	}

	/**
	 * A kind gets an image only when its filename field is non-null; unknown kinds also fall
	 * through to null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
					: null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
					: null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
					: null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
					: null;
		}
		return null;
	}

	public DSDateEditBeanInfo() {
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		Class superclass = beanClass.getSuperclass();
		try {
			// Introspects DSDateEdit's superclass so that its properties are added to the ones
			// listed here.
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] { superBeanInfo };
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
