/*
 * Bean descriptor for DSJTree that declares no properties of its own, supplies a colour 32x32
 * icon, and hands introspection the superclass's BeanInfo so inherited JTree features remain
 * visible. The bean class is resolved once into the static dsJTreeClass cache.
 */
package com.df.beans.DSJTree;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJTreeBeanInfo extends SimpleBeanInfo
{
  /**
   * loadClass turns a missing class into NoClassDefFoundError, so creating this BeanInfo fails
   * outright if DSJTree cannot be loaded.
   */
  Class beanClass = dsJTreeClass == null ? (dsJTreeClass = loadClass ("com.df.beans.DSJTree.DSJTree")) : dsJTreeClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "JTree.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  static Class dsJTreeClass;

  public PropertyDescriptor[] getPropertyDescriptors ()
  {
      PropertyDescriptor[] pds = new PropertyDescriptor[0];
      return pds;
  }

  public Image getIcon(int iconKind)
  {
      switch ( iconKind )
      {
      case ICON_COLOR_16x16:
          return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
      case ICON_COLOR_32x32:
          // Only this icon kind has a file name; loadImage looks it up relative to this class, and
          // every other kind yields null.
          return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
      case ICON_MONO_16x16:
          return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
      case ICON_MONO_32x32:
          return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
      default:
          return null;
      }
  }
  
  public BeanInfo[] getAdditionalBeanInfo ()
  {
  	Class superclass = beanClass.getSuperclass() ;
  	try
    {
      BeanInfo superBeanInfo = Introspector.getBeanInfo (superclass) ;
      return new BeanInfo[] { superBeanInfo } ;
    }
    catch (IntrospectionException ex)
    {
      ex.printStackTrace() ;
      // Returning null means no superclass information is added.
      return null;
     }
  }
  
  static Class loadClass(String className)
  {
     try
     {
        return Class.forName(className);
     }
     catch (ClassNotFoundException e)
     {
     	throw new NoClassDefFoundError(e.getMessage());
    	}
   }
}
