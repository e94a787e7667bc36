/*
 * Builds the calculator keypad of image buttons and turns clicks, typed keys and clipboard keys
 * into operations on a CalcStack taken from a DisplayField. Each button is named after its image
 * file, and actionPerformed maps that name back to a digit or an operation through keyImgName and
 * the grid width. Binary operators are deferred: twoOperotorRun runs the pending curOperoator on
 * stack element 1 and the accumulator and then stores the new operator, while admit finishes it on
 * = and can repeat it with the saved dAdmitVal. Single-operand keys go through singleOperatorRun,
 * and addSubTimesTwoData rounds sums, differences and products to the decimal places of their
 * inputs. A division by zero sets a flag that makes clicks and typed keys other than C beep until
 * C or Delete clears it.
 */
package com.df.beans.DSCalculator;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.df.beans.DSDefaultProperty.DSDefaultProperty;
import com.df.beans.DSJButton.DSJButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Listens to its own buttons for both actions and keys, and acts as the clipboard owner when
 * copying the display text.
 */
public class KeyPanel extends JPanel implements ActionListener, KeyListener, ClipboardOwner {
    // Operator Type Const
	public static final int OPERATOR_NONE = -1;
	/**
	 * Binary operator codes are held in curOperoator; OPERATOR_NONE (-1) means no operator is
	 * pending.
	 */
	public static final int OPERATOR_ADD = 0;
	public static final int OPERATOR_SUBTRACT = 1;
	public static final int OPERATOR_TIMES = 2;
	public static final int OPERATOR_DIVIDE = 3;
	
	// current Operator for New two-variable Operator
	public int curOperoator = OPERATOR_NONE;
	
	// Single operator types for singleOperatorRun()
	public static final int SINGLE_OPERATOR_SQUAREROOT = 10;   // square root
	public static final int SINGLE_OPERATOR_PERCENT = 11;      // percentage
	public static final int SINGLE_OPERATOR_INVERSE = 12;      // inverse
	public static final int SINGLE_OPERATOR_TAX = 13;          // tax
	
	// buttons per key row
	int rowSize;
		
	/**
	 * The stack is fetched from this display in the constructor, so both refer to the same
	 * calculator state; most methods update the stack and then ask the display to redraw.
	 */
	DisplayField display;
	CalcStack stack;
	
	/**
	 * Indexed in keyImgNames order; keyTyped and keyPressed reach keys by fixed indexes, e.g. 19
	 * for equals and 16 for sign change.
	 */
	DSJButton[] buttons;
	
    /**
     * Each name is both the icon resource and the button name, in row-major grid order;
     * actionPerformed identifies a key by its name, and a digit key's value is the first character
     * of that name.
     */
    private String[] keyImgNames = {"7.gif", "8.gif", "9.gif", "div.gif",
    									  "sqrt.gif", "4.gif", "5.gif", "6.gif",
   										  "times.gif", "percent.gif", "1.gif", "2.gif",
   										  "3.gif", "sub.gif", "1_x.gif", "0.gif", 
   										  "reverse.gif", "dot.gif", "add.gif", "equl.gif"};
   	

