/*
 * Describes DSSpin to bean tools: a fixed list of properties mapped to DSSpin's accessors, one
 * DataEnter event set, a 32x32 colour icon, and the superclass's bean info merged in. The bean
 * class and the listener class are each resolved by name once and cached in static fields through
 * classForName, which turns a missing class into NoClassDefFoundError.
 */
package com.df.beans.DSSpin;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSSpinBeanInfo extends SimpleBeanInfo
{
  /**
   * The static cache is filled by the first instance, so later instances reuse the same Class
   * object.
   */
  Class beanClass = DSSpinBeanInfo.beanClassCache==null?DSSpinBeanInfo.beanClassCache=
  			classForName("com.df.beans.DSSpin.DSSpin"):DSSpinBeanInfo.beanClassCache;

  String iconColor16x16Filename;
  /**
   * Only the 32x32 colour icon has a file name; getIcon returns null for the other three kinds.
   */
  String iconColor32x32Filename = "DSSpin.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;

 
  static Class beanClassCache;
  static Class dataEnterListenerClassCache;

  /**
   * Each descriptor names its read and write methods. A null name makes the property write-only
   * (enabled, value) or read-only (focusTraversable and the valueXxx getters). If any accessor
   * cannot be found, the whole array is abandoned and null is returned, which makes the
   * Introspector fall back to reflection.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _blCommas = new PropertyDescriptor("blCommas", beanClass, "getBlCommas", "setBlCommas");
      PropertyDescriptor _colorDropButton = new PropertyDescriptor("colorDropButton", beanClass, "getcolorDropButton", "setcolorDropButton");
      PropertyDescriptor _colorEditor = new PropertyDescriptor("colorEditor", beanClass, "getcolorEditor", "setcolorEditor");
      PropertyDescriptor _decimals = new PropertyDescriptor("decimals", beanClass, "getDecimals", "setDecimals");
      PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, null, "setEnabled");
      PropertyDescriptor _focusTraversable = new PropertyDescriptor("focusTraversable", beanClass, "isFocusTraversable", null);
      PropertyDescriptor _font = new PropertyDescriptor("font", beanClass, "getFont", "setFont");
      PropertyDescriptor _max = new PropertyDescriptor("max", beanClass, "getMax", "setMax");
      PropertyDescriptor _min = new PropertyDescriptor("min", beanClass, "getMin", "setMin");
      PropertyDescriptor _spinButtonStable = new PropertyDescriptor("spinButtonStable", beanClass, "isSpinButtonStable", "setSpinButtonStable");
      PropertyDescriptor _step = new PropertyDescriptor("step", beanClass, "getStep", "setStep");
      PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, "getText", "setText");
      PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, null, "setValue");
      PropertyDescriptor _valueDouble = new PropertyDescriptor("valueDouble", beanClass, "getValueDouble", null);
      PropertyDescriptor _valueFloat = new PropertyDescriptor("valueFloat", beanClass, "getValueFloat", null);
      PropertyDescriptor _valueInt = new PropertyDescriptor("valueInt", beanClass, "getValueInt", null);
      PropertyDescriptor _valueLong = new PropertyDescriptor("valueLong", beanClass, "getValueLong", null);
      PropertyDescriptor _valueString = new PropertyDescriptor("valueString", beanClass, "getValueString", "setValueString");
      
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
        _blCommas, _colorDropButton, _colorEditor, _decimals, _enabled, _focusTraversable, _font,
        _max, _min, _spinButtonStable, _step, _text,
        _value, _valueDouble, _valueFloat, _valueInt, _valueLong, _valueString,
      };
      return pds;
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * loadImage resolves the name as a resource relative to this class; unknown kinds also yield
   * null.
   */
  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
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

  /**
   * Hands the Introspector the superclass's bean info, so inherited properties and events are
   * merged with those declared here.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * The DataEnter set requires DSSpin to expose addDataEnterListener and removeDataEnterListener,
   * and the listener interface to have a DataEnter method; DSSpin forwards both registrations to
   * its editor.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      EventSetDescriptor DataEnter = new EventSetDescriptor(
      				  beanClass, "DataEnter", 
      				  dataEnterListenerClassCache==null?
      				  dataEnterListenerClassCache=classForName("com.df.beans.Event.DataEnterListener"):dataEnterListenerClassCache, "DataEnter"); 
      DataEnter.setShortDescription("DataEnter"); 
      EventSetDescriptor[] eventDescriptor = new EventSetDescriptor[] { DataEnter};
      return eventDescriptor;
    } catch (IntrospectionException e) { 
      e.printStackTrace(); 
      return null; 
    } 
  }
  
  /**
   * Converting the checked exception lets this lookup sit inside field initializers and
   * conditional expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
