/*
 * Draws an Integer cell value as the string at that index in the array given to the constructor.
 * Values of any other type draw nothing.
 */
package com.df.beans.DSJCCellRender;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.Graphics;

public class DSTextSpinCellRender extends JCStringCellRenderer implements JCLightCellRenderer {
    String[] m_strItems = new String[]{ "" }; 
    int     m_iIdx = 0;
    public DSTextSpinCellRender( String[] aTextArray, int initTextItemIdx){
        super();
        // The array is kept by reference, so later changes the caller makes to it show up in
        // drawing.
        m_strItems = aTextArray;
        m_iIdx = initTextItemIdx;
    }
    
    public void draw( Graphics gc, JCCellInfo cellInfo, Object o, boolean selected){
        if( o instanceof Integer ){
            int nIndex = ((Integer)o).intValue();
            // Negative indices and indices at or past the array length draw nothing.
            if( m_strItems == null || nIndex < 0 || nIndex >= m_strItems.length ) return;
            String str = m_strItems[ nIndex ];
            super.draw( gc, cellInfo, str, selected );
        }
    }
}
