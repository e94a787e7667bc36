/*
 * Paired callbacks, StartInit and StopInit, both receiving a source-only StartInitEvent.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface StartInitListener extends EventListener {
	public void StartInit(StartInitEvent e);
	public void StopInit(StartInitEvent e);
}
