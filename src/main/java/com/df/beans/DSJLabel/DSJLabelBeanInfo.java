/*
 * JavaBeans descriptor for DSJLabel that publishes colorLine and isDrawLine through the
 * getcolorLine/setcolorLine and getIsDrawLine/setIsDrawLine accessors. It also supplies a colour
 * 32x32 palette icon and adds the full bean info of the superclass.
 */
package com.df.beans.DSJLabel;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJLabelBeanInfo extends SimpleBeanInfo
{
  //the class described by this bean info, looked up once and cached
  Class beanClass = DSJLabelBeanInfo.beanClassCache == null ? (DSJLabelBeanInfo.beanClassCache = classForName("com.df.beans.DSJLabel.DSJLabel")) : DSJLabelBeanInfo.beanClassCache;

  //the filenames for the little icon images
  //注设计小图标名称
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSJLabel.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  static Class beanClassCache;
/**
 * Each descriptor binds a property name to the named accessor methods. If one cannot be found, the
 * error is printed and null is returned, which lets the Introspector fall back to automatic
 * analysis.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor _colorLine = new PropertyDescriptor("colorLine", beanClass, "getcolorLine", "setcolorLine");
		PropertyDescriptor _isDrawLine = new PropertyDescriptor("isDrawLine", beanClass, "getIsDrawLine", "setIsDrawLine");

		PropertyDescriptor[] pds = new PropertyDescriptor[]
			{
			_colorLine,
			_isDrawLine
			};
		return pds;
		} 
	catch (IntrospectionException ex) 
		{
		ex.printStackTrace();
		return null;
		}
	}
  /**
   * Only the colour 32x32 entry has a file name, so every other kind, and any unknown kind,
   * returns null. loadImage resolves the name as a resource next to this class.
   */
  public Image getIcon(int iconKind) {
    switch(iconKind) {
      case BeanInfo.ICON_COLOR_16x16: return iconColor16x16Filename != null ?
          loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32: return iconColor32x32Filename != null ?
          loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16: return iconMono16x16Filename != null ?
          loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32: return iconMono32x32Filename != null ?
          loadImage(iconMono32x32Filename) : null;
    }
	return null;
  }
    /**
     * Introspects the superclass so its properties, events and methods are merged in. A failure is
     * printed and yields null.
     */
    public BeanInfo[] getAdditionalBeanInfo()
	{
	Class superclass = beanClass.getSuperclass();
	try 
		{
		BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
		return new BeanInfo[] { superBeanInfo };
		}
  	catch (IntrospectionException ex) 
		{
		ex.printStackTrace();
	  	return null;
		}
	}
  /**
   * A missing class becomes an unchecked NoClassDefFoundError, so the failure surfaces while the
   * beanClass field initializer runs.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
