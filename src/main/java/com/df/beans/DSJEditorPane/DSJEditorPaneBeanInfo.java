/*
 * Describes the editor pane to JavaBeans tools. It exposes the colorBorder and textLimit
 * properties, each mapped to a named getter and setter, offers a 32x32 colour icon, and returns
 * the superclass's bean info as additional info so inherited properties still appear. The bean
 * class is loaded by name and cached in a static field.
 */
package com.df.beans.DSJEditorPane;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJEditorPaneBeanInfo extends SimpleBeanInfo{
  /**
   * Runs for each instance: the first loads the class and stores it in the static field, and later
   * ones reuse it.
   */
  Class beanClass = dsjEditorPaneClass == null ? (dsjEditorPaneClass = classForName("com.df.beans.DSJEditorPane.DSJEditorPane")) : dsjEditorPaneClass;
  String  iconColor16x16Filename;
  String  iconColor32x32Filename = "DSJEditorPane.gif";
  String  iconMono16x16Filename;
  String  iconMono32x32Filename;
  static Class dsjEditorPaneClass;
  
  public DSJEditorPaneBeanInfo() {
  }
  
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The accessor names are given explicitly because getcolorBorder does not follow the
      // getColorBorder pattern that introspection expects.
      PropertyDescriptor _colorBorder = new PropertyDescriptor ( "colorBorder", beanClass, "getcolorBorder", "setcolorBorder" );
      PropertyDescriptor _textLimit   = new PropertyDescriptor ( "textLimit", beanClass, "getTextLimit", "setTextLimit" );
      PropertyDescriptor pds[] = {_colorBorder,_textLimit};
      return pds;
    } catch(IntrospectionException ex) {
      ex.printStackTrace();
      // A null result makes the Introspector fall back to its own analysis of the class.
      return null;
    }
  }
  
  public Image getIcon(int iconKind) {
    // Only the 32x32 colour kind has a file name, so every other kind returns null.
    switch( iconKind ) {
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
  
  public BeanInfo[] getAdditionalBeanInfo() {
    Class   superclass = beanClass.getSuperclass();
    try {
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
      return new BeanInfo[] { superBeanInfo };
    } catch(IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class becomes an Error, so constructing this bean info fails at the beanClass
      // initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