    /**
     * One tooltip per key, in the same order as keyImgNames; the constructor reads both arrays
     * with the same index.
     */
    private String keyTooltips[]={"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
   
        
	/**
	 * Required by ClipboardOwner; losing the clipboard after a copy needs no action here.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

    /**
     * Leaves display, stack and buttons null; most methods dereference them, so a working keypad
     * needs the three-argument constructor.
     */
    public KeyPanel()
    { }

    /**
     * columns becomes rowSize, which keyImgName uses to turn a grid position into an index into
     * keyImgNames.
     */
    public KeyPanel(int rows, int columns, DisplayField lcd)
    {
    	int n; 
    	
    	rowSize = columns;
    	display = lcd;
    	stack = display.getStack();
        setSize(160, 93);
        setBackground(DSDefaultProperty.backcolorFrame);
        XYLayout xYLayout = new XYLayout();
        
        this.setLayout(xYLayout);
        
        // rows*columns must be at least keyImgNames.length, since the loop below fills one button
        // per image name.
        buttons = new DSJButton[rows*columns];
        
        n = keyImgNames.length;
        for (int i=0; i<n; i++)
        {
        	buttons[i] = new DSJButton();
        	buttons[i].setName(keyImgNames[i]);
        	buttons[i].setToolTipText(keyTooltips[i]);
        	buttons[i].setBackground(DSDefaultProperty.backcolorFrame);
  	        // Icons are loaded as resources relative to the DSCalculator class.
  	        ImageIcon imgicon = new ImageIcon(DSCalculator.class.getResource(keyImgNames[i]));
   		    buttons[i].setIcon(imgicon);
   		    // Every button gets this panel as key listener, so keyboard input works whichever key
   		    // has focus.
   		    buttons[i].addActionListener(this);
   		    buttons[i].addKeyListener(this);
   		    buttons[i].setMyPaintFocus(true);
  		    // Columns 0 to 2 sit 33 pixels apart with width 30, column 3 is narrowed to 28, and
  		    // later columns shift left by 2; with five columns, index 4 lands at x = 33*4-2 = 130,
  		    // y = 0, and index 19 at x = 130, y = 72.
  		    if ((i % columns) < 3)
  		    {
 		       this.add(buttons[i], new XYConstraints(33*(i % columns), 24*(i / columns), 30, 21));
  		    }
  		    else if ((i % columns) == 3)
  		    {
  		    	  this.add(buttons[i], new XYConstraints(33*(i % columns), 24*(i / columns), 28, 21));
  		    }
  		    else
  		    {
   		       		this.add(buttons[i], new XYConstraints(33*(i % columns)-2, 24*(i / columns), 30, 21));
            }
        }          
    }
        
    void setButtonBackColor(Color c)
	{
        int n;
        
		// The no-argument constructor leaves buttons null, and this returns without change in that
		// case.
		if(buttons == null) return;
		
        n = keyImgNames.length;
        for (int i = 0; i < n; i++)
        {
            buttons[i].setBackground(c);
        }
		repaint();
    }
    
    public void actionPerformed(ActionEvent e)
    {
    	String action;
    	
    	// After a division by zero every click only beeps; that state is left through the C key or
    	// Delete in the key handlers.
    	if (stack.blDivededByZero)
    	{
	    	getToolkit().beep();
    		return;
    	}
    	DSJButton b = (DSJButton)e.getSource();
    	action = b.getName();
     	if (action == null) return;
    	 // Digit keys are found by grid position; with five columns these are indexes 0 to 2, 5 to
    	 // 7, 10 to 12 and 15. The digit is the first character of the name, e.g. "8.gif" gives 8.
    	 if (action.equals(keyImgName(0, 0)) ||
    	 	 action.equals(keyImgName(0, 1)) ||
    	 	 action.equals(keyImgName(0, 2)) ||
    	 	 action.equals(keyImgName(1, 0)) ||
    	 	 action.equals(keyImgName(1, 1)) ||
    	 	 action.equals(keyImgName(1, 2)) ||
    	 	 action.equals(keyImgName(2, 0)) ||
    	 	 action.equals(keyImgName(2, 1)) ||	
    	 	 action.equals(keyImgName(2, 2)) ||
    	 	 action.equals(keyImgName(3, 0)))     	    
    	 {
    	 	enterDigit(Integer.valueOf(action.substring(0, 1)).intValue());
    	 }
    	 else if (action.equals(keyImgName(0, 3)))
    	 {
  		    // /:DIVIDE
   			twoOperotorRun(OPERATOR_DIVIDE);
         }
    	 else if (action.equals(keyImgName(0, 4)))
    	 {
   		    // squareRoot()
   			 squareRoot();
    	 }
    	 else if (action.equals(keyImgName(1, 3)))
    	 {
   		    // *:TIMES
   			twoOperotorRun(OPERATOR_TIMES);
    	 }
    	 else if (action.equals(keyImgName(1, 4)))
    	 {
   		    // %:PERCENT
   			percent();
    	 }
    	 else if (action.equals(keyImgName(2, 3)))
    	 {
   		    // -:SUBTRACT
   			twoOperotorRun(OPERATOR_SUBTRACT);
    	 }
    	 else if (action.equals(keyImgName(2, 4)))
    	 {
   		    // 1/x:inverse
   			 inverse();
    	 }
    	 else if (action.equals(keyImgName(3, 1)))
    	 {
  		    //  +/-: change sign
   			 changeSign();
    	 }
    	 else if (action.equals(keyImgName(3, 2)))
    	 {
   		    //  ".":dot
   			decimal();
   		 }
    	 else if (action.equals(keyImgName(3, 3)))
    	 {
  		    //  +:ADD
   			twoOperotorRun(OPERATOR_ADD);
    	 }
    	 else if (action.equals(keyImgName(3, 4)))
    	 {
  		    //  =:admit
   			admit();
   		 }
    }
    /*
      * digit:0-9
      */
    private int calcDigitButtonIdx(int digit)
    {
    	// Maps a digit to its button index in keyImgNames order, e.g. 7 to 0 and 0 to 15; any
    	// value outside 0 to 9 prints a message and yields -1.
    	switch (digit)
    	{
    	case 0:
    		return 15;
    	case 1:
    		return 10;
    	case 2:
    		return 11;
    	case 3:
    		return 12;
    	case 4:
    		return 5;
    	case 5:
    		return 6;
    	case 6:
    		return 7;
    	case 7:
    		return 0;
    	case 8:
    		return 1;
    	case 9:
    		return 2;
    	default:
    		System.out.println("digit not within 0--9");
    		return -1;
    	}
    }
    
    /*
      * digit:0-9
      */
    public void enterDigit(int digit)
    {
    	int digitButtonIdx;
    	
    	// The digit must be 0 to 9, as the index goes straight into buttons, and the parent must
    	// be a DSCalculator for the cast below; the click is shown before the digit reaches the
    	// display.
    	digitButtonIdx = calcDigitButtonIdx(digit);
    	buttons[digitButtonIdx].requestFocus();
    	((DSCalculator)this.getParent()).simulateClick(buttons[digitButtonIdx]);
    	display.addDigit(digit);
    }
    
    public void backSpace()
    {
    	// Only a number still being typed (freshNumber false) loses a digit; a result or a fresh
    	// state just beeps.
    	if(!display.freshNumber) display.removeDigit();
    	else getToolkit().beep();
    }
    
    /**
     * Multiplies the accumulator by aTax through addSubTimesTwoData, so the product is rounded to
     * the decimal places of the two factors.
     */
    public void tax(double aTax)
    {
    	singleOperatorRun(SINGLE_OPERATOR_TAX, aTax);
    }
    
    public void squareRoot()
    {
    	// A negative accumulator is ignored without any message and nothing changes on screen.
    	if (stack.getAccumulator() >= 0)
    	{
    		singleOperatorRun(SINGLE_OPERATOR_SQUAREROOT, 0.0);
    	}
    }
    
    /**
     * Replaces the accumulator with one single-operand result, records it in dOneOperatorVal and
     * sets blOneOperatorGo, which admit() reads to choose its operands. A mode outside the
     * SINGLE_OPERATOR codes leaves the value unchanged; aVal is read only for tax.
     */
    public void singleOperatorRun(int mode, double aVal)
	{
    	double dNewVal;
    	
	   //admit before one operator run
	   stack.dAdmitVal = stack.getAccumulator();
	   // run one operator
	   dNewVal = stack.dAdmitVal;
	   // Percent scales by 0.01, e.g. 50 becomes 0.5; inverse divides 1 by the accumulator, and
	   // inverse() only calls it for magnitudes above 1e-308.
	   switch (mode)
	   {
	   case SINGLE_OPERATOR_SQUAREROOT:
		  	dNewVal = Math.sqrt(stack.getAccumulator());
			break;
	   case SINGLE_OPERATOR_PERCENT:
		  	dNewVal = stack.getAccumulator()*0.01;
			break;
		case SINGLE_OPERATOR_INVERSE:
			dNewVal = 1/stack.getAccumulator();
			break;
		case SINGLE_OPERATOR_TAX:
			dNewVal = addSubTimesTwoData(OPERATOR_TIMES,stack.getAccumulator(), aVal);
			break;
       default:
		   break;	
	   }
	   // The display text is rebuilt from the double, so it shows the String.valueOf form, e.g. a
	   // square root of 4 shows "2.0".
	   stack.setAccumulator(dNewVal);
	   String str = String.valueOf(dNewVal);
	   stack.setStrBuf(new StringBuffer(str));
	   
	  // save the value from one operator Ralculator for next two-var operator run
	  // examplt:3 * 5 = [15], then sqrt [15], then 4 + [3.87 ], =9.87 need 3.87
	  stack.dOneOperatorVal = stack.getAccumulator();
	   
	   // save the state that last operation is one operator
	   stack.blOneOperatorGo = true;
	   // for if continus two operator run continuely
	   stack.blAddElemCnt = false;
	   
	   // freshNumber true marks the shown value as a result, so backSpace() beeps rather than
	   // removing its digits.
	   display.redrawStack(false);
	   // for redraw in fresh state
	   display.freshNumber = true;   
	}

    public void percent()
    {
    	singleOperatorRun(SINGLE_OPERATOR_PERCENT, 0.0);
    }
   
    public void inverse()
    {
    	// Magnitudes at or below 1e-308, zero included, are ignored, so 1/x never runs on zero.
    	if (Math.abs(stack.getAccumulator()) > 1e-308)
    	{
    		singleOperatorRun(SINGLE_OPERATOR_INVERSE, 0.0);
    	}
    }
   
    public void changeSign()
    {
    	double dd;
    	
    	dd = stack.getAccumulator();
    	// Zero keeps no sign. Otherwise the sign is toggled on the display text and the
    	// accumulator is parsed back from it, e.g. "12.5" becomes "-12.5" and -12.5.
    	if (dd!=0.0)
		{
    		StringBuffer strBuf = stack.getStrBuf();
    		if(strBuf.charAt(0) == '-')
    		{
    			strBuf = strBuf.deleteCharAt(0);
    		}
    		else
    		{
    			strBuf = strBuf.insert(0, '-');
    		}
    		stack.setStrBuf(strBuf);

    		String strVal = strBuf.toString();
    		// With blEnter cleared, a following repeated = in admit() takes previousResult, stored
    		// just below, as its display operand.
    		if(display.blEnter)
    		{
    			display.blEnter = false;
    		}
    		display.previousResult = stack.getAccumulator();
    		
    		// create a new double
    		stack.setAccumulator(Double.parseDouble(strVal));
    		display.redrawStack(false);
		}
    }
    
    /**
     * The decimal point is handled entirely by the display field.
     */
    public void decimal()
    {
    	display.decimal();
     }
    
    /**
     * Finishes the pending binary operator on =. With two or more stack elements it combines
     * element 1 with the accumulator; with one element after an earlier operator or =, it repeats
     * the last operator with the saved dAdmitVal. If neither holds, nothing happens.
     */
    public void admit()
    {
    	double operand1, operand2, result;
    	
    	if (isTwoDataOperator(curOperoator) && stack.elemCnt >= 2)
	   {
    		boolean blDivZero = false;
    		operand2 = stack.getAccumulator();
    		// Saving the second operand lets later presses of = repeat it, e.g. 10 - 3 = shows 7
    		// and saves 3.
    		stack.dAdmitVal = operand2;
    		operand1 = stack.getStackElement(1);
	   		result = 0.0;
    		
		   // If the times call throws, a message is printed and the result stays 0.0.
		   switch (curOperoator)
		   {
		   case OPERATOR_ADD:			
			   result = addSubTimesTwoData(OPERATOR_ADD, operand1, operand2);
			   break;
		   case OPERATOR_SUBTRACT:
			   result = addSubTimesTwoData(OPERATOR_SUBTRACT, operand1, operand2);
			   break;
		   case OPERATOR_TIMES:
		   try
		   {
	  			result = addSubTimesTwoData(OPERATOR_TIMES,operand1, operand2);
		   }
		   catch (Exception ex)
		   {
		   					System.out.println("times overflow in admit()");
		   } 
		   break;
		   case OPERATOR_DIVIDE:
				// Division by zero keeps operand1 as the result; the flag then clears the stack
				// below and enters the divide-by-zero state.
				if ((operand2) != 0.0)
				   {
					   result = (operand1) / operand2;
					   result = processDoubleOverflow(result);
				   }
				   else
				   {
					  result = operand1;
					  blDivZero = true;
				   }
				   break;
		   default:
		   break;
		  }
	  // Rool up stack  one time
	  stack.rollUp(1);
	  // put the current accumulator value
	  stack.setAccumulator(result);
	  // Both outcomes set elemCnt back to 1, so a further = takes the repeat branch below.
	  if (blDivZero)
	  {
			stack.clearStack();
			stack.setStrBuf(new StringBuffer(""));
			stack.blDivededByZero = true;
			
			// When admit, active the stack, elem counter plus one.
	   		// Two data operator Run each time, counter minus 1.
			stack.elemCnt = 1;
	  }
	  else
	  {
			stack.setStrBuf(new StringBuffer(String.valueOf(result)));	
			stack.elemCnt = 1;
	  }
	  // blAdmit, blEnter and freshNumber together mark the value as a finished result that a
	  // repeated = may reuse; blEnter makes that repeat read the accumulator.
	  stack.blAdmit=true;
	  display.freshNumber = true;
	  display.blEnter = true;
	  
	  // ready for set new decimalPosition
   	  display.decimalPosition=0;
   	  // Stop adding element when DisplayField call redrawStack() each time
   	  // i.e. when enter new number
   	  stack.blAddElemCnt = false;

	  display.redrawStack(false);
	}
    else if (isTwoDataOperator(curOperoator) && stack.elemCnt == 1 && stack.blAdmit == true)
	{
		operand2 = 0.0;
		// When the sign was toggled in the meantime, blEnter is false and previousResult is used
		// instead of the accumulator.
		if(!display.blEnter)
		{
			operand2 = display.previousResult; 
		}
		else
		{
			operand2 = stack.getAccumulator();
		}
		operand1 = stack.dAdmitVal;
		
		// for the last operation is one operator then admited directly
	 	// op1 'op' op2,  op2 represent the display field val(a new data), op1 admited val
		if (stack.blOneOperatorGo)
		{
			// After a single-operand key the operands swap, so subtraction and division take the
			// saved value as the left side, and dOneOperatorVal becomes the saved operand for any
			// further repeat.
			double temp = operand2;
			operand2 = operand1;
			operand1 = temp;
			stack.blOneOperatorGo = false;
			
			// change admited value to the value that one operaitor runned
			stack.dAdmitVal = stack.dOneOperatorVal;
		}
		
		// two number operaitor run
		result = 0.0;
		switch (curOperoator)
		 {
		 case OPERATOR_ADD:			
		  	result = addSubTimesTwoData(OPERATOR_ADD, operand1, operand2);
		  break;
		  case OPERATOR_SUBTRACT:
			   // The operands are reversed here: display value minus saved value, e.g. after 10 -
			   // 3 = shows 7, another = gives 7 - 3 = 4 when no single-operand key ran in between.
			   result = addSubTimesTwoData(OPERATOR_SUBTRACT, operand2, operand1);
		  break;
		  case OPERATOR_TIMES:
		   try
		   {
			  	 result = addSubTimesTwoData(OPERATOR_TIMES, operand1, operand2);
		  }
		 catch (Exception ex)
		  {
			  System.out.println("times overflow in admit()");
		  }
		   
		  break;
		  case OPERATOR_DIVIDE:
			   // A zero divisor in operand1 skips the division and the result stays 0.0.
			   if (operand1!=0)
			   {
				    result = (operand2) / operand1;
				 	result = processDoubleOverflow(result);
			    }
			  break;
			 default:
			 break;
		}
		
		// do the following 2 lines or give the correct accumulator				
		stack.rollUp(1);
		stack.setAccumulator(result);
		stack.setStrBuf(new StringBuffer(String.valueOf(result)));
		display.freshNumber = true;
		display.blEnter = true;
		
		// ready for set new decimalPosition
		display.decimalPosition = 0;
		// Stop adding element when DisplayField call redrawStack() each time
	   	// i.e. when enter new number
   	    stack.blAddElemCnt = false;
   	    
		display.redrawStack(false);
	}    	    
    }
	    
    /**
     * Tests curOperoator and is true only for the four binary codes 0 to 3; OPERATOR_NONE and the
     * single-operand codes give false.
     */
    private boolean isTwoDataOperator(int aOperator)
    {
    	boolean res = false;
    	
   		switch (curOperoator)
   		{
   		case OPERATOR_ADD:
   		case OPERATOR_SUBTRACT:
   		case OPERATOR_TIMES:
   		case OPERATOR_DIVIDE:
   			res = true;
   		default:
   		}
    	return res;
   	}
    
    /**
     * Row-major lookup, e.g. with rowSize 5, row 3 and column 4 give index 19.
     */
    public String keyImgName(int row, int column)
    {
        return keyImgNames[row*rowSize+column];
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(247, 125);
    }

    public Dimension getMinimunSize()
    {
        return getPreferredSize();
    }
    
    /**
     * Resets the stack and the counters that admit() and twoOperotorRun() test, so a following =
     * does nothing and the next operator starts a new calculation instead of chaining.
     */
    public void clearAll()
    {
    	stack.clearStack();
   		stack.blAdmit = false;
		stack.elemCnt = 1;
		stack.blAddElemCnt = false; 
    	display.redrawStack(true);
    }

    public void clearDisp()
    {
    	// drop the entry, so the 0 below takes its place instead of lifting it to Y
    	if (!display.freshNumber) stack.drop();
    	display.freshNumber = true;
    	display.decimalPosition=0;
    	// Entering 0 shows zero as the new entry and shows a click on the 0 key.
    	this.enterDigit(0);
    }
    
    public void keyPressed(KeyEvent e)
    {
		// Any key press first hides the shared popup hint held by DSCalculator.
		if (DSCalculator.popupHint.isVisible())
		{
		  DSCalculator.popupHint.setVisible(false);
		}
		int iKeyCode = e.getKeyCode();
		int iKeyChar = e.getKeyChar();
		
		Clipboard clClipboard = this.getToolkit().getSystemClipboard();
		
		// Paste runs on the V key with key char 22, or on Insert.
		if(iKeyChar == 22 && iKeyCode == KeyEvent.VK_V || iKeyCode == KeyEvent.VK_INSERT)
		{
			String strClipboard = "none";
			boolean blLegalNumStr = true;
			double parsed;
			
			Transferable clTrans = clClipboard.getContents(this);
			// With no clipboard contents the text stays "none", and non-string data gives a
			// message string; both fail the character check below and beep.
			if(clTrans != null)
			{
				try
				{
				  strClipboard=(String)clTrans.getTransferData(DataFlavor.stringFlavor);
				}
				catch (Exception ex)
				{
				  strClipboard = "None String Data in Clipboard";
				}
			}
			// Only signs, e, E, '.' and digits are allowed, and a sign may not follow a digit, so
			// "5-3" is rejected while "1e-5" passes; Double.parseDouble then still rejects forms
			// such as "1..2".
			for (int i = 0; i < strClipboard.length(); i++)
			{
				if (strClipboard.charAt(i)!= '+'
				&& strClipboard.charAt(i)!= '-'
				&& strClipboard.charAt(i)!= 'e'
				&& strClipboard.charAt(i)!= 'E'
				&& strClipboard.charAt(i)!= '.'
				&& !Character.isDigit(strClipboard.charAt(i)))
				{
					blLegalNumStr = false;
					break;
				}
				if (i < strClipboard.length()-1)
				{
					if ( Character.isDigit(strClipboard.charAt(i))
					  && (strClipboard.charAt(i+1)== '+'
					  || strClipboard.charAt(i+1)== '-'))
					{
						blLegalNumStr = false;
						break;
					}
				}
			}
			if (blLegalNumStr)
			{
				parsed = 0.0;
				boolean parseOK = true;
				try
				{
					parsed = Double.parseDouble(strClipboard);
				}
		        catch (Exception ex)
				{
					parseOK = false;
					getToolkit().beep();
				}
				// The redraw with true comes first, then the pasted text and value replace the
				// entry; freshNumber false lets backSpace() edit it.
				if(parseOK)
				{
					display.redrawStack(true);
					stack.setStrBuf(new StringBuffer(strClipboard));
					stack.setAccumulator(parsed);
					display.freshNumber = false;
				}
			}
			else
			{
				  getToolkit().beep();
			}
		}
		// Copy runs on key char 3 with the C key and copies the display text as shown. The
		// clipboard is set twice, first to an empty string and then to the text, with this panel
		// as owner both times.
		if(iKeyChar == 3 && iKeyCode == KeyEvent.VK_C)
		{
			String strSelected = stack.getStrBuf().toString();
			StringSelection contents = new StringSelection("");
			clClipboard.setContents(contents,this);
			
			StringSelection contents2 = new StringSelection(strSelected);
			clClipboard.setContents(contents2,this);
		}
		
		//F9
		if (iKeyCode == KeyEvent.VK_F9  && !stack.blDivededByZero)
		{
			// F9 toggles the sign like the key at index 16, unless the divide-by-zero state is
			// set.
			buttons[16].requestFocus();
			((DSCalculator)this.getParent()).simulateClick(buttons[16]);
			changeSign();
		}
		
		//Escape
		if(iKeyCode == KeyEvent.VK_ESCAPE)
		{
		    ((DSCalculator)this.getParent()).fireCancelClicked(new CloseCalculatorEvent(this));
		}
		//Delete
		if(iKeyCode == KeyEvent.VK_DELETE)
		{
			// Delete clears the entry and, like C, leaves the divide-by-zero state; the flag is
			// reset after clearDisp() has run.
			clearDisp();
			// For exit Divide by Zero state
			stack.blDivededByZero = false;
			
			Component com = this.getParent();
			((DSCalculator)com).buttonClearDisp.requestFocus();
	    	((DSCalculator)this.getParent()).simulateClick(((DSCalculator)com).buttonClearDisp);
	   }
	}
   
    public void keyReleased(KeyEvent e)
    {
    }
    
    public void keyTyped(KeyEvent e)
    {
		if (DSCalculator.popupHint.isVisible())
		{
		  DSCalculator.popupHint.setVisible(false);
		}
		// While the divide-by-zero state is set, every typed key except C or c beeps and is
		// dropped.
		if (stack.blDivededByZero && Character.toUpperCase(e.getKeyChar()) != 'C')
		{
			getToolkit().beep();
			return;
		}
		e.getComponent();
		char ch = e.getKeyChar();
		if (Character.isDigit(ch))
		{
			// A digit character becomes its value by subtracting '0', e.g. '7' gives 7;
			// enterDigit() also shows the key press.
			enterDigit(ch - '0');
		}
		else
		{
			// Each case focuses the matching key by its index in keyImgNames and has the parent
			// show a click before running the same method that key's button runs.
			switch (ch)
			{
			case '\b':
				((DSCalculator)this.getParent()).buttonBack.requestFocus();
				((DSCalculator)this.getParent()).simulateClick(((DSCalculator)this.getParent()).buttonBack);
				backSpace();
				break;
			case '%':
				buttons[9].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[9]);
				percent();
				break;
			case '*':
				buttons[8].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[8]);
				twoOperotorRun(OPERATOR_TIMES);
				break;
			case '+':
				buttons[18].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[18]);
				twoOperotorRun(OPERATOR_ADD);
				break;
			case ',':
			// Comma and period both enter the decimal point.
			case '.':
				buttons[17].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[17]);
				decimal();
				break;
			case '-':
				buttons[13].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[13]);
				twoOperotorRun(OPERATOR_SUBTRACT);
				break;
			case '/':
				buttons[3].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[3]);
				twoOperotorRun(OPERATOR_DIVIDE);
				break;
			case '=':
				buttons[19].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[19]);
				admit();
				break;
			// @ gives square root, and R or r gives 1/x further below.
			case '@':
				buttons[4].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[4]);
				squareRoot();
				break;
			case 'C':
			case 'c':
			{
				// C clears everything and then leaves the divide-by-zero state.
				clearAll();
				// For exit Divide by Zero state
				stack.blDivededByZero = false;
				
				Component com = this.getParent();
				((DSCalculator)com).buttonClear.requestFocus();
				((DSCalculator)this.getParent()).simulateClick(((DSCalculator)com).buttonClear);
				break;
			}
			case 'R':
			case 'r':
				buttons[14].requestFocus();
				((DSCalculator)this.getParent()).simulateClick(buttons[14]);
				inverse();
				break;
			default:
				break;
			}
		}
    }
    
  /**
   * Runs when a binary operator key is pressed. With fewer than two elements it only stores the
   * entry; otherwise it first runs the pending curOperoator on element 1 and the accumulator, so
   * chains evaluate left to right, e.g. 2 + 3 * shows 5 and a later 4 = gives 20. aTwoOperator
   * becomes the pending operator only at the end.
   */
  public void twoOperotorRun(int aTwoOperator)
  {
	  double operand2;
	  double operand1;
	  double runResult;
	  
	  // Two elements with no valid pending operator fall back to addition after printing a
	  // message.
	  if (!isTwoDataOperator(curOperoator)
	   && stack.elemCnt >= 2)
	  {
		 curOperoator = OPERATOR_ADD;
		 System.out.println("Error: Not TwoOperator to run!");
	  }
	  if (stack.elemCnt < 2)
	   {
		   display.freshNumber = true;
		   
	   		// for next builds new decimalPosition
		   display.decimalPosition = 0;

		   // for si two operator run continuely
	   	   stack.blAddElemCnt = true;
			
		   // Saving the entry as dAdmitVal and setting blAdmit gives admit() an operand to repeat
		   // with while elemCnt is still 1.
		   stack.dAdmitVal = stack.getAccumulator();	
		
		   // After one operator ocur, any operraions other than two operator
		   // run can not use result value before one operation
		   // i.e 1.cal 3 * 5 ,2. sqrt now, 3.tax now, 
		   // will not use result value of 3 * 5
		   stack.blOneOperatorGo = false;
		   stack.blAdmit = true;
	   }
	  else
	  {
		  operand2 = stack.getAccumulator();
		  operand1 = stack.getStackElement(1);
		  // runResult starts as operand1, so a division by zero puts operand1 into the accumulator
		  // before the stack is cleared.
		  runResult = operand1;
		  
		  // Run two operator            
		  switch (curOperoator)
		  {
		  case OPERATOR_ADD:
			runResult = addSubTimesTwoData(OPERATOR_ADD, operand1, operand2);
			break;
		  case OPERATOR_SUBTRACT:
			runResult = addSubTimesTwoData(OPERATOR_SUBTRACT, operand1, operand2);
			  break;
		  case OPERATOR_TIMES:
			runResult = addSubTimesTwoData(OPERATOR_TIMES, operand1, operand2);
		   break;            
		  case OPERATOR_DIVIDE:
		   if (operand2 == 0.0)
		   {
			  stack.setAccumulator(runResult);
			  stack.clearStack();
			  stack.setStrBuf(new StringBuffer(""));
			  stack.blDivededByZero = true;
			  stack.elemCnt = 0;
		   }
		   else
		   {
		   	  runResult = operand1/operand2;
			  runResult=processDoubleOverflow(runResult);
		   }
			  break;
		  default:
			  break;
		  }
		  
		   // Put curent accumulator value
		  stack.setAccumulator(runResult);
		  
		  if(operand2 == 0.0 && curOperoator == OPERATOR_DIVIDE)
		  {
			 stack.clearStack();
			 stack.setStrBuf(new StringBuffer(""));
			 stack.blDivededByZero = true;
			 stack.elemCnt = 0;
		  }
		  else 
		  {
			 stack.setStrBuf(new StringBuffer(String.valueOf(runResult)));
			 // Each completed operation uses up one element; a division by zero instead sets the
			 // count to 0 along with the blocking flag.
			 stack.elemCnt=stack.elemCnt-1;
		  }
		  
		  display.freshNumber = true;
		  
		  // for next builds new decimalPosition
		  display.decimalPosition=0;

		  // Save state that enter a new number not main inl clear state
		  stack.blAdmit = true;
		  // The result is also saved as dAdmitVal, so an = pressed right away has an operand to
		  // repeat the new pending operator with.
		  stack.dAdmitVal=runResult;
		
		  // for si two operator run continuely
		  stack.blAddElemCnt = true;
		}
		display.blEnter = true;
		display.redrawStack(false);
		// The new operator is stored last, after any pending one has run.
		curOperoator = aTwoOperator;
	}
   
	/*Pocess MAX Double Value*/
	public double processDoubleOverflow(double d)
	{
		   // Clamps infinite results to plus or minus Double.MAX_VALUE, e.g. 1e308 * 10 gives
		   // MAX_VALUE rather than Infinity; zero and NaN fail every test and come back unchanged.
		   if( d >= Double.MAX_VALUE)
		   {
			   d = Double.MAX_VALUE;
		 }
		  else if( d < 0 && d <= -Double.MAX_VALUE)
		  {
			  d = -Double.MAX_VALUE;
		 }
		 else if( d > 0 && d <= Double.MIN_VALUE )
		 {
			 d = Double.MIN_VALUE;
		}
		else if( d < 0 && d >= -Double.MIN_VALUE )
		{
			d = -Double.MIN_VALUE;
		}
		return d;
	}
   
    // Solved valid digit problem of double type data in java
    public double addSubTimesTwoData(int mode, double d1, double d2)
    {
    	// Performs add, subtract or, for any other mode, multiply, then trims binary rounding
    	// noise by cutting the result to the decimal places the inputs justify: the larger count
    	// for add and subtract, the sum of both counts for multiply.
    	String s1 = String.valueOf(d1);
    	// A place count is taken only from plain notation; String.valueOf shows at least one
    	// place, so 3.0 counts 1, while exponent forms count 0.
    	int dn1 = 0;
    	if (s1.indexOf('.') != -1 && s1.indexOf('e') == -1 && s1.indexOf('E') == -1)
    	{ 
    			dn1 = s1.length() - s1.indexOf('.') - 1;
    	}
    	
    	String s2 = String.valueOf(d2);
    	int dn2 = 0;
    	if (s2.indexOf('.') != -1 && s2.indexOf('e') == -1 && s2.indexOf('E') == -1)
    	{ 
    			dn2 = s2.length() - s2.indexOf('.') - 1;
    	}
    		
    	int dn1n2Max = Math.max(dn1, dn2);
    	double d;
    	if (mode == OPERATOR_ADD)
    	{
    		d = d1 + d2;
    	}
    	else if (mode == OPERATOR_SUBTRACT)
    	{
    		d = d1 - d2;
    	}
    	else  // TIMES
    	{
    		d = d1 * d2;
    		dn1n2Max = dn1 + dn2;
    	}
    	d = processDoubleOverflow(d);
    	
    	String s = String.valueOf(d);
    	// If either input or the result is in exponent form, the computed double is returned
    	// unchanged.
    	if (s1.indexOf('e') == -1 && s1.indexOf('E') == -1 && s2.indexOf('e') == -1
    		&& s2.indexOf('E') == -1 && s.indexOf('e') == -1 && s.indexOf('E') == -1)
  		{
  			int dn = 0;
  			if (s.indexOf('.') != -1
  			&& s.indexOf('e') == -1 && s.indexOf('E') == -1)
  			{ 
  				dn = s.length() - s.indexOf('.') - 1;
  			}
  	   			
  			// Example: 0.1 + 0.2 gives 0.30000000000000004 with 17 places against an allowed 1, so
  			// the text is cut to "0.3"; 1.1 * 1.1 gives 1.2100000000000002 with 2 places allowed
  			// and is cut to "1.21".
  			if (dn1n2Max >= dn)
  			{
  	   			return d;
  			}
  			else
  			{
  			    // Find the nth position
  				char chEnd = s.charAt(s.indexOf('.')+1+dn1n2Max);
  	     		
	   			// truncate the tail digit
  				s = s.substring(0, s.length()-(dn-dn1n2Max));
  				// When the first dropped digit is 5 or more, one unit of the last kept place is
  				// added away from zero, e.g. a kept "0.29" with a dropped 9 becomes "0.30" and
  				// then 0.3. BigDecimal does this step in decimal so it adds no new binary error.
  				if (chEnd >= '5')
  				{
  			  		// round up the last kept digit
  			 		s = new java.math.BigDecimal(s).add(new java.math.BigDecimal(s.charAt(0) == '-' ? "-1" : "1").movePointLeft(dn1n2Max)).toString();
  				}
  				d = Double.parseDouble(s);
  			}
  		}
    	return d;
    }
}
