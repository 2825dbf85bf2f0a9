/*
 * Drives the save button of a ProblemDescDialog through three file-chooser answers: cancel, a path
 * that cannot be written, and a good one.
 */
package com.norrezo.found.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norrezo.found.ui.SwtTest;

class ProblemDescDialogTest extends SwtTest {

	@TempDir
	Path dir;

	@Test
	void savesTextToChosenFileAndStaysOpenOnCancel() throws Exception {
		Path target = dir.resolve("report.txt");
		Files.writeString(target, "旧内容\n");
		ProblemDescDialog dialog = new ProblemDescDialog(shell, "问题详细列表", "详细信息");
		dialog.setBlockOnOpen(false);
		dialog.open();
		Button save = find(dialog.getShell(), Button.class, b -> "保存到文本".equals(b.getText()));

		// A null answer, as on cancel, saves nothing and leaves the dialog open.
		answerFileChooser(null);
		select(save);
		assertFalse(dialog.getShell() == null || dialog.getShell().isDisposed());

		// bad.txt is a folder: the save fails with a message and the dialog stays open
		Files.createDirectory(dir.resolve("bad.txt"));
		List<String> errors = new ArrayList<String>();
		whenShellOpens("错误", s -> {
			errors.add(message(s));
			s.close();
		});
		// The chosen name "bad" gets ".txt" added, which lands on the folder, so the error message
		// quotes the full path.
		answerFileChooser(dir.resolve("bad").toString());
		select(save);
		assertEquals(List.of("保存失败: " + dir.resolve("bad.txt")), errors);
		assertFalse(dialog.getShell() == null || dialog.getShell().isDisposed());

		// Saving to "report" appends the detail text to the existing report.txt, closes the dialog
		// and records the full path. Only report.txt and the bad.txt folder remain in the
		// directory.
		answerFileChooser(dir.resolve("report").toString());
		select(save);
		assertTrue(dialog.getShell() == null);
		assertEquals("旧内容\n详细信息", Files.readString(target));
		assertEquals(target.toString(), dialog.getFileName());
		assertEquals(2, new File(dir.toString()).list().length);
	}
}
