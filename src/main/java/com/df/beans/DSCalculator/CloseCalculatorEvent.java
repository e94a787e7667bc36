package com.df.beans.DSCalculator;

import java.util.EventObject;

/**
 * This class represents an action from the CloseCalculator bean,
 * fired when the user closes the calculator (OK or Cancel).
 **/
public class CloseCalculatorEvent extends EventObject	{
	/**
	 * The constructor for the class.
	 * @param source the object on which the event occurred
	 */
	public CloseCalculatorEvent(Object source)	{
		// The source is the object the listeners receive with the event.
		super(source);
	}
}
