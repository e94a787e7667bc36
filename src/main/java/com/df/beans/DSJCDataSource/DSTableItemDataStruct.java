/*
 * Interface whose single method returns an object for a given column index.
 */
package com.df.beans.DSJCDataSource;

public interface DSTableItemDataStruct
{
	abstract Object getEmptyAtom(int colIndex);
}
