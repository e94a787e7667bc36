/*
 * Drives DSJTextArea, a multi-line editor in a LiveTable cell, and DSJTextAreaPopup with real keys
 * and clicks, then checks text, caret, focus owner and the entries the listeners collect. Setup
 * and reads run through onEdt, while the input helpers between them produce the state each
 * assertion sees. JUnit makes a new instance for each test, so the shared list starts empty every
 * time.
 */
package com.df.beans.DSJTextArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.df.beans.SwingTest;
import com.df.beans.DSJCCellEditor.DSJCMultilineCellEditor;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.beans.LiveTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class DSJTextAreaTest extends SwingTest {
	/**
	 * DataEnter adds the area's text at firing time, the table's key listener adds key names, and
	 * the popup adds FKey codes.
	 */
	private final List<String> events = new ArrayList<String>();

	private String text(DSJTextArea a) {
		return onEdt(() -> a.getText());
	}

	/** Text is cut to 8 characters and 2 lines (1 line: Enter adds none); Up and Down leave at the first and last line, Enter, Ctrl+Enter, Tab and focus loss move on, firing DataEnter for a change. */
	@Test
	public void limitsEdgesAndLeavingKeys() {
		final JTextField before = new JTextField(8);
		final JTextField after = new JTextField(8);
		final DSJTextArea area = onEdt(() -> {
			DSJTextArea a = new DSJTextArea();
			a.setTextLimit(8);
			a.setLineLimit(2);
			// Three lines against a two-line limit; the assertion below shows only "a\nb" is kept.
			a.setText("a\nb\nc");
			a.addDataEnterListener(e -> events.add(a.getText()));
			return a;
		});
		assertEquals("a\nb", text(area));
		JPanel panel = onEdt(() -> {
			JPanel p = new JPanel(new GridLayout(0, 1));
			p.add(before);
			p.add(area);
			p.add(after);
			p.setPreferredSize(new Dimension(150, 150));
			return p;
		});
		show(panel);
		focus(area);
		type("abc");
		key(KeyEvent.VK_ENTER);
		// The newline counts toward the limit: "abc", the newline and "defg" make 8 characters, so
		// "hij" is dropped.
		type("defghij");
		assertEquals("abc\ndefg", text(area));
		// Caret 0 is on the first line, so Down stays inside and lands at 4, the start of "defg"
		// after "abc\n".
		onEdt(() -> area.setCaretPosition(0));
		key(KeyEvent.VK_DOWN);
		assertEquals("within the text Down moves a line", 4, (int) onEdt(() -> area.getCaretPosition()));
		// Caret 4 is on the second and last allowed line, so Enter leaves and reports the changed
		// text once.
		key(KeyEvent.VK_ENTER);
		assertSame("Enter on the last allowed line leaves", after, focusOwner());
		assertEquals(Arrays.asList("abc\ndefg"), events);
		focus(area);
		// This exit and the Down exit below add no DataEnter, since the text is unchanged, as the
		// list checked after Tab shows.
		onEdt(() -> area.setCaretPosition(1));
		key(KeyEvent.VK_UP);
		assertSame(before, focusOwner());
		focus(area);
		onEdt(() -> area.setCaretPosition(5));
		key(KeyEvent.VK_DOWN);
		assertSame(after, focusOwner());
		focus(area);
		// The list checked after Tab shows the text was empty when Ctrl+Enter left, and that Tab,
		// with nothing changed, added nothing.
		key(KeyEvent.VK_BACK_SPACE);
		key(KeyEvent.VK_ENTER, KeyEvent.VK_CONTROL);
		assertSame(after, focusOwner());
		focus(area);
		key(KeyEvent.VK_TAB);
		assertSame("Tab leaves too", after, focusOwner());
		assertEquals(Arrays.asList("abc\ndefg", ""), events);
		// Waits just over the second named in the assertion message, so the focus loss below fires
		// its own DataEnter.
		robot().delay(1100);
		focus(area);
		type("p");
		focus(before);
		assertEquals("a second after a DataEnter, focus loss fires again", Arrays.asList("abc\ndefg", "", "p"), events);
		// With one line allowed, Enter after Ctrl+End adds no newline and leaves instead.
		onEdt(() -> area.setLineLimit(1));
		focus(area);
		key(KeyEvent.VK_END, KeyEvent.VK_CONTROL);
		key(KeyEvent.VK_ENTER);
		assertEquals("p", text(area));
		assertSame("Enter with one line allowed leaves", after, focusOwner());
	}

	/** In a cell of a JClass table a multi-line editor hands Tab on to the table. */
	@Test
	public void tabInATableCellGoesToTheTable() {
		final LiveTable table = onEdt(() -> {
			JCEditableVectorDataSource ds = new JCEditableVectorDataSource();
			ds.setNumColumns(1);
			ds.addRow(0, null, new Vector(Arrays.asList("a")));
			LiveTable t = new LiveTable();
			t.setDataSource(ds);
			JCCellStyle style = new JCCellStyle(t.getCellStyle(-997, 0));
			style.setCellEditor(new DSJCMultilineCellEditor());
			t.setCellStyle(-997, 0, style);
			t.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) { events.add(KeyEvent.getKeyText(e.getKeyCode())); }
			});
			t.setPreferredSize(new Dimension(150, 80));
			return t;
		});
		show(table);
		focus(table);
		// Starts editing cell 0,0 so the multiline editor holds focus; the assertion expects the
		// table's listener to hear only the Tab, not the typed "b".
		onEdt(() -> table.traverse(0, 0, true, false));
		type("b");
		key(KeyEvent.VK_TAB);
		assertEquals(Arrays.asList("Tab"), events);
	}

	/** The "..." button and F2 in the text fire FKey F2, to open a lookup. */
	@Test
	public void popupButtonAndF2FireFKey() {
		final DSJTextAreaPopup popup = onEdt(() -> {
			DSJTextAreaPopup p = new DSJTextAreaPopup();
			p.setPreferredSize(new Dimension(120, 40));
			p.addFKeyListener(e -> events.add("FKey " + e.getFKey()));
			return p;
		});
		show(popup);
		// The click moves focus into m_editor and fires one FKey; F2 there fires the second, both
		// carrying VK_F2.
		click(popup.m_Button);
		assertSame(popup.m_editor, focusOwner());
		key(KeyEvent.VK_F2);
		assertEquals(Arrays.asList("FKey " + KeyEvent.VK_F2, "FKey " + KeyEvent.VK_F2), events);
	}
}
