/*
 * Tests DSJButton with the AWT Robot: auto-repeat while a continuous button is held, arrow
 * painting for direction buttons, and skipping by Tab. The paint checks render the button into a
 * 30x30 image and probe single pixels, where only pure black counts.
 */
package com.df.beans.DSJButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.df.beans.SwingTest;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.Test;

public class DSJButtonTest extends SwingTest {

	/** Holding a continuous button repeats its action until the pointer leaves it; a plain button acts once. */
	@Test
	public void heldContinuousButtonRepeats() {
		final DSJButton cont = new DSJButton(), plain = new DSJButton();
		cont.setText("+");
		plain.setText("-");
		cont.setIsContinues(true);
		// n[0] counts the continuous button's actions and n[1] the plain one's.
		final int[] n = new int[2];
		cont.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { n[0]++; } });
		plain.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { n[1]++; } });
		show(cont, plain);
		hold(cont);
		hold(plain);
		assertTrue("repeats while held: " + n[0], n[0] >= 3);
		assertEquals(1, n[1]);
		Point on = onEdt(() -> cont.getLocationOnScreen()), off = onEdt(() -> plain.getLocationOnScreen());
		robot().mouseMove(on.x + 5, on.y + 5);
		robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// The button is held 600 ms so the repeats have started, then the pointer is dragged onto
		// the other button; the count taken after the drag must not grow over the next 500 ms or
		// on release.
		robot().delay(600);
		robot().mouseMove(off.x + 5, off.y + 5);
		idle();
		int nOff = n[0];
		robot().delay(500);
		robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle();
		assertEquals("dragged off, it stops repeating", nOff, n[0]);
	}

	/** A direction button paints a triangle pointing its way; without the flag no arrow is painted. */
	@Test
	public void directionButtonPaintsArrow() {
		final DSJButton b = new DSJButton();
		b.setSize(30, 30);
		b.setForeground(Color.black);
		b.setBackground(Color.white);
		// (15,12) is near the tip of an upward arrow, and with the flag off it stays background.
		assertFalse("no arrow", dark(paint(b), 15, 12));
		b.setisDirection(true);
		BufferedImage up = paint(b);
		// Pointing up, the tip (15,12) and the lower left (8,19) are black and the upper left
		// (8,11) is not; SOUTH mirrors this vertically.
		assertTrue(dark(up, 15, 12) && dark(up, 8, 19) && !dark(up, 8, 11));
		b.setDirection(SwingConstants.SOUTH);
		BufferedImage down = paint(b);
		assertTrue(dark(down, 15, 18) && dark(down, 8, 11) && !dark(down, 8, 19));
	}

	/** Tab passes over a button that is not focus-traversable. */
	@Test
	public void nonTraversableButtonIsSkippedByTab() {
		final JTextField a = new JTextField(5), c = new JTextField(5);
		final DSJButton b = new DSJButton();
		b.setText("b");
		b.setIsFocusTraverseAble(false);
		show(a, b, c);
		focus(a);
		key(KeyEvent.VK_TAB);
		// Focus goes straight from a to c.
		assertSame(c, focusOwner());
	}

	private void hold(final DSJButton b) {
		Point p = onEdt(new Callable<Point>() { public Point call() { return b.getLocationOnScreen(); } });
		robot().mouseMove(p.x + b.getWidth() / 2, p.y + b.getHeight() / 2);
		robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
		// A 900 ms hold gives the continuous button time for the three or more repeats the caller
		// asserts.
		robot().delay(900);
		robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle();
	}

	private static BufferedImage paint(final DSJButton b) {
		final BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
		onEdt(new Runnable() { public void run() {
			Graphics g = img.getGraphics();
			b.paint(g);
			g.dispose();
		} });
		return img;
	}

	private static boolean dark(BufferedImage img, int x, int y) {
		// The mask drops the alpha bits; only exact black counts, so grey pixels do not.
		return (img.getRGB(x, y) & 0xffffff) == 0;
	}
}
