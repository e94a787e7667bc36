/*
 * Event object for a cancelled date choice; it carries only its source.
 */
package com.df.beans.DSDateChooser;

import java.util.EventObject;

public class DateCancelEvent extends EventObject{
	public DateCancelEvent(Object source) {
		super(source);
	}
}
