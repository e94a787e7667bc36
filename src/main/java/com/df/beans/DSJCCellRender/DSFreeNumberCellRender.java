/*
 * Draws numbers as text, optionally framed by a prefix and a tailfix, by building a format pattern
 * and argument list in Format and handing both to DSFormat.format. Both draw and getPreferredSize
 * run the value through Format first, so the measured size matches the drawn text. Integral values
 * ignore the custom pattern and always use grouped whole-number output, while other values use the
 * pattern when one is set.
 */
package com.df.beans.DSJCCellRender;

import com.df.beans.DSFormat.DSFormat;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.awt.Dimension;
import java.awt.Graphics;

public class DSFreeNumberCellRender extends JCStringCellRenderer{

	String m_strPrefix = null;
    String m_strTailfix = null;
    String m_strPattern = null;

    public DSFreeNumberCellRender(){
    }

    public String getnfPrefix(){
        return m_strPrefix;
    }

    public void setnfPrefix( String strPrefix ){
        m_strPrefix = strPrefix;
    }
    
    public String getnfTailfix(){
        return m_strTailfix;
    }

    public void setnfTailfix(String strTailfix){
        m_strTailfix = strTailfix;
    }
    
    public String getnfPattern(){
        return m_strPattern;
    }

    public void setnfPattern(String strPattern){
        m_strPattern = strPattern;
    }

    public Dimension getPreferredSize( Graphics gc, JCCellInfo cellInfo, Object o){
        if( o != null ){
            o = Format( o );
            return super.getPreferredSize( gc, cellInfo, o );
        }
        return null;
    }
    
    public void setFormat( String strPrefix, String strTailfix, String strPattern ){
        m_strPrefix = strPrefix;
        m_strTailfix = strTailfix;
        m_strPattern = strPattern;
		return;
		}
	
    /**
     * Builds a format string of prefix slot, number pattern, then tailfix slot; returns null for
     * non-integer, non-floating values when no pattern is set. The pattern is for fractional
     * values: integral ones are always shown as grouped whole numbers.
     */
    String Format(Object objectValue){
        String strPattern = "";
        if( m_strPrefix != null )
            strPattern += "%s";
        // Byte, Integer, Long and Short skip the custom pattern, but a null value still gets the
        // pattern when one is set. Example: with prefix "$" and pattern "%.3f", Double 2.5 builds
        // "%s%.3f" here, while Integer 7 under the same settings builds "%s%,d".
        if ( m_strPattern != null && !( objectValue instanceof Byte ||
                 objectValue instanceof Integer ||
                 objectValue instanceof Long ||
                 objectValue instanceof Short ) )
		    strPattern += m_strPattern;
        else{
            if ( objectValue instanceof Byte ||
                 objectValue instanceof Integer ||
                 objectValue instanceof Long ||
                 objectValue instanceof Short )
                strPattern += "%,d";
            else if ( objectValue instanceof Float ||
                 objectValue instanceof Double )
                strPattern += "%,.2f";
            else
                 return null;
            }
        // The tailfix fills a slot of its own, like the prefix, so a '%' inside it is shown as
        // text.
        if( m_strTailfix != null )
            strPattern += "%s";
        // Arguments are packed in the same order as the slots were appended, so with no prefix the
        // value moves to index 0 and the tailfix to index 1; unused trailing entries stay null.
        Object obj[] = new Object[3];
        int ni = 0;
        if( m_strPrefix != null )
            obj[ni++] = m_strPrefix;
        if( objectValue != null )
            obj[ni++] = objectValue;
        if( m_strTailfix != null )
            obj[ni] = m_strTailfix;
        return DSFormat.format( strPattern, obj );
        }
	public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected){
        // A null from Format skips drawing, so an unformattable value leaves the cell blank.
        o = Format(o);
        if( o != null )
            super.draw( gc, cellInfo, o, selected );
        }
}
