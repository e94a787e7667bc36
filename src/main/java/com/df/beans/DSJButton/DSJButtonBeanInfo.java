/*
 * Supplies JavaBeans introspection metadata for the button bean class, which it loads by name. It
 * gives an explicit list of ten property descriptors and a 32x32 colour icon. It also returns the
 * superclass's BeanInfo as additional info, so inherited features are merged in. The bean class is
 * resolved into a shared static field by the first instance and reused by later ones.
 * Introspection failures are printed and become null results.
 */
package com.df.beans.DSJButton;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DSJButtonBeanInfo extends SimpleBeanInfo {
    /**
     * If the class cannot be found, classForName throws NoClassDefFoundError during field
     * initialisation, so this BeanInfo cannot be constructed at all.
     */
    Class beanClass = dsJButtonClass == null ? (dsJButtonClass = classForName("com.df.beans.DSJButton.DSJButton")) : dsJButtonClass;
    String iconColor16x16Filename;
    /**
     * Only this icon kind has a file; the three null names make getIcon return null for those
     * kinds, and loadImage resolves the name relative to this class.
     */
    String iconColor32x32Filename = "DSJButton.gif";
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    static Class dsJButtonClass;

    public PropertyDescriptor[] getPropertyDescriptors() {
    	try {
    		// A null getter or setter name makes a descriptor write-only or read-only. If any
    		// named accessor is missing on the bean class, the constructor throws
    		// IntrospectionException and the whole array is lost, not just that one property.
    		PropertyDescriptor _colorBorder = new PropertyDescriptor ( "colorBorder", beanClass, "getcolorBorder", "setcolorBorder" );
    		PropertyDescriptor _DBorder = new PropertyDescriptor ( "DBorder", beanClass, null, "setDBorder" );
    		PropertyDescriptor _direction = new PropertyDescriptor ( "direction", beanClass, "getDirection", "setDirection" );
    		PropertyDescriptor _enabled = new PropertyDescriptor ( "enabled", beanClass, null, "setEnabled" );
    		PropertyDescriptor _focusTraversable = new PropertyDescriptor ( "focusTraversable", beanClass, "isFocusTraversable", null );
    		PropertyDescriptor _isCartoon = new PropertyDescriptor ( "isCartoon", beanClass, "getIsCartoon", "setIsCartoon" );
    		PropertyDescriptor _isContinues = new PropertyDescriptor ( "isContinues", beanClass, "getIsContinues", "setIsContinues" );
    		PropertyDescriptor _isDirection = new PropertyDescriptor ( "isDirection", beanClass, "getisDirection", "setisDirection" );
    		PropertyDescriptor _isFocusTraverseAble = new PropertyDescriptor ( "isFocusTraverseAble", beanClass, "getIsFocusTraverseAble", "setIsFocusTraverseAble" );
    		PropertyDescriptor _myPaintFocus = new PropertyDescriptor ( "myPaintFocus", beanClass, "getMyPaintFocus", "setMyPaintFocus" );

    		PropertyDescriptor[] pds = new PropertyDescriptor[] {
    			_colorBorder,
    			_DBorder,
    			_direction,
    			_enabled,
    			_focusTraversable,
    			_isCartoon,
    			_isContinues,
    			_isDirection,
    			_isFocusTraverseAble,
    			_myPaintFocus
    		};
    		return pds;
    	} catch (IntrospectionException ex) {
            ex.printStackTrace();
    		// Returning null tells the Introspector to fall back to reflection over the bean class
    		// instead of using this explicit list.
    		return null;
    	}
    }

    
    /**
     * Maps each of the four standard icon kinds to its filename; an unknown kind, or a kind whose
     * filename is null, yields null.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16: return iconColor16x16Filename != null ? loadImage (iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32: return iconColor32x32Filename != null ? loadImage (iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16: return iconMono16x16Filename != null ? loadImage (iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32: return iconMono32x32Filename != null ? loadImage (iconMono32x32Filename) : null;
        }
        return null;
    }
    
    /**
     * Hands back the superclass's BeanInfo so its properties, events and methods are combined with
     * the ten descriptors listed above.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
    	Class superclass = beanClass.getSuperclass();
    	try {
    		BeanInfo superBeanInfo = Introspector.getBeanInfo ( superclass );
    		return new BeanInfo[] { superBeanInfo };
    	} catch (IntrospectionException ex) {
    		ex.printStackTrace();
    		return null;
    	}
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked error, which lets this be
     * called from the instance field initialiser.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
