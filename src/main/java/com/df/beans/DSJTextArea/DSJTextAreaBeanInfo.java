/*
 * Describes the text area to JavaBeans tools. It lists four own properties and one colour icon,
 * and it adds the superclass's bean info for everything else. The bean class is loaded once by
 * name into a static field that all instances share.
 */
package com.df.beans.DSJTextArea;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJTextAreaBeanInfo extends SimpleBeanInfo
{
	/**
	 * Loads the class by name on first use and caches it in the static textAreaClass; static
	 * fields are set up before any instance, so the reference to the later declaration resolves.
	 */
	Class beanClass = (textAreaClass == null ? textAreaClass = loadClass("com.df.beans.DSJTextArea.DSJTextArea") : textAreaClass);
	String iconColor16x16Filename;
	String iconColor32x32Filename = "DSJTextArea.gif";
	String iconMono16x16Filename;
	String iconMono32x32Filename;
	
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor _colorBorder = new PropertyDescriptor("colorBorder", beanClass, "getcolorBorder", "setcolorBorder");
			PropertyDescriptor _lineLimit = new PropertyDescriptor("lineLimit", beanClass, "getLineLimit", "setLineLimit");
			// text has no getter here, so tools can set it but not read it through this
			// descriptor.
			PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, null, "setText");
			PropertyDescriptor _textLimit = new PropertyDescriptor("textLimit", beanClass, "getTextLimit", "setTextLimit");
			PropertyDescriptor[] pds = new PropertyDescriptor[] { _colorBorder, _lineLimit, _text, _textLimit };
			return pds;
		}
		catch(IntrospectionException ex)
    	{
    		ex.printStackTrace();
    		// A null result makes the introspector fall back to its own analysis of the class.
    		return null;
		}
	}
	
	/**
	 * Only the 32x32 colour icon has a file name, and loadImage looks it up relative to this
	 * class; the other kinds return null.
	 */
	public Image getIcon(int iconKind)
	{
		switch (iconKind)
		{
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
		default:
			return null;
		}
	}

	/**
	 * Adds the bean info of the direct superclass, JTextArea, so its inherited properties and
	 * events stay visible next to the four listed here.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		Class superclass = beanClass.getSuperclass();
		try
		{
			BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
			return new BeanInfo[] { superBeanInfo };
		}
		catch(IntrospectionException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
    
	static Class textAreaClass;
	/**
	 * Turns a missing class into an Error, so the failure surfaces as soon as a bean info instance
	 * is created.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
