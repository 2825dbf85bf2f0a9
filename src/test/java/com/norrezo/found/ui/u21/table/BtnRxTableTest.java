/*
 * Drives a BtnRxTable over Task beans through its buttons, the native file chooser and the context
 * menu, checking row order after each step.
 */
package com.norrezo.found.ui.u21.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norrezo.found.ui.example.Example.Task;
import com.norrezo.found.ui.model.Field;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;

class BtnRxTableTest extends TableTestBase {

	/**
	 * Each row becomes name plus hours, e.g. "b2"; a blank new Task reads "0", an empty name and
	 * zero hours.
	 */
	private static List<String> names(RKTable table) {
		List<String> names = new ArrayList<String>();
		for (Object item : table.getInput())
			names.add(((Task) item).getName() + ((Task) item).getHours());
		return names;
	}

	@Test
	void buttonsAndMenuActOnRows(@TempDir Path dir) throws Exception {
		TableConfig config = new TableConfig(Task.class,
				List.<IField>of(new Field("name", "名称", 100, true), new Field("hours", "工时", 60, true)));
		RKTable rt = new BtnRxTable(shell, BtnRxTable.BTS_BASE | BtnRxTable.BT_EXPORT, config).getRtable();
		DefaultKTable table = rt.getTable();
		shell.layout();
		for (int i = 0; i < 3; i++)
			press(shell, "增加");
		// Row 0 is the header, so rows 1 to 3 get names a, b, c in column 0 and hours 1, 2, 3 in
		// column 1.
		for (int row = 1; row <= 3; row++) {
			table.getModel().setContentAt(0, row, "abc".substring(row - 1, row));
			table.getModel().setContentAt(1, row, String.valueOf(row));
		}
		click(table, 1, 0, 2, 0);
		// b moves up to give b,a,c; two downs then carry it to the end: a,b,c, then a,c,b.
		press(shell, "上移");
		assertEquals(List.of("b2", "a1", "c3"), names(rt));
		press(shell, "下移");
		press(shell, "下移");
		assertEquals(List.of("a1", "c3", "b2"), names(rt));
		press(shell, "插入");
		assertEquals(List.of("a1", "c3", "0", "b2"), names(rt));
		press(shell, "删除");
		assertEquals(List.of("a1", "c3", "b2"), names(rt));

		Path csv = dir.resolve("items.csv");
		// The chooser is answered with "items" without an extension, and the export lands in
		// items.csv.
		answerFileChooser(dir.resolve("items").toString());
		press(shell, "导出");
		assertEquals("名称,工时\na,1\nc,3\nb,2\n", Files.readString(csv));
		answerFileChooser(csv.toString());
		press(shell, "导入");
		// Import appends the three file rows after the three existing ones.
		assertEquals(List.of("a1", "c3", "b2", "a1", "c3", "b2"), names(rt));

		click(table, 1, 0, 1, 0);
		// 0x40000 is SWT.CTRL, which adds row 2 to the selection of row 1.
		click(table, 1, 0, 2, 0x40000);
		select(item(contextMenu(table, 0, 1), "拷贝"));
		Clipboard clipboard = new Clipboard(display);
		// Copy joins cells with $ and ends every row with CRLF.
		assertEquals("a$1\r\nc$3\r\n", clipboard.getContents(TextTransfer.getInstance()));
		table.clearSelection();
		select(item(contextMenu(table, 0, 0), "拷贝"));
		assertEquals("a$1\r\nc$3\r\n", clipboard.getContents(TextTransfer.getInstance()));
		clipboard.dispose();
		click(table, 1, 0, 3, 0);
		select(item(contextMenu(table, 0, 3), "粘贴"));
		select(item(contextMenu(table, 0, 3), "插入粘贴"));
		// Paste overwrote only the one selected row 3, turning b2 into a1; insert paste then put
		// both copied rows before row 3.
		assertEquals(List.of("a1", "c3", "a1", "c3", "a1", "a1", "c3", "b2"), names(rt));
		select(item(contextMenu(table, 0, 3), "清除内容"));
		click(table, 1, 0, 6, 0);
		select(item(contextMenu(table, 0, 6), "删除"));
		// Clear content blanked row 3 to "0", and delete then removed the a1 at row 6.
		assertEquals(List.of("a1", "c3", "0", "c3", "a1", "c3", "b2"), names(rt));
	}
}
