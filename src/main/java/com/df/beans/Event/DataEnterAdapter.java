/*
 * Abstract no-op DataEnterListener; subclasses override DataEnter only when needed.
 */
package com.df.beans.Event;

abstract public class DataEnterAdapter implements DataEnterListener {
	public void DataEnter(DataEnterEvent e){		
	}

}
