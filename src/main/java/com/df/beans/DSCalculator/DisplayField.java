package com.df.beans.DSCalculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Stack;

import javax.swing.JComponent;

public class DisplayField extends JComponent	{
	Color backColor		= Color.white;
	CalcStack stack;
	int stackDepth;
	Dimension displaySize;
	Dimension oldSize;
	Dimension digitSize;
	SevenSegmentDigits lcd	= null;
	// freshNumber signals that the number is just turned on or cleared
	// decimalPosition if nonzero indicates in which position the next
	// digit should fit
	boolean freshNumber		= true;
	boolean blEnter         = false;
	double previousResult; 
	int decimalPosition     = 0;
	// to make "undo" work (partly)
	Stack undoStack;
	// the space between two seven-segment number lines (in pixels)
	private static final int LINE_GAP = 0;
	public static final int MAX_CHAR_NUM = 16;
	/**
	 * constructor initializes size and color
	 * @param depth number of stack elements (for rpn-style display)
	 * @param backColor the background color
	 */
	public DisplayField( int depth, Color backColor )	{
		this.backColor = backColor;
		
		// Only X is painted even though the CalcStack holds depth levels.
		stackDepth = 1;	// only one display line is shown
		stack = new CalcStack(depth);
		newNumber();
	}
		/** starts a new number entry */
	private void newNumber() {
		freshNumber = true;
		decimalPosition = 0;
		undoStack = new Stack();
		stack.setStrBuf(new StringBuffer(""));
	}
	/**
	 * add a number to the current edit point
	 * @param digit the number to be added to the edit point, 0 <= digit <= 9
	 */
	public void addDigit(int digit) {
		// Once MAX_CHAR_NUM characters are typed, further digits are ignored.
		if (freshNumber == false && stack.getStrBuf().length() == MAX_CHAR_NUM) {
			return;
		} else if (freshNumber == false) {
			rememberUndo(1);
		} else if (freshNumber == true 	) {
			// The first digit of a new number lifts the stack, so the previous X is kept in Y.
			rememberUndo(0);
			boolean blFstCharDot = false;
			// A lone "." typed before any digit is kept as "0." so parsing gives a number.
			if ((stack.getStrBuf()!= null && stack.getStrBuf().toString().equals("."))) {
				blFstCharDot = true;
			}
			stack.rollUp(1);
			stack.setAccumulator(0);
			stack.getStrBuf().toString();
			if (stack.getStrBuf() == null || stack.getStrBuf() != null && !stack.getStrBuf().toString().equals(".")) {
				stack.setStrBuf(new StringBuffer(""));
			}
			
			if (blFstCharDot == true) {
				stack.setStrBuf(new StringBuffer("0."));
			}
			if (stack.blAddElemCnt) {
				if (stack.elemCnt == 0) {
					stack.blAdmit = false;
				}
				stack.blAddElemCnt = false;
				stack.elemCnt++;
			}
			blEnter = false;
			// Y now holds the value that was in X before the lift.
			previousResult = stack.getStackElement(1);
			freshNumber = false;
		}
		String strOldVal = stack.getStrBuf().toString();
		
		// Parsing the full text keeps X and the shown text in step. For example, "1.2" plus 5
		// gives "1.25".
		String strNewVal = strOldVal + digit;
		stack.setStrBuf(new StringBuffer(strNewVal));
		stack.setAccumulator(Double.parseDouble(strNewVal));
		redrawStack(false);
	}
	/** deletes the last digit entered */
	public void removeDigit() {
		undo();
		redrawStack(false);
	}
	/** add the current state to the undo stack */
	public void rememberUndo(int mode) {
		// Four items are pushed per entry, with the element count under them for the first digit
		// of a number (freshNumber), which lifts the stack; undo pops them in reverse order and
		// reads the same flag back, so both methods must change together.
		if (freshNumber) {
			undoStack.push(new Integer(stack.elemCnt));
			undoStack.push(new Boolean(stack.blAddElemCnt));
		}
		undoStack.push(stack.getStrBuf());
		undoStack.push(new Double(stack.getAccumulator()));
		undoStack.push(new Boolean(freshNumber));
		undoStack.push(new Integer(decimalPosition));
		
	}
	/** restores the last state from the undo stack */
	public void undo() {
		if(!undoStack.empty()) {
			decimalPosition = ((Integer)undoStack.pop()).intValue();
			freshNumber = ((Boolean)undoStack.pop()).booleanValue();
			// Undoing the first digit of a number drops the stack it lifted and takes back its count.
			if (freshNumber) stack.drop();
			double val = ((Double)undoStack.pop()).doubleValue();
			stack.setAccumulator(val);
			StringBuffer sb = (StringBuffer)undoStack.pop();
			stack.setStrBuf(sb);
			if (freshNumber) {
				stack.blAddElemCnt = ((Boolean)undoStack.pop()).booleanValue();
				stack.elemCnt = ((Integer)undoStack.pop()).intValue();
			}
			
		} else {
			// stack is empty, clear the display
			newNumber();
			stack.setAccumulator(0);
			stack.setStrBuf(new StringBuffer(""));

		}
	}
	/**
	 * sets the background color
	 * @param backColor the background color
	 */
	public void setBackColor( Color backColor ) {
		this.backColor = backColor;
		repaint();
	}
	/** enter decimal point */

