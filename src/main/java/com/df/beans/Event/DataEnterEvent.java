/*
 * Event carrying nothing but its source object; its type is the message.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class DataEnterEvent extends EventObject {

	public DataEnterEvent(Object Source){
		super(Source);
	}
}
