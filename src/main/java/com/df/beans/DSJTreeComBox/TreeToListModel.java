package com.df.beans.DSJTreeComBox;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * Combo box model that lists the nodes of a tree model from the root down, each as a ListEntry
 * of the node and its depth (the root is 0). The list is rebuilt whenever the tree changes.
 */
public class TreeToListModel extends AbstractListModel implements ComboBoxModel, TreeModelListener
{
  TreeModel m_treeModel = null;
  Vector m_vecEntries = new Vector();
  Object m_selectedItem = null;

  public TreeToListModel(TreeModel aTreeModel)
  {
    m_treeModel = aTreeModel;
    m_treeModel.addTreeModelListener(this);
    // Lists the tree depth-first, each node before its children, so every child follows its
    // parent.
    addNode(m_treeModel.getRoot(), 0);
  }

  private void addNode(Object node, int nLevel)
  {
    // A null root gives an empty list.
    if (node == null) return;
    m_vecEntries.addElement(new ListEntry(node, nLevel));
    for (int i = 0; i < m_treeModel.getChildCount(node); i++)
      addNode(m_treeModel.getChild(node, i), nLevel + 1);
  }

  /**
   * Lists the tree again. The selected entry is kept as it is.
   */
  private void rebuild()
  {
    int nOldSize = m_vecEntries.size();
    m_vecEntries = new Vector();
    addNode(m_treeModel.getRoot(), 0);
    // The larger size covers a shrinking list. Going from 8 entries to 5 reports rows 0 to 7 as
    // changed.
    fireContentsChanged(this, 0, Math.max(nOldSize, m_vecEntries.size()) - 1);
  }

  public int getSize()
  {
    return m_vecEntries.size();
  }

  public Object getElementAt(int index)
  {
    return m_vecEntries.elementAt(index);
  }

  public void setSelectedItem(Object anItem)
  {
    m_selectedItem = anItem;
    // The range -1, -1 reports a change of selection, not of rows.
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem()
  {
    // Not checked against the list, so after a rebuild it can be an entry no longer listed.
    return m_selectedItem;
  }

  public void treeNodesChanged(TreeModelEvent e)
  {
    rebuild();
  }

  public void treeNodesInserted(TreeModelEvent e)
  {
    rebuild();
  }

  public void treeNodesRemoved(TreeModelEvent e)
  {
    rebuild();
  }

  public void treeStructureChanged(TreeModelEvent e)
  {
    rebuild();
  }

  /**
   * One row of the list: a tree node and its depth.
   */
  public static class ListEntry
  {
    Object m_node;
    int m_nLevel;

    ListEntry(Object node, int nLevel)
    {
      m_node = node;
      m_nLevel = nLevel;
    }

    public Object getNode()
    {
      return m_node;
    }

    public int getLevel()
    {
      return m_nLevel;
    }

    public String toString()
    {
      // m_node is never null here, since addNode skips null nodes.
      return m_node.toString();
    }
  }
}
