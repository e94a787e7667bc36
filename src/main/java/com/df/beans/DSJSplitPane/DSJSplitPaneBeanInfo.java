/*
 * Describes DSJSplitPane to JavaBeans introspection: it declares no properties of its own,
 * supplies a 32x32 colour icon, and lists the BeanInfo of DSJSplitPane's direct superclass as
 * additional info.
 */
package com.df.beans.DSJSplitPane;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJSplitPaneBeanInfo extends SimpleBeanInfo {
	Class beanClass = DSJSplitPane.class;
	String iconColor16x16Filename;
	String iconColor32x32Filename = "JSplitPane.gif";
	String iconMono16x16Filename;
	String iconMono32x32Filename;

	public DSJSplitPaneBeanInfo() {
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// An empty array, unlike null, tells the Introspector that this class declares no
		// properties of its own.
		PropertyDescriptor[] pds = new PropertyDescriptor[] {
		};
		return pds;
	}

	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			// Only the 32x32 colour kind has a filename; every other kind, known or unknown,
			// returns null.
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		}
		return null;
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		Class superclass = beanClass.getSuperclass();
		try {
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] {
				superBeanInfo
			};
		} catch (IntrospectionException ex) {
			// On failure the stack trace is printed and null is returned, meaning no additional
			// BeanInfo.
			ex.printStackTrace();
			return null;
		}
	}
}
