/*
 * Forwards mouse-move events from the listener added in DSJCTextField.jbInit to the field's
 * this_mouseMoved method, whose body is empty.
 */
package com.df.beans.DSJCTextField;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DSJCTextField_this_mouseMotionAdapter extends MouseMotionAdapter 
{
    DSJCTextField adaptee;

    DSJCTextField_this_mouseMotionAdapter(DSJCTextField adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseMoved(MouseEvent e)
    {
        adaptee.this_mouseMoved(e);
    }
}
