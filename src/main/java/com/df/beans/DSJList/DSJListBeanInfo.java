/*
 * JavaBeans descriptor for DSJList that declares no properties of its own, offers a colour 32x32
 * palette icon and adds the bean info of the superclass.
 */
package com.df.beans.DSJList;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJListBeanInfo extends SimpleBeanInfo
{
  //the class described by this bean info, looked up once and cached
  Class beanClass = DSJListBeanInfo.beanClassCache == null ? (DSJListBeanInfo.beanClassCache = classForName("com.df.beans.DSJList.DSJList")) : DSJListBeanInfo.beanClassCache;

  //the filenames for the little icon images
  //注设计小图标名称
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSJList.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  static Class beanClassCache;

  public DSJListBeanInfo() {
  }
  /**
   * An empty array, unlike null, stops automatic property analysis for this class, so the
   * properties seen come from the superclass info that getAdditionalBeanInfo returns.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
	PropertyDescriptor[] pds = new PropertyDescriptor[]{};
	return pds;
	}
  /**
   * Returns an image only for the colour 32x32 kind, since the other file names are never set.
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
     * Merges the introspected superclass info. On failure the error is printed and null is
     * returned.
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
   * Turns a missing class into NoClassDefFoundError, raised from the beanClass field initializer.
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
