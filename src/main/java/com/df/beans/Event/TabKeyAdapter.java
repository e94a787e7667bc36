/*
 * Callback interface receiving a raw AWT KeyEvent, with no default implementation.
 */
package com.df.beans.Event;

import java.awt.event.KeyEvent;

public interface TabKeyAdapter {
	public void TabKey(KeyEvent e);
}
