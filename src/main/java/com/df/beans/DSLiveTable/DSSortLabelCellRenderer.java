/*
 * Header cell renderer that draws a DSSortLabel as its text followed by a small ascending or
 * descending icon, or a plain String as text alone. Both icons are built once from the pixel
 * tables on the first draw and kept in static fields, so every renderer shares them, tinted from
 * the background of the first cell drawn.
 */
package com.df.beans.DSLiveTable;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Sort label cell renderer. 
 * A sort label is normal text appended with a sort direction icon.
 */
public class DSSortLabelCellRenderer implements JCLightCellRenderer
{
	DSSortLabel data;
	DSLiveTable m_table = null;

	private static JCIconCreator creator = null;
	private static Image asc_image = null;
	private static Image desc_image = null;

	private static final String[] asc_pixels =
	{
		".............",
		".............",
		".............",
		".............",
		".............",
		"..ddddddddd..",
		"...dbbbbbl...",
		"....dbbbl....",
		".....dbl.....",
		"......l......",
		".............",
		".............",
		".............",
	};

	private static final String[] desc_pixels =
	{
		".............",
		".............",
		".............",
		".............",
		".............",
		"......d......",
		".....dbl.....",
		"....dbbbl....",
		"...dbbbbbl...",
		"..dllllllll..",
		".............",
		".............",
		".............",
	};

	public void draw(Graphics gc, JCCellInfo info, Object o, boolean selected)
	{
		// initialize icons
		if(creator == null)
		{
			creator = new JCIconCreator();
			// The background is darkened twice, and all three letters share this one colour.
			Color c = info.getBackground().darker().darker();
			creator.setColor('l',c);
			creator.setColor('b',c);
			creator.setColor('d',c);

			// create ascending icon
			creator.setSize(asc_pixels.length,asc_pixels.length);
			// The tables are 13 rows of 13 characters, so setSize above uses the row count for
			// both width and height.
			creator.setPixels(asc_pixels);
			asc_image = creator.getIcon().getImage();

			// create descending icon
			creator.setSize(desc_pixels.length,desc_pixels.length);
			creator.setPixels(desc_pixels);
			desc_image = creator.getIcon().getImage();
		}

		gc.getClipBounds();
		gc.setColor(info.getForeground());
		gc.setFont(info.getFont());
		FontMetrics fm = gc.getFontMetrics();

		int x = 0;
		int y = fm.getAscent();

		// draw text and sort icon
		if(o != null && o instanceof DSSortLabel)
		{
			DSSortLabel data = (DSSortLabel)o;
			String label = data.getLabel();
			gc.drawString(label,x,y);
			x += fm.stringWidth(label) + 3;

			// draw sort direction icon: 1 descending, 0 ascending
			int direction = data.getDirection();
			// Any direction other than 0 or 1 leaves the label without an icon.
			if(direction == 1)
			{
				// Centres the 13-pixel icon on the ascent, e.g. ascent 17 gives y = 2; both tables
				// have 13 rows, so asc_pixels.length fits either icon.
				gc.drawImage(desc_image,x,(fm.getAscent()-asc_pixels.length)/2,null);
			}
			else if(direction == 0)
			{
				gc.drawImage(asc_image,x,(fm.getAscent()-asc_pixels.length)/2,null);
			}
		}
		else if (o != null && o instanceof java.lang.String)//普通字符串表头,只画文字
		{
			gc.drawString((String)o,x,y);
		}
	}
  
	// This method is used to find out the size.
	public Dimension getPreferredSize(Graphics gc, JCCellInfo info, Object o)
	{
		if(o != null && o instanceof DSSortLabel)
		{
			DSSortLabel data = (DSSortLabel)o;
			FontMetrics fm = gc.getFontMetrics(info.getFont());
			// Width is the text plus the icon plus 4, one more than the 3-pixel gap used in draw;
			// any other value, plain Strings included, reports null.
			return new Dimension(fm.stringWidth(data.getLabel())+asc_pixels.length+4,fm.getHeight());
		}
		return null;
	}
}
