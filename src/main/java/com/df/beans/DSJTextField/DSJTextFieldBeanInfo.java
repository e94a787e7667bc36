/*
 * Describes DSJTextField to JavaBeans builder tools. It offers three properties, the FKey and
 * DataEnter event sets, one colour icon, and JTextField's own bean info chained in. The bean and
 * listener classes are loaded by name once into static fields and then reused.
 */
package com.df.beans.DSJTextField;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJTextFieldBeanInfo extends SimpleBeanInfo {
  /**
   * Only the first instance loads the class; later instances reuse the static field.
   */
  Class beanClass = dsjTextFieldClass == null ? dsjTextFieldClass = loadClass("com.df.beans.DSJTextField.DSJTextField") : dsjTextFieldClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSJTextField.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  static Class dsjTextFieldClass;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
    	 // Only these three properties are listed here; JTextField's properties come through
    	 // getAdditionalBeanInfo. If any accessor is missing, null is returned and the
    	 // Introspector falls back to automatic analysis.
    	 PropertyDescriptor _colorBorder = new PropertyDescriptor("colorBorder", beanClass, "getcolorBorder", "setcolorBorder");
    	 PropertyDescriptor _FKeyMask = new PropertyDescriptor("FKeyMask", beanClass, "getFKeyMask", "setFKeyMask");
      PropertyDescriptor _textLimit = new PropertyDescriptor("textLimit", beanClass, "getTextLimit", "setTextLimit");
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
      	_colorBorder,_FKeyMask, _textLimit };
      return pds;
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  	static Class fKeyListenerClass;
	static Class dataEnterListenerClass;
	/**
	 * From each event set name, EventSetDescriptor derives the add and remove methods:
	 * addFKeyListener and removeFKeyListener, then addDataEnterListener and
	 * removeDataEnterListener. DSJTextField declares all four, and the last argument names the
	 * single listener method. If construction fails, null is returned.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			EventSetDescriptor FKey;
			FKey = new EventSetDescriptor
				(  beanClass,
					"FKey",
					fKeyListenerClass == null ? fKeyListenerClass = loadClass("com.df.beans.Event.FKeyListener") : fKeyListenerClass,
					"FKey");
			FKey.setShortDescription ("FKey");
			EventSetDescriptor DataEnter;
			DataEnter = new EventSetDescriptor
				(  beanClass,
					"DataEnter",
					dataEnterListenerClass == null ? dataEnterListenerClass = loadClass("com.df.beans.Event.DataEnterListener") : dataEnterListenerClass,
					"DataEnter");
			DataEnter.setShortDescription ("DataEnter");
			EventSetDescriptor[] eventDescriptor = { FKey, DataEnter  };
			return eventDescriptor;
		} catch ( IntrospectionException e ) {
			e.printStackTrace ();
		}
		return null;
	
	}
  
  /**
   * Only the 32x32 colour kind has a file name, so it alone can return an image, loaded as a
   * resource beside this class.
   */
  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        return iconColor16x16Filename != null
                ? loadImage(iconColor16x16Filename) : null;

      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null
                ? loadImage(iconColor32x32Filename) : null;

      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null
                ? loadImage(iconMono16x16Filename) : null;

      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null
                ? loadImage(iconMono32x32Filename) : null;

      default:
        return null;
    }
  }
  
  public BeanInfo[] getAdditionalBeanInfo() {
    // The superclass here is JTextField, so its standard properties and events are added alongside
    // those above.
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
   * Turns ClassNotFoundException into an unchecked error, so it can be used inside field
   * initializers and conditional expressions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
