/*
 * Stand-in for JClass's JCBooleanCellEditor, an outside library that cannot be had.
 * Edits a Boolean cell; the same check box as JCCheckBoxCellEditor.
 */
package com.klg.jclass.cell.editors;

public class JCBooleanCellEditor extends JCCheckBoxCellEditor {
}
