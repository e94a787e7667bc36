package com.df.beans.DSCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints one line of seven-segment digits for DisplayField, right-aligned in cells of digitSize.
 * The decimal point sits in the cell of the digit before it; a sign or exponent mark takes a cell.
 */
public class SevenSegmentDigits {
	// the 20 cells of a display line (DisplayField makes each cell width/20 wide)
	static final int CELL_NUM = 20;
	// segment bits: a top, b top right, c bottom right, d bottom, e bottom left, f top left, g middle
	private static final int[] DIGIT_SEGMENTS = {
		0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
	private static final int MINUS_SEGMENTS = 0x40;
	private static final int E_SEGMENTS = 0x79;

	Dimension digitSize;
	Color backColor;
	Color segmentColor;

	/**
	 * @param digitSize the size of one digit cell
	 * @param backColor the display background; the segments are dark on a light one and light on a dark one
	 */
	public SevenSegmentDigits(Dimension digitSize, Color backColor) {
		this.digitSize = digitSize;
		this.backColor = backColor;
		float[] hsb = Color.RGBtoHSB(backColor.getRed(), backColor.getGreen(), backColor.getBlue(), null);
		// A background with brightness below one half counts as dark.
		segmentColor = hsb[2] < 0.5f ? Color.white : Color.black;
	}

	/**
	 * Draws the text when there is one, otherwise the value.
	 * @param x left edge of the line
	 * @param y top edge of the line
	 */
	public void drawNumber(double value, StringBuffer text, Graphics g, int x, int y) {
		String str;
		if (text != null && text.length() > 0) {
			str = text.toString();
		} else if (value == Math.rint(value) && Math.abs(value) < 1e15) {
			str = String.valueOf((long)value);
		} else {
			str = String.valueOf(value);
		}
		// a cell per character except the decimal point
		int cells = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != '.') cells++;
		}
		int cellW = digitSize.width;
		if (cells > CELL_NUM) {
			// Over 20 cells the cells shrink. For example, 25 cells of width 12 become 12 * 20 /
			// 25 = 9 px each.
			cellW = digitSize.width * CELL_NUM / cells;
		}
		g.setColor(segmentColor);
		// Right-aligned: the last cell ends at x plus 20 full cells.
		int cellX = x + digitSize.width * CELL_NUM - cellW * cells;
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (ch == '.') {
				// cellX has not advanced yet, so the point lands at the end of the previous
				// digit's cell.
				drawPoint(g, cellX, y, cellW);
				continue;
			}
			if (Character.isDigit(ch)) {
				drawSegments(g, DIGIT_SEGMENTS[ch - '0'], cellX, y, cellW);
			} else if (ch == '-') {
				drawSegments(g, MINUS_SEGMENTS, cellX, y, cellW);
			} else if (ch == 'E' || ch == 'e') {
				drawSegments(g, E_SEGMENTS, cellX, y, cellW);
			}
			// Any other character still takes a cell, drawn blank.
			cellX += cellW;
		}
	}

	/** the point at the bottom right of the cell that ends at cellX */
	private void drawPoint(Graphics g, int cellX, int y, int cellW) {
		int t = thickness(cellW);
		g.fillRect(cellX - t - Math.max(1, cellW / 12), y + digitSize.height - 2 * t, t, t);
	}

	private int thickness(int cellW) {
		// Never thinner than 1 px.
		return Math.max(1, Math.min(cellW, digitSize.height) / 6);
	}

	private void drawSegments(Graphics g, int segments, int cellX, int y, int cellW) {
		int t = thickness(cellW);
		// the digit leaves a margin in its cell for the gap to the next one and for the point
		int left = cellX + Math.max(1, cellW / 6);
		// The right margin is wider than the left to leave room for the decimal point.
		int right = cellX + cellW - Math.max(2, cellW / 4);
		int top = y + Math.max(1, digitSize.height / 8);
		int bottom = y + digitSize.height - Math.max(1, digitSize.height / 8);
		int mid = (top + bottom) / 2;
		int w = right - left;
		if ((segments & 0x01) != 0) g.fillRect(left, top, w, t);
		if ((segments & 0x02) != 0) g.fillRect(right - t, top, t, mid - top + 1);
		if ((segments & 0x04) != 0) g.fillRect(right - t, mid, t, bottom - mid);
		if ((segments & 0x08) != 0) g.fillRect(left, bottom - t, w, t);
		if ((segments & 0x10) != 0) g.fillRect(left, mid, t, bottom - mid);
		if ((segments & 0x20) != 0) g.fillRect(left, top, t, mid - top + 1);
		if ((segments & 0x40) != 0) g.fillRect(left, mid - t / 2, w, t);
	}
}
