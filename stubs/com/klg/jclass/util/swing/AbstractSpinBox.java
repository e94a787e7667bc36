/*
 * Stand-in for JClass's AbstractSpinBox, an outside library that cannot be had.
 * A text editor with an up and a down arrow button beside it; each arrow calls spin with +1 or
 * -1, and the subclass steps its value.
 */
package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public abstract class AbstractSpinBox extends JComponent {
    protected ComboBoxEditor editor = new BasicComboBoxEditor();

    public AbstractSpinBox() {
        setLayout(new BorderLayout());
        setBorder(UIManager.getBorder("TextField.border"));
        JPanel arrows = new JPanel(new GridLayout(2, 1));
        arrows.add(createArrow(SwingConstants.NORTH, 1));
        arrows.add(createArrow(SwingConstants.SOUTH, -1));
        add(editor.getEditorComponent(), BorderLayout.CENTER);
        add(arrows, BorderLayout.EAST);
    }

    private JButton createArrow(int direction, final int step) {
        JButton arrow = new BasicArrowButton(direction);
        arrow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                spin(step);
            }
        });
        return arrow;
    }

    /** The box offers no read-only mode, so its editor always takes typing. */
    public boolean isEditable() {
        return true;
    }

    public ComboBoxEditor getEditor() {
        return editor;
    }

    /** Steps the value up (+1) or down (-1). */
    protected abstract void spin(int step);
}
