package com.df.beans.DSJTreeComBox;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a TreeToListModel entry in the list indented by its depth. The closed combo box shows
 * the selected entry without indent.
 */
public class ListEntryRenderer extends DefaultListCellRenderer
{
  static final int INDENT = 12;

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (index != -1) {
      // Every list value must be a ListEntry. Depth 2 gives 24 px of indent.
      int nIndent = ((TreeToListModel.ListEntry)value).getLevel() * INDENT;
      // The empty border wraps the one super just set, so focus and selection borders stay.
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, nIndent, 0, 0), getBorder()));
    }
    return this;
  }
}
