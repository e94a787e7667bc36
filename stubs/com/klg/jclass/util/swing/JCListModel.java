/*
 * Stand-in for JClass's JCListModel, an outside library that cannot be had.
 * A list model over a fixed array of items.
 */
package com.klg.jclass.util.swing;

import javax.swing.AbstractListModel;

public class JCListModel extends AbstractListModel {
    private final Object[] items;

    public JCListModel(Object[] items) {
        this.items = items;
    }

    public int getSize() {
        return items.length;
    }

    public Object getElementAt(int index) {
        return items[index];
    }
}
