package com.norrezo.found.ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Base of the UI tests: one display, a fresh open shell per test, event pumping. */
public abstract class SwtTest {

	protected Display display;
	protected Shell shell;

	@BeforeEach
	void openShell() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setSize(900, 600);
		shell.open();
	}

	@AfterEach
	void closeShells() {
		for (Shell s : display.getShells())
			s.dispose();
		pump();
	}

	protected void pump() {
		while (display.readAndDispatch()) {
		}
	}

	/** Runs the event loop until the condition holds, at most 10 seconds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			if (!display.readAndDispatch())
				sleep(10);
		}
	}

	protected static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first control under root (root included) of the type that matches. */
	@SuppressWarnings("unchecked")
	protected static <T extends Control> T find(Control root, Class<T> type, Predicate<T> match) {
		if (type.isInstance(root) && match.test((T) root))
			return (T) root;
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren()) {
				T found = find(child, type, match);
				if (found != null)
					return found;
			}
		return null;
	}

	/** When a visible shell with this title opens, runs the action on it from the event loop. */
	protected void whenShellOpens(String title, Consumer<Shell> action) {
		display.timerExec(50, new Runnable() {
			public void run() {
				for (Shell s : display.getShells())
					if (s != shell && title.equals(s.getText()) && s.isVisible()) {
						action.accept(s);
						return;
					}
				display.timerExec(50, this);
			}
		});
	}

	protected static void press(Shell shell, String button) {
		select(find(shell, Button.class, b -> button.equals(b.getText())));
	}

	/** The message of a message dialog. */
	protected static String message(Shell shell) {
		return find(shell, Label.class, l -> !l.getText().isEmpty()).getText();
	}

	protected static void key(Control control, int keyCode, int stateMask) {
		Event e = new Event();
		e.keyCode = keyCode;
		e.character = (char) keyCode;
		e.stateMask = stateMask;
		control.notifyListeners(SWT.KeyDown, e);
	}

	protected static void mouse(Control control, int type, int button, int x, int y, int stateMask) {
		Event e = new Event();
		e.button = button;
		e.x = x;
		e.y = y;
		e.stateMask = stateMask;
		control.notifyListeners(type, e);
	}

	protected static void select(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	/** Presses and releases a key through the window system, as a user would type it. */
	protected void type(char character, int keyCode) {
		post(SWT.KeyDown, keyCode, character);
		post(SWT.KeyUp, keyCode, character);
	}

	private void post(int type, int keyCode, char character) {
		Event e = new Event();
		e.type = type;
		e.character = character;
		e.keyCode = keyCode;
		display.post(e);
	}

	private void ctrl(char c) {
		post(SWT.KeyDown, SWT.CTRL, '\0');
		type(c, 0);
		post(SWT.KeyUp, SWT.CTRL, '\0');
	}

	protected void typeText(String text) {
		for (char c : text.toCharArray())
			type(c, 0);
	}

	/** Answers the next native file chooser as a user would: types the path and Enter, or Escape. */
	protected void answerFileChooser(String path) {
		if (path == null) {
			display.timerExec(2000, () -> type(SWT.ESC, SWT.ESC));
			return;
		}
		// Ctrl+L opens the location field of an open dialog; Ctrl+A and BackSpace clear the name
		display.timerExec(2000, () -> ctrl('l'));
		display.timerExec(2500, () -> {
			ctrl('a');
			type(SWT.BS, SWT.BS);
		});
		display.timerExec(3000, () -> typeText(path));
		display.timerExec(4000, () -> type(SWT.CR, SWT.CR));
	}
}
