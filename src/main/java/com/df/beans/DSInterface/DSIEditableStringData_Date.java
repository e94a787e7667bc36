/*
 * Date-flavoured subtype of the editable text contract that adds no members of its own.
 */
package com.df.beans.DSInterface;

public interface DSIEditableStringData_Date extends DSIEditableStringData
{
	
}
