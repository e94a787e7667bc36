/*
 * Stand-in for Borland JBCL's BeanPanel, an outside library that cannot be had.
 * The base of this project's composite beans. It is a JComponent and installs no UI, because
 * the subclasses override getFont() and a UI installed in the constructor would call it
 * before their fields exist. Action events sent with processActionEvent reach the listeners
 * added with addActionListener.
 */
package com.borland.jbcl.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

public class BeanPanel extends JComponent {

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    protected void processActionEvent(ActionEvent e) {
        for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
            l.actionPerformed(e);
        }
    }
}
