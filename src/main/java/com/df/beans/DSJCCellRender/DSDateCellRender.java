/*
 * Renders a date cell with word wrap after converting a stored string through
 * DSFormat.convertDateByType using the chosen date type. Values that are not strings are neither
 * sized nor drawn.
 */
package com.df.beans.DSJCCellRender;

import com.df.beans.DSFormat.DSFormat;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCWordWrapCellRenderer;

import java.awt.Dimension;

public class DSDateCellRender extends JCWordWrapCellRenderer {
    int m_nDateType = 1;
    public void setDateType( int newDateType ){
        m_nDateType = newDateType;
    }
    public java.awt.Dimension getPreferredSize( java.awt.Graphics gc, JCCellInfo cellInfo, Object o) {
        if( o == null )
            return null;
        if( o != null && o instanceof java.lang.String ){
            o = DSFormat.convertDateByType( (String)o, m_nDateType );
            Dimension dim = super.getPreferredSize( gc, cellInfo, o );
            // Widens the measured size of the converted text by 30 percent, and the compound
            // assignment truncates the result back to int; for example, a width of 55 becomes 71.
            dim.width *= 1.3;
            return dim;
        }
        return null;
    }
    public int getDateType(){
        return m_nDateType;
    }
    public void draw( java.awt.Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
        if( o != null && o instanceof java.lang.String ){
            o = DSFormat.convertDateByType( (String)o, m_nDateType );
            // A null conversion result draws nothing rather than passing null to the parent
            // renderer.
            if( o != null )
                super.draw( gc, cellInfo, o, selected );
        }
    }
}
