/*
 * Callback interface receiving an FKeyEvent with its function-key value.
 */
package com.df.beans.Event;

import java.util.EventListener;

public interface FKeyListener extends EventListener {
	public void FKey(FKeyEvent e);

}
