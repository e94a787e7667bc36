/*
 * Describes DSJComboBox to JavaBeans tools: six properties using the class's lower-case accessor
 * names, the FKey and DataEnter event sets, and a 32x32 color icon. JComboBox's own BeanInfo is
 * returned as additional info, so inherited properties still appear. Classes are loaded by name
 * and cached in static fields, so the lookup happens only once.
 */
package com.df.beans.DSJComboBox;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJComboBoxBeanInfo extends SimpleBeanInfo {
    /**
     * The static cache is filled by the first instance and reused by later ones.
     */
    Class beanClass = DSJComboBoxBeanInfo.comboBoxClass == null ? DSJComboBoxBeanInfo.comboBoxClass = loadClass("com.df.beans.DSJComboBox.DSJComboBox") : DSJComboBoxBeanInfo.comboBoxClass;
    String iconColor16x16Filename;
    String iconColor32x32Filename = "DSJComboBox.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    static Class startInitListenerClass;
    static Class dataEnterListenerClass;
    static Class comboBoxClass;
    static Class fKeyListenerClass;
    /**
     * Accessor names are given explicitly because names like getcolorArrow do not follow the
     * getColorArrow pattern the Introspector looks for. An IntrospectionException yields null,
     * which tells the Introspector to fall back to automatic analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor _colorArrow = new PropertyDescriptor ( "colorArrow", beanClass, "getcolorArrow", "setcolorArrow" );
            PropertyDescriptor _colorBorder = new PropertyDescriptor ( "colorBorder", beanClass, "getcolorBorder", "setcolorBorder" );
            PropertyDescriptor _colorDropButton = new PropertyDescriptor ( "colorDropButton", beanClass, "getcolorDropButton", "setcolorDropButton" );
            PropertyDescriptor _colorEditor = new PropertyDescriptor ( "colorEditor", beanClass, "getcolorEditor", "setcolorEditor" );
            PropertyDescriptor _textLimit = new PropertyDescriptor ( "textLimit", beanClass, "getTextLimit", "setTextLimit" );
            PropertyDescriptor _FKeyMask = new PropertyDescriptor ( "FKeyMask", beanClass, "getFKeyMask", "setFKeyMask" );
            PropertyDescriptor[] pds = new PropertyDescriptor[] {_colorArrow,_colorBorder,_colorDropButton,_colorEditor,_textLimit,_FKeyMask};
            return pds;
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Only the 32x32 color filename is set, so every other kind returns null; loadImage resolves
     * the name relative to this class.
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
     * Introspecting JComboBox supplies the inherited properties and events that the explicit
     * descriptors above leave out.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        }
        catch(IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public EventSetDescriptor[] getEventSetDescriptors() {
        try {
            // EventSetDescriptor derives addFKeyListener and removeFKeyListener from the set name
            // and calls the listener method FKey.
            EventSetDescriptor FKey = new EventSetDescriptor(beanClass, "FKey", fKeyListenerClass==null?(fKeyListenerClass=loadClass("com.df.beans.Event.FKeyListener")):fKeyListenerClass, "FKey");
            FKey.setShortDescription("FKey");
            EventSetDescriptor DataEnter = new EventSetDescriptor(beanClass, "DataEnter", dataEnterListenerClass==null?(dataEnterListenerClass=loadClass("com.df.beans.Event.DataEnterListener")):dataEnterListenerClass, "DataEnter");
            DataEnter.setShortDescription("DataEnter");
            EventSetDescriptor[] eventDescriptor = new EventSetDescriptor[] {FKey,DataEnter};
            return eventDescriptor;
        }
        catch(IntrospectionException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * A missing class is rethrown as NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
