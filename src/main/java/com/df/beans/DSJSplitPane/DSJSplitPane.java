package com.df.beans.DSJSplitPane;

import javax.swing.JSplitPane;

/**
 * This adds nothing to JSplitPane; it only gives the bean its own type.
 */
public class DSJSplitPane extends JSplitPane {
}
