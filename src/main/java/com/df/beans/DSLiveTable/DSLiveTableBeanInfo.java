/*
 * Bean descriptor for DSLiveTable listing ten editable properties with explicit accessor names, a
 * colour 32x32 icon, the superclass's BeanInfo and one event set, DSTableSelect. Both the bean
 * class and the listener interface are loaded once into static fields. Any IntrospectionException
 * is printed and turned into a null result, which leaves the introspector to analyse that part of
 * the bean automatically.
 */
package com.df.beans.DSLiveTable;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSLiveTableBeanInfo extends SimpleBeanInfo
{
  /**
   * Resolved once per JVM through the static cache; a missing class becomes NoClassDefFoundError
   * when this BeanInfo is created.
   */
  Class beanClass = dsLiveTableClass == null ? (dsLiveTableClass = loadClass ("com.df.beans.DSLiveTable.DSLiveTable")) : dsLiveTableClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSLiveTable.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  static Class dsTableSelectListenerClass;
  static Class dsLiveTableClass;

  public PropertyDescriptor[] getPropertyDescriptors ()
  {
    try
    {
      // Accessor names are given explicitly because they do not follow the usual casing, e.g.
      // getbackground rather than getBackground; if any named method is missing on DSLiveTable the
      // constructor throws and the whole array is replaced by null.
      PropertyDescriptor _background = new PropertyDescriptor ( "background", beanClass, "getbackground", "setbackground" );
      PropertyDescriptor _colorBorder = new PropertyDescriptor ( "colorBorder", beanClass, "getcolorBorder", "setcolorBorder" );
      PropertyDescriptor _colorRowsRepeat = new PropertyDescriptor ( "colorRowsRepeat", beanClass, "getcolorRowsRepeat", "setcolorRowsRepeat" );
      // A null read method makes dataSource, and the two font properties below, write-only.
      PropertyDescriptor _dataSource = new PropertyDescriptor ( "dataSource", beanClass, null, "setDataSource" );
      PropertyDescriptor _fontLabel = new PropertyDescriptor ( "fontLabel", beanClass, null, "setFontLabel" );
      PropertyDescriptor _fontLabelRow = new PropertyDescriptor ( "fontLabelRow", beanClass, null, "setFontLabelRow" );
      PropertyDescriptor _isEnableDeleteInsertItem = new PropertyDescriptor ( "isEnableDeleteInsertItem", beanClass, "getIsEnableDeleteInsertItem", "setIsEnableDeleteInsertItem" );
      PropertyDescriptor _isEnableEdit = new PropertyDescriptor ( "isEnableEdit", beanClass, "getIsEnableEdit", "setIsEnableEdit" );
      PropertyDescriptor _lastFocusableComponent = new PropertyDescriptor ( "lastFocusableComponent", beanClass, "getlastFocusableComponent", "setlastFocusableComponent" );
      PropertyDescriptor _nextFocusableComponent = new PropertyDescriptor ( "nextFocusableComponent", beanClass, "getnextFocusableComponent", "setnextFocusableComponent" );
      
      PropertyDescriptor[] pds = new PropertyDescriptor[]
      {
  			_background,
  			_colorBorder,
  			_colorRowsRepeat,
  			_dataSource,
  			_fontLabel,
  			_fontLabelRow,
  			_isEnableDeleteInsertItem,
  			_isEnableEdit,
  			_lastFocusableComponent,
  			_nextFocusableComponent,
     };
      return pds;
    }
    catch ( IntrospectionException ex )
    {
      ex.printStackTrace();
      return null;
  }
}
  
  public Image getIcon(int iconKind)
  {
    switch (iconKind)
    {
      case ICON_COLOR_16x16:
      	return iconColor16x16Filename != null ? loadImage ( iconColor16x16Filename ) : null;
    case ICON_COLOR_32x32:
  		  // Only the colour 32x32 kind has a file, loaded relative to this class; other kinds
  		  // return null.
  		  return iconColor32x32Filename != null ? loadImage ( iconColor32x32Filename ) : null;
    case ICON_MONO_16x16:
      	return iconMono16x16Filename != null ? loadImage ( iconMono16x16Filename ) : null;
    case ICON_MONO_32x32:
  		  return iconMono32x32Filename != null ? loadImage ( iconMono32x32Filename ) : null;
    default:
      	return null;
    }
  }
  
  public BeanInfo[] getAdditionalBeanInfo ()
  {
  	// The superclass's BeanInfo is added so inherited properties and events are still reported
  	// alongside the ones declared here.
  	Class superclass = beanClass.getSuperclass() ;
  	try
    {
      BeanInfo superBeanInfo = Introspector.getBeanInfo (superclass) ;
      return new BeanInfo[] { superBeanInfo } ;
		}
  	catch (IntrospectionException ex)
    {
      ex.printStackTrace() ;
      return null;
     }
  }
  
  public EventSetDescriptor[] getEventSetDescriptors ()
  {
  	// With only an event set name given, the add and remove methods are looked up as
  	// addDSTableSelectListener and removeDSTableSelectListener.
  	try
    {
       	// Binds the listener interface's selected method as the event method; the bean must
       	// have matching add and remove listener methods or this throws.
       	EventSetDescriptor DSTableSelect = new EventSetDescriptor (beanClass, "DSTableSelect",
	       dsTableSelectListenerClass == null ? (dsTableSelectListenerClass = loadClass ("com.df.beans.Event.DSTableSelectListener")) : dsTableSelectListenerClass,
  	     "selected");//事件监听
    	  DSTableSelect.setShortDescription ("DSTableSelect");//事件简短描述

			EventSetDescriptor eventDescriptor[] = new EventSetDescriptor[]
			{
		   DSTableSelect
			};

    	return eventDescriptor;
  	}
    catch (IntrospectionException e)
    {
  		e.printStackTrace () ;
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
