package com.df.beans.DSCalculator;

/**
 * Stack for Calculator register. Supports RPN features (up to stackDepth depth)
 * depth could be selected
 */
public class CalcStack {
	/**
	 * Slot 0 is the X register; higher indexes are Y, Z and so on. Each value slot is paired with
	 * a text slot at the same index.
	 */
	double stack[];
	StringBuffer stackStrBuf[];
	int stackDepth;
	public int    elemCnt            = 0;
	public  boolean  blAdmit        = false;
	public boolean   blOneOperatorGo = false;
	public boolean   blAddElemCnt    = true;
	public boolean   blDivededByZero = false;
	public double    dAdmitVal;
	public double    dOneOperatorVal;
	
	public CalcStack(int depth) {
		// elemCnt starts at 1 because the X register always counts as occupied.
		elemCnt = 1;
		stackDepth    = depth;
		stack         = new double[stackDepth];
		stackStrBuf   = new StringBuffer[stackDepth];
		clearStack();
	}
	/**
	 * Put a value on the stack.
	 * The stack is lifted and the X register is set to value
	 * @param x the value to put on the stack
	 */
	public void pushValue(double x) {
		// When full, elemCnt stays at stackDepth, and the roll below moves the top value round
		// into X, where setAccumulator then overwrites it.
		if (elemCnt < stackDepth) {
			elemCnt++;
		} else {
			System.out.println("Stack overflow in Calctack.pushValue()");	
		}
		rollUp(1);
		setAccumulator(x);
	}
	/**
	 * rolls the stack up by one
	 * @param times number of times to execute the rollup
	 */
	public void rollUp(int times) {
		for (int r = 0; r < times; r++) {
			// This is a rotation, not a shift: the top slot wraps to X. With depth 4 and
			// [a,b,c,d], one roll gives [d,a,b,c].
			double lastVal = stack[stackDepth - 1];
			StringBuffer lastStrBufVal = stackStrBuf[stackDepth - 1];
				for (int i = stackDepth - 2; i >= 0; i--) {
					stack[i + 1] = stack[i];
					stackStrBuf[i + 1] = stackStrBuf[i];
				}
			stack[0] = lastVal;
			stackStrBuf[0] = lastStrBufVal;
		}
	}
	/**
	 * rolls the stack down by one
	 * @param times number of times to execute the rolldown
	 */
	public void rollDown(int times) {
		// Rolling down once equals rolling up depth-1 times. With depth 4, rollDown(1) is
		// rollUp(3). A times value above stackDepth gives a negative count, and the loop does
		// nothing.
		rollUp(stackDepth - times);
	}
	/**
	 * exchanges the x and y stack levels
	 */
	public void swap() {
		double temp = stack[0];
		stack[0] = stack[1];
		stack[1] = temp;
		StringBuffer tempStrBuf = stackStrBuf[0];
		stackStrBuf[0] = stackStrBuf[1];
		stackStrBuf[1] = tempStrBuf;
	}
	/**
	 * clears the stack by putting 0s in all levels of the stack
	 */
	public void clearStack() {
		for (int i = 0; i < stackDepth; i ++) {
			stack[i] = 0;
			// Existing buffers are emptied in place, so callers holding a reference see the empty
			// text.
			if (stackStrBuf[i] != null)	{
				stackStrBuf[i].setLength(0);
			} else {
				stackStrBuf[i] = new StringBuffer("");
			}			
		}
	}
	/**
	 * moves the stack from one inward
	 */
	public void drop() {
		rollDown(1);
		// After the rotation the old X sits on top; copying the slot below over it duplicates the
		// top level. The text slot then shares the same buffer object.
		stack[stackDepth - 1] = stack[stackDepth - 2];
		stackStrBuf[stackDepth - 1] = stackStrBuf[stackDepth - 2];
	}
	/**
	 * sets the X register to a value
	 */
	 public void setAccumulator(double x) {
		stack[0] = x;
	 }
	/**
	 * returns the value of the X register
	 */
	 public double getAccumulator() {
		return stack[0];
	 }
	/**
	 * sets the StringBuffer X Register
	 */
	 public void setStrBuf(StringBuffer aStrBuf) {
		stackStrBuf[0] = aStrBuf;
	 }
	/**
	 * returns the StringBuffer X Register
	 */
	 public StringBuffer getStrBuf() {
		return stackStrBuf[0];
	 }
	/**
	 * returns the nth stack value where n = 0 is the X register
	 */
	 public double getStackElement(int n) {
		return stack[n];
	 }
	 public StringBuffer getStackStrBufElement(int n) {
		return stackStrBuf[n];
	 }	
}
