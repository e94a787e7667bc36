/*
 * Checks placement and cleanup of the window classes. DSJDialog and DSJFrame, shown at (0, 0),
 * must end up centred on the screen and must drop their content on dispose. A shown dialog must
 * hide on setVisible(false), and DSJMainFrame must cover the whole screen. Window work runs on the
 * event thread through onEdt.
 */
package com.df.beans.DSJFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.df.beans.SwingTest;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DSJFrameTest extends SwingTest {

	/**
	 * Read once per class; every expected position and size is computed from it.
	 */
	private static final Dimension SCREEN = Toolkit.getDefaultToolkit().getScreenSize();

	/** The dialog and the frame centre themselves when shown and let go of their children on dispose. */
	@Test
	public void dialogAndFrameCentreOnShowAndClearOnDispose() {
		JFrame owner = show(new JLabel("owner"));
		final DSJDialog d = new DSJDialog(owner, "d", false);
		final DSJFrame f = new DSJFrame();
		for (final Window w : new Window[] {d, f}) {
			final JLabel child = new JLabel("child");
			// Location (0, 0) is set before setVisible, so the centred position read back must
			// come from showing the window.
			Point at = onEdt(new Callable<Point>() { public Point call() {
				((javax.swing.RootPaneContainer) w).getContentPane().add(child);
				w.setSize(300, 200);
				w.setLocation(0, 0);
				w.setVisible(true);
				return w.getLocation();
			} });
			idle();
			// Example: on a 1920 by 1080 screen a 300 by 200 window is expected at (810, 440).
			assertEquals(new Point((SCREEN.width - 300) / 2, (SCREEN.height - 200) / 2), at);
			onEdt(new Runnable() { public void run() { w.dispose(); } });
			// After dispose the child label has no window ancestor, so the window has let go of
			// its content.
			assertNull(SwingUtilities.getWindowAncestor(child));
		}
	}

	/** setVisible(false) hides a shown dialog. */
	@Test
	public void dialogHidesOnSetVisibleFalse() {
		final DSJDialog d = new DSJDialog(show(new JLabel("owner")), "d", false);
		// Both setVisible calls and the read of isVisible run in one event-thread task, so nothing
		// else runs in between.
		boolean visible = onEdt(new Callable<Boolean>() { public Boolean call() {
			d.setSize(300, 200);
			d.setVisible(true);
			d.setVisible(false);
			return d.isVisible();
		} });
		onEdt(new Runnable() { public void run() { d.dispose(); } });
		assertFalse(visible);
	}

	/** The main frame covers the whole screen. */
	@Test
	public void mainFrameFillsTheScreen() {
		final DSJMainFrame m = onEdt(new Callable<DSJMainFrame>() { public DSJMainFrame call() { return new DSJMainFrame(); } });
		Rectangle r = onEdt(new Callable<Rectangle>() { public Rectangle call() {
			m.setVisible(true);
			return m.getBounds();
		} });
		try {
			// The frame is disposed in finally, so a failed assertion does not leave a full-screen
			// window open.
			assertEquals(new Rectangle(0, 0, SCREEN.width, SCREEN.height), r);
		} finally {
			onEdt(new Runnable() { public void run() { m.dispose(); } });
		}
	}
}
