/*
 * Describes DSTextSpin to JavaBeans introspection. It lists six properties with their accessor
 * method names, supplies a 32x32 color icon, and adds the superclass's bean info.
 */
package com.df.beans.DSTextSpin;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSTextSpinBeanInfo extends SimpleBeanInfo {

  Class beanClass = DSTextSpin.class;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSTextSpin.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * focusTraversable is read-only, with a null setter. Each accessor name must match a public
   * method of DSTextSpin; if any does not, the IntrospectionException is printed and null is
   * returned, which tells the Introspector to fall back to automatic analysis.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _colorDropButton = new PropertyDescriptor("colorDropButton", beanClass, "getcolorDropButton", "setcolorDropButton");
      PropertyDescriptor _colorEditor = new PropertyDescriptor("colorEditor", beanClass, "getcolorEditor", "setcolorEditor");
      PropertyDescriptor _curTextItemIdx = new PropertyDescriptor("curTextItemIdx", beanClass, "getCurTextItemIdx", "setCurTextItemIdx");
      PropertyDescriptor _focusTraversable = new PropertyDescriptor("focusTraversable", beanClass, "isFocusTraversable", null);
      PropertyDescriptor _font = new PropertyDescriptor("font", beanClass, "getFont", "setFont");
      PropertyDescriptor _textArray = new PropertyDescriptor("textArray", beanClass, "getTextArray", "setTextArray");
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _colorDropButton, _colorEditor, _curTextItemIdx, _focusTraversable, _font, _textArray};
      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Only the 32x32 color icon has a file name, so every other kind returns null. loadImage
   * resolves that name as a resource relative to this class.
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
      default:
        return null;
    }
  }

  /**
   * Lets the Introspector merge in what is described for the superclass. On failure it prints the
   * error and returns null.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] {superBeanInfo};
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
