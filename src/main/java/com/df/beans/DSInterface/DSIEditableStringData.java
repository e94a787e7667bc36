/*
 * Extends the plain text get/set contract with data-enter events: implementers fire a data-enter
 * notification to registered listeners and can be enabled or disabled.
 */
package com.df.beans.DSInterface;

import com.df.beans.Event.DataEnterListener;

public interface DSIEditableStringData extends DSIStringData {
	public void fireDataEnter();
	public void addDataEnterListener(DataEnterListener l);
	public void removeDataEnterListener(DataEnterListener l);
	public void setEnabled(boolean enabled);
}
