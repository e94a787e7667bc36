/*
 * Subclass of JScrollPane that adds no fields or behaviour.
 */
package com.df.beans.DSJScrollPane;

import javax.swing.JScrollPane;

public class DSJScrollPane extends JScrollPane {
}
