/*
 * Supplies JavaBeans metadata for DSNumberEdit to builder tools through the SimpleBeanInfo hooks.
 * getPropertyDescriptors binds each exposed property to explicitly named accessor methods. getIcon
 * maps a requested icon kind to an image resource. getAdditionalBeanInfo adds the superclass's
 * introspected info so that inherited properties also appear. The bean class field is shared by
 * the descriptor lookups and the superclass lookup.
 */
package com.df.beans.DSNumberEdit;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSNumberEditBeanInfo extends SimpleBeanInfo {

    /**
     * Target class for every descriptor below, and the starting point for the superclass lookup in
     * getAdditionalBeanInfo.
     */
    Class             beanClass = DSNumberEdit.class;

    /**
     * Icon resource names. A null name makes getIcon return null without trying to load anything,
     * and only the 32x32 color icon is set.
     */
    String            iconColor16x16Filename;

    /**
     * loadImage resolves this name relative to this class, so the image file must sit beside it on
     * the classpath.
     */
    String            iconColor32x32Filename = "DSNumberEdit.gif";

    String            iconMono16x16Filename;

    String            iconMono32x32Filename;

    /**
     * Builds new descriptors on every call. Each constructor checks that the named methods exist
     * on DSNumberEdit. If any lookup fails, the IntrospectionException is caught and null is
     * returned, and the Introspector treats that as a request to fall back on its own
     * reflection-based analysis.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {

        try {
            // Method names are given explicitly rather than derived, so a property such as
            // m_blCommas maps to getM_blCommas and setM_blCommas exactly as written.
            PropertyDescriptor DMaxValue =
                    new PropertyDescriptor("DMaxValue", beanClass,
                                           "getDMaxValue",
                                           "setDMaxValue");
            PropertyDescriptor DMinValue =
                    new PropertyDescriptor("DMinValue", beanClass,
                                           "getDMinValue",
                                           "setDMinValue");
            PropertyDescriptor m_blCommas =
                    new PropertyDescriptor("m_blCommas", beanClass,
                                           "getM_blCommas",
                                           "setM_blCommas");
            PropertyDescriptor m_nDecimals =
                    new PropertyDescriptor("m_nDecimals", beanClass,
                                           "getM_nDecimals",
                                           "setM_nDecimals");
            PropertyDescriptor minValue =
                    new PropertyDescriptor("minValue", beanClass,
                                           "getMinValue",
                                           "setMinValue");
            // A null read method name makes text and value write-only properties.
            PropertyDescriptor text =
                    new PropertyDescriptor("text", beanClass,
                                           null,
                                           "setText");
            PropertyDescriptor value =
                    new PropertyDescriptor("value", beanClass,
                                           null,
                                           "setValue");

            // A null write method name makes the converters that follow read-only, so tools can
            // show them but not set them. valueLegal uses the boolean is-prefix getter.
            PropertyDescriptor valueDouble =
                    new PropertyDescriptor("valueDouble", beanClass,
                                           "getValueDouble",
                                           null);
            PropertyDescriptor valueFloat =
                    new PropertyDescriptor("valueFloat", beanClass,
                                           "getValueFloat",
                                           null);
            PropertyDescriptor valueInt =
                    new PropertyDescriptor("valueInt", beanClass,
                                           "getValueInt",
                                           null);
            PropertyDescriptor valueLegal =
                    new PropertyDescriptor("valueLegal", beanClass,
                                           "isValueLegal",
                                           null);
            PropertyDescriptor valueLong =
                    new PropertyDescriptor("valueLong", beanClass,
                                           "getValueLong",
                                           null);
            // valueString is the only value property in this set with both a getter and a setter.
            PropertyDescriptor valueString =
                    new PropertyDescriptor("valueString", beanClass,
                                           "getValueString",
                                           "setValueString");

            PropertyDescriptor[] pds = {DMaxValue
                                       ,DMinValue
                                       ,m_blCommas
                                       ,m_nDecimals
                                       ,minValue
                                       ,text
                                       ,value
                                       ,valueDouble
                                       ,valueFloat
                                       ,valueInt
                                       ,valueLegal
                                       ,valueLong
                                       ,valueString};
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a BeanInfo icon constant to its filename and loads it. An unknown kind, or a kind with
     * no filename, yields null, which tools take as no icon.
     */
    public Image getIcon(int iconKind) {

        switch (iconKind) {

            case BeanInfo.ICON_COLOR_16x16:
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

            default:
                return null;
        }
    }

    /**
     * Introspects the immediate superclass of DSNumberEdit and returns it as the single extra
     * BeanInfo, so the Introspector merges inherited features with the ones listed here. If that
     * introspection fails, the stack trace is printed and null is returned.
     */
    public BeanInfo[] getAdditionalBeanInfo() {

        Class superClass = beanClass.getSuperclass();
        try {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);
            BeanInfo[] result = new BeanInfo[1];
            result[0] = superBeanInfo;
            return result;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
