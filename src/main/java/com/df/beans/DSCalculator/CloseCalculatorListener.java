package com.df.beans.DSCalculator;

import java.util.EventListener;

/**
 * The callbacks for various actions happening in the bean.
 */
public interface CloseCalculatorListener extends EventListener {
	/**
	 * Called when the user clicks the OK button from the calculator.
	 */
	public void okClicked(CloseCalculatorEvent ignored);

	/**
	 * Called when the user clicks the Cancel button from the calculator.
	 */
	public void cancelClicked(CloseCalculatorEvent ignored);
}
