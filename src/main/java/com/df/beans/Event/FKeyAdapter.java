/*
 * Abstract no-op FKeyListener; subclasses override FKey to handle function-key events.
 */
package com.df.beans.Event;

abstract public class FKeyAdapter implements FKeyListener {
	public void FKey(FKeyEvent e){
		
	}
}
