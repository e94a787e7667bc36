/*
 * Draws string cells with word wrap after passing them through the format method of the validator
 * given to the constructor, so that validator shapes the displayed text. Values other than strings
 * draw nothing.
 */
package com.df.beans.DSJCCellRender;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCWordWrapCellRenderer;
import com.klg.jclass.field.validate.JCStringValidator;

import java.awt.Graphics;

public class DSMaskFieldCellRender extends JCWordWrapCellRenderer {
    JCStringValidator m_sv = null;

    public DSMaskFieldCellRender( JCStringValidator sv ){
        super();
        m_sv = sv;
    }
    public void draw( Graphics gc, JCCellInfo cellInfo, Object o, boolean selected){
        if( o instanceof String ){
            String str = m_sv.format( (String)o );
            super.draw( gc, cellInfo, str, selected );
        }			
    }
}
