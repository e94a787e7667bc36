package com.df.beans.DSLiveTable;

/**
 * Data for rendering a sort label: The label itself and the sort direction.
 */
public class DSSortLabel  
{
	String m_strLabel;
	int m_nDirection;

	/**
	 * Direction 1 draws a descending arrow and 0 an ascending one; any other value draws the label
	 * alone.
	 */
	public DSSortLabel(String label, int direction)
	{
		m_strLabel = label;
		m_nDirection = direction;
	}

	public String getLabel ()
	{
		return m_strLabel;
	}

	public void setLabel (String label)
	{
		m_strLabel = label;
	}

	public int getDirection ()
	{
		return m_nDirection;
	}

	public void setDirection (int direction)
	{
		m_nDirection = direction;
	}

	public String toString()
	{
		return m_strLabel;
	}
}
