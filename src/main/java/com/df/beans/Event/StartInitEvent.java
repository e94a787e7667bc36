/*
 * Event carrying only its source, passed to StartInit and StopInit callbacks.
 */
package com.df.beans.Event;

import java.util.EventObject;

public class StartInitEvent extends EventObject {
	public StartInitEvent(Object Source)
	{
		super(Source);  //当前组件
	}
}
