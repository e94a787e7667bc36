/*
 * Describes the `DSJTextFieldPopup` bean to JavaBeans introspection. It lists ten properties by
 * their accessor names, supplies only a 32x32 colour icon, and adds the superclass's `BeanInfo` so
 * inherited properties are merged in. The bean class is loaded by name once and kept in a static
 * cache shared by all instances.
 */
package com.df.beans.DSJTextField;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJTextFieldPopupBeanInfo extends SimpleBeanInfo {
  /**
   * The class is loaded only on the first construction, then reused from `beanClassCache`.
   */
  Class beanClass = beanClassCache == null ? (beanClassCache =
      classForName("com.df.beans.DSJTextField.DSJTextFieldPopup")) :
      beanClassCache;
  String iconColor16x16Filename;
  String iconColor32x32Filename = "DSJTextFieldPopup.gif";
  String iconMono16x16Filename;
  String iconMono32x32Filename;

  /**
   * A null getter (editable, enabled, textLimit) makes a property write-only, and a null setter
   * (focusTraversable) makes it read-only. If any accessor name does not match a method, the whole
   * array becomes null, and introspection falls back to automatic analysis.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _colorBorder = new PropertyDescriptor("colorBorder",
          beanClass, "getcolorBorder", "setcolorBorder");
      PropertyDescriptor _colorDropButton = new PropertyDescriptor("colorDropButton",
          beanClass, "getcolorDropButton", "setcolorDropButton");
      PropertyDescriptor _colorEditor = new PropertyDescriptor("colorEditor",
          beanClass, "getcolorEditor", "setcolorEditor");
      PropertyDescriptor _editable = new PropertyDescriptor("editable",
          beanClass, null, "setEditable");
      PropertyDescriptor _enabled = new PropertyDescriptor("enabled",
          beanClass, null, "setEnabled");
      PropertyDescriptor _FKeyMask = new PropertyDescriptor("FKeyMask",
          beanClass, "getFKeyMask", "setFKeyMask");
      PropertyDescriptor _focusTraversable = new PropertyDescriptor(
          "focusTraversable", beanClass, "isFocusTraversable", null);
      PropertyDescriptor _font = new PropertyDescriptor("font", beanClass,
          "getFont", "setFont");
      PropertyDescriptor _text = new PropertyDescriptor("text", beanClass,
          "getText", "setText");
      PropertyDescriptor _textLimit = new PropertyDescriptor("textLimit",
          beanClass, null, "setTextLimit");
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _colorBorder, _colorDropButton, _colorEditor, _editable, _enabled,
          _FKeyMask, _focusTraversable, _font, _text, _textLimit
      };
      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
        // `loadImage` resolves the name as a resource relative to this class, so only the 32x32
        // colour kind can return an image.
        return iconColor16x16Filename != null ?
            loadImage(iconColor16x16Filename) : null;
      case BeanInfo.ICON_COLOR_32x32:
        return iconColor32x32Filename != null ?
            loadImage(iconColor32x32Filename) : null;
      case BeanInfo.ICON_MONO_16x16:
        return iconMono16x16Filename != null ?
            loadImage(iconMono16x16Filename) : null;
      case BeanInfo.ICON_MONO_32x32:
        return iconMono32x32Filename != null ?
            loadImage(iconMono32x32Filename) : null;
    }
    return null;

  }

  public BeanInfo[] getAdditionalBeanInfo() {
    // The superclass's `BeanInfo` is obtained through `Introspector`. If that fails, null is
    // returned and no additional info is used.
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

  static private java.lang.Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // A missing bean class is turned into an Error, so it surfaces while this class's fields are
      // being initialized instead of as a checked exception.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  static Class beanClassCache;
}
