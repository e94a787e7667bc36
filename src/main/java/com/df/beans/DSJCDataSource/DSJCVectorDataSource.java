/*
 * Extends a JClass vector data source so that row labels are one-based row numbers and string
 * column labels are wrapped in DSSortLabel objects built with -999 as their second argument.
 */
package com.df.beans.DSJCDataSource;

import com.df.beans.DSLiveTable.DSSortLabel;
import com.klg.jclass.table.data.JCVectorDataSource;

public class DSJCVectorDataSource extends JCVectorDataSource 
{
	public Object getTableRowLabel(int nRow)
	{
			return String.valueOf(nRow+1);
	}

	public void setColumnLabel(int nColumn, Object o)
	{
		if(o instanceof String)
			super.setColumnLabel(nColumn, new DSSortLabel((String)o, -999));
		else
			super.setColumnLabel(nColumn, o);
	}

	public void setColumnLabels(String s[])
	{
		// Sets the column count to the array length first, so each index below is in range; an
		// empty array leaves zero columns.
		super.setNumColumns(s.length);
        for(int i = 0; i < s.length; i++)
        {
	        super.setColumnLabel(i, new DSSortLabel(s[i], -999));
        }
	}
}
