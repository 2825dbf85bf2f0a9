/*
 * Checks the Messages bundle lookup and ProgressBarU21; after each update the event loop is pumped
 * before the bar and label are read.
 */
package com.norrezo.found.ui.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.junit.jupiter.api.Test;

import com.norrezo.found.ui.SwtTest;

class DialogsTest extends SwtTest {

	@Test
	void messagesFromBundleOrMarkedMissing() {
		assertEquals("错误", Messages.getString("title.error"));
		// An unknown key comes back wrapped in exclamation marks instead of failing.
		assertEquals("!no.such.key!", Messages.getString("no.such.key"));
	}

	@Test
	void progressBarFollowsUpdatesAndClosesAtHundred() {
		ProgressBarU21 dialog = new ProgressBarU21(shell, "进度");
		dialog.setBlockOnOpen(false);
		dialog.open();
		ProgressBar bar = find(dialog.getShell(), ProgressBar.class, b -> true);
		Label label = find(dialog.getShell(), Label.class, l -> true);

		// With "load,40,读取" the last two parts are used: the bar goes to 40 and the label reads
		// "读取    40%".
		dialog.update(null, "load,40,读取");
		pump();
		assertEquals(40, bar.getSelection());
		assertEquals("读取    40%", label.getText());

		dialog.update(null, "60,写入");
		// The four-part message changes nothing, so the bar and label still show the 60 from
		// before.
		dialog.update(null, "1,2,3,4");
		pump();
		assertEquals(60, bar.getSelection());
		assertEquals("写入    60%", label.getText());

		// 120 is over 100, so the dialog closes with OK and its bar is disposed.
		dialog.update(null, "120,完成");
		pump();
		assertTrue(bar.isDisposed());
		assertEquals(Window.OK, dialog.getReturnCode());
	}
}
