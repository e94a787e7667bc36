/*
 * Combo model that keeps its own vector of the items and maps a plain String selection back to the
 * matching ComboBoxItemType. getSelectedItem compares that string with each item's first value and
 * then its second value.
 */
package com.df.beans.DSExpComBox;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class  DSComboBoxModel extends DefaultComboBoxModel
{
	Vector objects;
	Object selectedObject;

    public DSComboBoxModel(Object[] listData){
		super(listData);
		// Copies the array in order into the local vector that getSelectedItem and getItemsVector
		// use; a null array fails at length.
		objects = new Vector();
		objects.ensureCapacity(listData.length);
		int size = listData.length;
		for(int i = 0; i < size; i++) {
			objects.addElement(listData[i]);
		}
		if ( getSize() > 0 ) {
			selectedObject = getElementAt( 0 );
		}
    }

	/**
	 * Returns the field itself, so changes made through it affect later lookups.
	 */
	public Vector getItemsVector(){
		return objects;
	}

	public DSComboBoxModel(Vector v) {
		super(v);
		objects = v;
		int size = getSize();
		if ( size > 0 ) {
			selectedObject = getElementAt( 0 );
		}
	}


    public Object getSelectedItem(){
    	selectedObject = super.getSelectedItem();
		if( selectedObject!=null &&
				objects!=null &&
				!(selectedObject instanceof ComboBoxItemType) &&
				selectedObject instanceof String ){ //添加对 selectedObject 为string模式的支持
			int amount = objects.size();
			ComboBoxItemType item = null;
			String strSelected = (String)selectedObject;
			// The first item whose first or second value equals the string wins. E.g. with the
			// item ("北京","010"), either "北京" or "010" selects it.
			for( int i = 0;i < amount;i++ ){
				item = (ComboBoxItemType)objects.elementAt(i);
				if( strSelected.equals(item.getFirstValue()) )
					return item;
				else if( strSelected.equals(item.getSecondValue()) )
					return item;
			}
		}
		// A string that matches no item, or any other kind of selection, is returned unchanged.
		return selectedObject;
    }
}
