/*
 * Drop-down for the two-column combo box whose width is the larger of the two column widths and
 * the combo's width. The popup is placed directly below the combo. popupSize and popupBounds are
 * public caches: show() fills them only while they are null, whereas togglePopup recomputes both
 * before every opening. The scroller is pinned to the computed size.
 */
package com.df.beans.DSExpComBox;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

public class DSBasicComboPopup extends BasicComboPopup
{
	//宽度
	protected int ITEMWIDTH_1 = 50;	
	/**
	 * Added to the first width to give the minimum popup width; e.g. 50 + 50 = 100, so a combo 80
	 * wide gets a 100-wide popup and one 150 wide gets 150.
	 */
	protected int ITEMWIDTH_2 = 50;
	public Rectangle popupBounds = null;
	public Dimension popupSize = null;
	
	/**
	*设置第一个宽度
	*宽度是下拉的时候显示的子宽度
	*/
	public void setFirstItemWidth(int nWidth){
		this.ITEMWIDTH_1 = nWidth;
	}
	
	/**
	*设置第二个宽度
	*宽度是下拉的时候显示的子宽度
	*/
	public void setSecondItemWidth(int nWidth){
		this.ITEMWIDTH_2 = nWidth;
	}
	
	public DSBasicComboPopup(JComboBox combo) {
		super(combo);
	}
	
	/**
	 * @see BasicComboPopup#show()
	 */
	public void show()
	{
	    int width = ITEMWIDTH_1 + ITEMWIDTH_2;
	    if( popupSize == null ){
		    // getSize returns a new Dimension, so setting its height below leaves the combo box
		    // itself unchanged.
		    popupSize = comboBox.getSize(); //用户可以可以设置
		    width = ITEMWIDTH_1 + ITEMWIDTH_2>comboBox.getBounds().width?
					ITEMWIDTH_1 + ITEMWIDTH_2:comboBox.getBounds().width;
		
			popupSize.setSize( popupSize.width,
					getPopupHeightForRowCount( comboBox.getMaximumRowCount() ) );
		}
		// Bounds that are already set, for example by togglePopup or by a caller, are reused as
		// they are.
		if( popupBounds == null )
				popupBounds = computePopupBounds( 0, comboBox.getBounds().height,
	    								width,popupSize.height );

		//默认使用界面的布局，可以在此使用非默认布局
		scroller.setMaximumSize( popupBounds.getSize() );
		// Setting the minimum, preferred and maximum sizes to the same value keeps the layout from
		// resizing the list away from the computed bounds.
		scroller.setPreferredSize( popupBounds.getSize() );
		scroller.setMinimumSize( popupBounds.getSize() );

		list.invalidate();
		syncListSelectionWithComboBoxSelection();
		list.ensureIndexIsVisible( list.getSelectedIndex() );

		setLightWeightPopupEnabled( comboBox.isLightWeightPopupEnabled() );

	    show( comboBox , popupBounds.x , popupBounds.y );
	}

	/**
	 * Sets the popup's JList selection to the same index as the
	 * JComboBox, or clears it when the JComboBox has no selection.
	 */
	void syncListSelectionWithComboBoxSelection() {
		int selectedIndex = comboBox.getSelectedIndex();
		// An index of -1 means the combo has no selection, so the list is cleared rather than left
		// on an old row.
		if (selectedIndex == -1){
			list.clearSelection();
		}
		else{
			list.setSelectedIndex(selectedIndex);
		}
	}    
	
	/**
	 * @see BasicComboPopup#togglePopup()
	 */
	protected void togglePopup() {
		if ( isVisible() ) {
			hide();
		} else {
		    // Both caches are overwritten here, so each opening reflects the current combo size,
		    // row count and column widths.
		    popupSize = comboBox.getSize(); //用户可以可以设置
			popupSize.setSize( popupSize.width,
					getPopupHeightForRowCount( comboBox.getMaximumRowCount() ) );

			int width = ITEMWIDTH_1 + ITEMWIDTH_2>comboBox.getBounds().width?
					ITEMWIDTH_1 + ITEMWIDTH_2:comboBox.getBounds().width;
					
			popupBounds = computePopupBounds( 0, comboBox.getBounds().height, 
	    								width, popupSize.height );
	    								
			show();
		}
	}
		    
}
