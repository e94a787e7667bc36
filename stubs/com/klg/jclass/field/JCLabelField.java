/*
 * Stand-in for JClass's JCLabelField, an outside library that cannot be had.
 * A read-only field: a label whose text its Field sets to the formatted value.
 */
package com.klg.jclass.field;

import javax.swing.JLabel;

public class JCLabelField extends JLabel {
}
