/*
 * Draws cell text that may span several lines and measures it for layout. Text without a newline
 * is drawn once at an aligned offset. Text with newlines is split, and each line is aligned on its
 * own and stacked one font height below the last. getHeight and getWidth measure newline-separated
 * lines, both to place the block vertically while drawing and to report the preferred size after
 * rewrapping.
 */
package com.df.beans.DSJCCellRender;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import javax.swing.SwingConstants;

public class DSMultiStringCellRenderer implements JCLightCellRenderer {

    public DSMultiStringCellRenderer(){
    }
    public void draw( Graphics gc, JCCellInfo cell_info, Object value, boolean is_selected ){
		if( value == null )
			return;
		String display = value.toString();
		if( display == null || display.length() == 0 )
			return;
		Rectangle cell_size = cell_info.getDrawingArea();
	
		gc.setFont( cell_info.getFont() );
		FontMetrics fm = gc.getFontMetrics();
		gc.setColor( is_selected ? cell_info.getSelectedForeground() : cell_info.getForeground() );
		int string_width = fm.stringWidth( display );
		boolean newline = display.indexOf('\n') != -1;
		if( display.indexOf('\n') == -1 ){
			int offset_x = 0;
			// The baseline starts four pixels above one font height from the cell top, and CENTER
			// or BOTTOM then shifts it by the spare height; for example, a 30-pixel cell with a
			// 14-pixel font adds 8 for CENTER.
			int offset_y = fm.getHeight() - 4;
			// Apply horizontal aligment.
			int align = cell_info.getHorizontalAlignment();
			if( align == SwingConstants.RIGHT )
                        offset_x += ( cell_size.width - fm.stringWidth( display ) );
			else if( align == SwingConstants.CENTER )
                        offset_x += ( cell_size.width - fm.stringWidth( display ) ) / 2;
			// Apply vertical aligment.
			align = cell_info.getVerticalAlignment();
			if( align == SwingConstants.CENTER )
				offset_y += (cell_size.height - fm.getHeight() ) / 2;
			else if( align == SwingConstants.BOTTOM )
				offset_y += cell_size.height - fm.getHeight();
			gc.drawString( display, offset_x, offset_y );
			}
		else{
			int start = 0; 
			int offset_x = 0;
			// set y
			int h = fm.getHeight();
			int offset_y = h - 4;
			int align = cell_info.getVerticalAlignment();
			// The height of the whole block is used, so centering places all lines as one group
			// rather than centering each line.
			int height = getHeight( fm, display );
			if ( align == SwingConstants.CENTER )
				offset_y += ( cell_size.height - height  ) / 2;
			else if( align == SwingConstants.BOTTOM )
				offset_y += ( cell_size.height - height );
			align = cell_info.getHorizontalAlignment();
			
			// StringTokenizer skips empty tokens, so blank lines are not drawn and do not advance
			// offset_y, and each line is trimmed before its width is measured.
			StringTokenizer tokenizer = new StringTokenizer(display, "\n", false );
			while( tokenizer.hasMoreTokens() ){
				String token = (tokenizer.nextToken()).trim();
				if( align == SwingConstants.CENTER )
					offset_x = ( cell_size.width - fm.stringWidth( token ) ) / 2;
				else if( align == SwingConstants.RIGHT )
					offset_x = cell_size.width - fm.stringWidth( token );
				// draw text
				gc.drawString( token, offset_x, offset_y );
				// set ytext = ytext + h
				offset_y += h;
				}
			}
	}
	// Methods to calculate multi line text width and height.
	public int getHeight( FontMetrics fm, String text ){
		if( text == null || text.length() == 0 )
			return 0;
		// The line count is one more than the number of newlines, so "a\nb\n" counts three lines
		// even though the last is empty.
		int count = 1;
		for( int i = 0; i < text.length(); i++ ){
			if( text.charAt( i ) == '\n' )
				count++;
			}
		return (fm.getHeight() * count);
		}
	public int getWidth( FontMetrics fm, String text ){
		if( text == null || text.length() == 0 )
			return 0;
		if( text.indexOf('\n') == -1 )
			return fm.stringWidth( text );
		int index, start = 0, max_width = 0;
		// Measures each segment ending in a newline and keeps the widest; the text after the last
		// newline is checked in the return.
		while( (index = text.indexOf( '\n', start )) != -1 ){
			max_width = Math.max( max_width, fm.stringWidth( text.substring( start, index ) ) );
			start = index + 1;
			}
		return Math.max( max_width, fm.stringWidth( text.substring( start, text.length() ) ) );
		}

    public Dimension getPreferredSize( Graphics gc, JCCellInfo cell_info, Object value ){
		if( value == null )
			return null;
		String display = value.toString();
		if( display == null || display.length() == 0 )
			return new Dimension( 0, 0 );
		FontMetrics fm = gc.getFontMetrics();
		int cell_width = cell_info.getDrawingArea().width;
		// Existing newlines are flattened to spaces and the text is rewrapped to the drawing-area
		// width, so the size reflects the wrapped lines, not the caller's breaks. The font metrics
		// come from gc as it stands, since the cell font is set only in draw.
		display = JCWordWrap.wrapText( JCWordWrap.replace( display, "\n", " " ), 
									   fm, 
									   cell_width, 
									   "\n", 
									   (cell_info.getHorizontalAlignment() != SwingConstants.RIGHT) );
		return new Dimension( getWidth( fm, display ), getHeight( fm, display ) );
		}
}
