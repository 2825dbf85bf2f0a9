package com.norrezo.found.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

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

		answerFileChooser(null);
		select(save);
		assertFalse(dialog.getShell() == null || dialog.getShell().isDisposed());

		answerFileChooser(dir.resolve("report").toString());
		select(save);
		assertTrue(dialog.getShell() == null);
		assertEquals("旧内容\n详细信息", Files.readString(target));
		assertEquals(1, new File(dir.toString()).list().length);
	}
}
