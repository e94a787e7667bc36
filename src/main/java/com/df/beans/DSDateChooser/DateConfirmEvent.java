/*
 * Event object for a confirmed date choice; it carries only its source.
 */
package com.df.beans.DSDateChooser;

import java.util.EventObject;

public class DateConfirmEvent extends EventObject{
	public DateConfirmEvent(Object source) {
		super(source);
	}
}
