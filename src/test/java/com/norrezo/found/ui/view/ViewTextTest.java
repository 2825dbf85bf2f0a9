/*
 * Checks, with no running workbench, that each view's appendCheckInfo returns the whole text shown
 * so far. Appending builds that text up and clearInfo empties it. Handing the returned text to a
 * newly created ConsoleView shows the same text there.
 */
package com.norrezo.found.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.norrezo.found.ui.SwtTest;

/** The workbench does not run here: the views' text handling that the managers use. */
class ViewTextTest extends SwtTest {

	@Test
	void comMsgViewAppendsAndClears() {
		ComMsgView view = new ComMsgView();
		view.createPartControl(shell);
		view.appendCheckInfo("开始");
		assertEquals("开始\n结束", view.appendCheckInfo("\n结束"));
		view.clearInfo();
		// Appending nothing right after a clear reads back the emptied text, so the result is "".
		assertEquals("", view.appendCheckInfo(""));
	}

	@Test
	void consoleViewReturnsTextForReplay() {
		ConsoleView old = new ConsoleView();
		old.createPartControl(shell);
		old.appendCheckInfo("第一行");
		String kept = old.appendCheckInfo("\n第二行");
		ConsoleView reopened = new ConsoleView();
		reopened.createPartControl(shell);
		assertEquals("第一行\n第二行", reopened.appendCheckInfo(kept));
	}
}
