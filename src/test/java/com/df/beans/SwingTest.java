package com.df.beans;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.DebugGraphics;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Base of the GUI tests: shows beans in a real frame under the (virtual) display and drives them
 * with real key and mouse events from java.awt.Robot.
 */
public abstract class SwingTest {
	/**
	 * One Robot, made on first use, serves every test.
	 */
	protected static Robot robot;
	private final List<JFrame> frames = new ArrayList<JFrame>();

	protected static Robot robot() {
		if (robot == null) {
			try {
				robot = new Robot();
			} catch (AWTException e) {
				throw new IllegalStateException(e);
			}
			// The Robot pauses 15 ms after each event it generates.
			robot.setAutoDelay(15);
		}
		return robot;
	}

	/** Shows the components in a new frame and waits until it is on screen. */
	protected JFrame show(final Component... comps) {
		final JFrame f = onEdt(new Callable<JFrame>() {
			public JFrame call() {
				JFrame f = new JFrame(getClass().getSimpleName());
				f.getContentPane().setLayout(new FlowLayout());
				for (Component c : comps) f.getContentPane().add(c);
				f.pack();
				f.setLocation(40, 40);
				f.setVisible(true);
				return f;
			}
		});
		// Recorded so the @After method disposes the frame even when an assertion fails.
		frames.add(f);
		idle();
		// Without a window manager the first frame of a run can come up believing it sits at 0,0
		// while the X server has it at 40,40; clicks then miss. Setting the place again agrees them.
		for (int i = 0; i < 10 && !onEdt(new Callable<Boolean>() {
				public Boolean call() { return f.getLocation().equals(new Point(40, 40)); } }); i++) {
			onEdt(new Runnable() { public void run() { f.setLocation(40, 40); } });
			idle();
		}
		return f;
	}

	@After
	public void disposeFrames() {
		for (final JFrame f : frames) onEdt(new Runnable() { public void run() { f.dispose(); } });
		frames.clear();
	}

	/** Clicks the component's centre, which also gives its window the focus. */
	protected void click(Component c) {
		// The size is read off the event thread.
		click(c, c.getWidth() / 2, c.getHeight() / 2);
	}

	protected void click(Component c, int x, int y) {
		Point p = onEdt(new Callable<Point>() { public Point call() { return c.getLocationOnScreen(); } });
		robot().mouseMove(p.x + x, p.y + y);
		robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		idle();
	}

	/** Gives the component the keyboard focus and waits until it has it. */
	protected void focus(final Component c) {
		// Gives up after 50 tries without failing; a later assertion then shows the miss.
		for (int i = 0; i < 50 && focusOwner() != c; i++) {
			onEdt(new Runnable() { public void run() { c.requestFocus(); } });
			idle();
			if (focusOwner() != c) robot().delay(50);
		}
	}

	protected static Component focusOwner() {
		return onEdt(new Callable<Component>() {
			public Component call() { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); }
		});
	}

	/** Presses and releases a key, with modifier keys (KeyEvent.VK_SHIFT, VK_CONTROL, VK_ALT) held. */
	protected void key(int keyCode, int... modifierKeys) {
		// Modifiers go down in the order given and come up in reverse.
		for (int m : modifierKeys) robot().keyPress(m);
		robot().keyPress(keyCode);
		robot().keyRelease(keyCode);
		for (int i = modifierKeys.length - 1; i >= 0; i--) robot().keyRelease(modifierKeys[i]);
		idle();
	}

	/** Types digits, letters, spaces and the punctuation on a US keyboard's unshifted keys. */
	protected void type(String text) {
		for (char ch : text.toCharArray()) {
			// Only upper-case letters are shifted; punctuation that needs Shift has to go through
			// key.
			boolean shift = Character.isUpperCase(ch);
			int code = KeyEvent.getExtendedKeyCodeForChar(Character.toLowerCase(ch));
			if (shift) key(code, KeyEvent.VK_SHIFT); else key(code);
		}
	}

	protected static void idle() {
		// Waiting for the native queue and then an empty run on the event thread lets the events
		// already posted be handled before state is read.
		robot().waitForIdle();
		onEdt(new Runnable() { public void run() { } });
	}

	protected static void onEdt(Runnable r) {
		try {
			// invokeAndWait throws when called on the event thread, so the code runs inline there.
			if (SwingUtilities.isEventDispatchThread()) r.run(); else SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			// An exception from the Runnable arrives wrapped in an InvocationTargetException and
			// is wrapped again here.
			throw new IllegalStateException(e);
		}
	}

	protected static <T> T onEdt(final Callable<T> c) {
		// The list carries the result out of the anonymous Runnable.
		final List<T> result = new ArrayList<T>();
		onEdt(new Runnable() {
			public void run() {
				try {
					result.add(c.call());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return result.get(0);
	}

	/** Paints the component with a javax.swing.DebugGraphics that logs every call, and returns the log lines. */
	protected static List<String> paintLog(final JComponent c) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		onEdt(new Runnable() {
			public void run() {
				// BufferedImage throws on a width or height of 0, so the component must be laid
				// out first.
				BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
				DebugGraphics g = new DebugGraphics(image.getGraphics(), c);
				PrintStream err = System.err;
				System.setErr(new PrintStream(new ByteArrayOutputStream()));
				DebugGraphics.setLogStream(new PrintStream(out, true));
				g.setDebugOptions(DebugGraphics.LOG_OPTION);
				c.paint(g);
				g.setDebugOptions(DebugGraphics.NONE_OPTION);
				// The log stream goes back to System.out and System.err is restored once painting
				// returns.
				DebugGraphics.setLogStream(System.out);
				System.setErr(err);
			}
		});
		return Arrays.asList(out.toString().split("\n"));
	}
}