	public void decimal() {
		
		
		String str = stack.getStrBuf().toString();
		if (str.indexOf('.') != -1 && freshNumber == false	) {
			return;  		// decimal point is already entered
		} else if (str.indexOf('.') == -1 && freshNumber == false) {
			if (decimalPosition == 0) {
				rememberUndo(1);	// so backspace takes the point alone
				// A nonzero decimalPosition marks that the point has been entered for this number.
				decimalPosition = 10;  // on the first digit
				if (str.indexOf('.') == -1 && freshNumber == false) {
					stack.setStrBuf(new StringBuffer(str + "."));
				} else {
					stack.setStrBuf(new StringBuffer("."));
				}
			}
		} else	{			// entering a new number (beginning with decimal point)
			// A number that starts with a point is seeded as "0" and then re-enters decimal() to
			// append ".".
			freshNumber = true;
			addDigit( 0 );	// start the number with "0", then add decimal
			
			decimal();
		}
	}
	/** return the stack */
	public CalcStack getStack() {
		return stack;
	}
	/** redraws the display, optionally starting a new number entry */
	public void redrawStack( boolean newNumber ) {
		if ( newNumber ) {
			newNumber();
		}
		repaint();
	}
	// draw (paint) the displayed numbers
	public void paint( Graphics g )	{
		// recalculate digitSize if necessary
		displaySize = getSize();
		// The renderer is rebuilt only when the size changes. The lcd null test also covers the
		// first paint, when oldSize is still unset.
		if ( lcd == null ||
			displaySize.width != oldSize.width ||
			displaySize.height != oldSize.height )	{
			oldSize = displaySize;
			// create the digit renderer for the new size
			digitSize = new Dimension(
				displaySize.width / 20,
				displaySize.height / stackDepth - LINE_GAP );
			lcd = new SevenSegmentDigits( digitSize, backColor );
		}
		// draw the numbers (each line separately)
		for ( int i = 0; i < stackDepth; i++ )	{
			// Line 0 (X) is drawn lowest, with higher levels above it.
			int y = ( stackDepth - i - 1 ) * ( digitSize.height + LINE_GAP );

			g.setColor( backColor );
			g.fillRect( 0, y, displaySize.width, digitSize.height );
			lcd.drawNumber( stack.getStackElement( i ),
							stack.getStackStrBufElement(i),
							g, 0, y );
		}
		// surround field with a black border
		g.setColor( Color.black );
		// The border uses one line's height, which matches the whole field because only one line
		// is shown.
		g.drawRect( 0, 0, displaySize.width - 1, digitSize.height - 1 );
	}
	// the get*Size() methods are used during initialisation for correct layout
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	// the get*Size() methods are used during initialisation for correct layout
	public Dimension getPreferredSize()	{
		return new Dimension( 240, 20 );
	}
}
