/*
 * Stand-in for Borland JBCL's XYConstraints, an outside library that cannot be had.
 * Written from what this project's files call: new XYConstraints(x, y, width, height).
 */
package com.borland.jbcl.layout;

public class XYConstraints implements Cloneable, java.io.Serializable {
    int x, y, width, height;

    public XYConstraints() {
        this(0, 0, 0, 0);
    }

    /** A width or height of 0 or less means the component's preferred size. */
    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
