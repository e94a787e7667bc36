/*
 * Combo box whose list model is a TreeToListModel built from the given tree model, drawn by
 * ListEntryRenderer.
 */
package com.df.beans.DSJTreeComBox;

import javax.swing.JComboBox;
import javax.swing.tree.TreeModel;

/**
 * 树型下拉框类
 */
public class DSTreeComboBox extends JComboBox
{
  public DSTreeComboBox(TreeModel aTreeModel)
  {
  	super();
    setModel(new TreeToListModel(aTreeModel));//传入一个树型结构数据源,然后进一步加工下
		setRenderer(new ListEntryRenderer()); 
  }
}
