/*
 * Shows a small tree in a DSTreeComboBox and checks, through the open popup's JList, that rows
 * come in depth-first order and are indented by depth. It also checks that clicking a row selects
 * the node it wraps and that a node inserted into the tree model appears among the combo's items.
 */
package com.df.beans.DSJTreeComBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;

import java.awt.Rectangle;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class DSTreeComboBoxTest extends SwingTest {

	/** The tree is listed from the root down, each row indented by its depth; picking a row selects its node; the list follows the tree. */
	@Test
	public void treeShownIndentedAndPickSelectsNode() {
		// World holds Asia, with Taiwan and Japan under it, and Europe, giving depths 0, 1, 2, 2,
		// 1 in list order.
		final DefaultMutableTreeNode root = new DefaultMutableTreeNode("World"), asia = new DefaultMutableTreeNode("Asia"),
				japan = new DefaultMutableTreeNode("Japan");
		root.add(asia);
		asia.add(new DefaultMutableTreeNode("Taiwan"));
		asia.add(japan);
		root.add(new DefaultMutableTreeNode("Europe"));
		final DefaultTreeModel model = new DefaultTreeModel(root);
		final DSTreeComboBox box = onEdt(new Callable<DSTreeComboBox>() {
			public DSTreeComboBox call() { return new DSTreeComboBox(model); }
		});
		show(box);
		click(box);
		assertTrue(box.isPopupVisible());
		// The popup is taken as the UI's first accessible child, cast to BasicComboPopup to reach
		// its list.
		final JList list = ((BasicComboPopup)box.getUI().getAccessibleChild(box, 0)).getList();
		// One slot for each of the five rows, holding the left inset of that row's renderer
		// component.
		final int[] indent = new int[5];
		String rows = onEdt(new Callable<String>() {
			public String call() {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < list.getModel().getSize(); i++) {
					Object v = list.getModel().getElementAt(i);
					s.append(v).append(' ');
					indent[i] = ((JComponent)list.getCellRenderer().getListCellRendererComponent(list, v, i, false, false)).getInsets().left;
				}
				return s.toString();
			}
		});
		assertEquals("World Asia Taiwan Japan Europe ", rows);
		assertTrue(indent[0] < indent[1] && indent[1] < indent[2]);
		assertEquals(indent[2], indent[3]);
		assertEquals(indent[1], indent[4]);
		Rectangle r = onEdt(new Callable<Rectangle>() {
			public Rectangle call() { return list.getCellBounds(3, 3); }
		});
		// Clicks the middle of row 3, Japan.
		click(list, r.x + r.width / 2, r.y + r.height / 2);
		assertSame(japan, ((TreeToListModel.ListEntry)box.getSelectedItem()).getNode());
		onEdt(new Runnable() {
			// Korea goes in at index 2 under Asia, after Taiwan and Japan, so it becomes list row
			// 4 of 6.
			public void run() { model.insertNodeInto(new DefaultMutableTreeNode("Korea"), asia, 2); }
		});
		assertEquals(6, box.getItemCount());
		assertEquals("Korea", box.getItemAt(4).toString());
	}
}
