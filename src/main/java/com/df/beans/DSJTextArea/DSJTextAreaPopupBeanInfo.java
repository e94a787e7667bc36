/*
 * Describes DSJTextAreaPopup to JavaBeans builder tools. It loads the bean class once into a
 * static cache, lists ten hand-picked properties with explicit accessor names, offers one colour
 * icon and chains in the superclass's bean info. The property and superclass methods both read the
 * instance field beanClass, which is resolved when this object is constructed. A class that cannot
 * be found therefore surfaces as NoClassDefFoundError at construction, not inside those methods.
 */
package com.df.beans.DSJTextArea;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJTextAreaPopupBeanInfo extends SimpleBeanInfo {
  /**
   * Only the first instance loads the class by name; later instances reuse the static field.
   */
  Class beanClass = dsjTextAreaPopupClass == null ? dsjTextAreaPopupClass = loadClass("com.df.beans.DSJTextArea.DSJTextAreaPopup") : dsjTextAreaPopupClass;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSJTextAreaPopup.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  static Class dsjTextAreaPopupClass;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
    	 // Each descriptor names its getter and setter explicitly. Any name without a matching
    	 // public method throws IntrospectionException, which abandons the whole array and goes to
    	 // the catch.
    	 PropertyDescriptor _colorBorder = new PropertyDescriptor("colorBorder", beanClass, "getcolorBorder", "setcolorBorder");
    	 PropertyDescriptor _colorDropButton = new PropertyDescriptor("colorDropButton", beanClass, "getcolorDropButton", "setcolorDropButton");
      PropertyDescriptor _colorEditor = new PropertyDescriptor("colorEditor", beanClass, "getcolorEditor", "setcolorEditor");
      // A null getter makes enabled write-only here, and the null setter below makes
      // focusTraversable read-only.
      PropertyDescriptor _enabled = new PropertyDescriptor("enabled", beanClass, null, "setEnabled");
      PropertyDescriptor _FKeyMask = new PropertyDescriptor("FKeyMask", beanClass, "getFKeyMask", "setFKeyMask");
      PropertyDescriptor _focusTraversable = new PropertyDescriptor("focusTraversable", beanClass, "isFocusTraversable", null);
      PropertyDescriptor _font = new PropertyDescriptor("font", beanClass, "getFont", "setFont");
      PropertyDescriptor _lineLimit = new PropertyDescriptor("lineLimit", beanClass, "getLineLimit", "setLineLimit");
      PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, "getText", "setText");
      PropertyDescriptor _textLimit = new PropertyDescriptor("textLimit", beanClass, "getTextLimit", "setTextLimit");
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
      	_colorBorder,_colorDropButton,_colorEditor, _enabled, _FKeyMask, _focusTraversable, _font, _lineLimit, _text, _textLimit };
      return pds;
    } catch (IntrospectionException ex) {
      ex.printStackTrace();
      // Returning null tells the Introspector to fall back to automatic analysis of the bean's
      // properties.
      return null;
    }
  }
  
  
  /**
   * Only the 32x32 colour kind has a file name, so it is the sole kind that can yield an image.
   * loadImage reads it as a resource relative to this class, and every other kind returns null.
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
  
  /**
   * Chaining the superclass's bean info lets builders also see the properties and events it
   * declares. If the superclass cannot be introspected, null is returned.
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
   * Converts the checked ClassNotFoundException into an unchecked error, so the method can be
   * called from a field initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
