/*
 * Tests SearchDialog against a CTable: find with wrap-around, replace all, the match-case,
 * whole-word and in-selection options, and column mode. Dialogs are opened non-blocking, or
 * handled from inside a whenShellOpens handler, so the test can press their buttons. Information
 * dialogs are captured into messages and closed. Results are read from the table's first selected
 * cell and from the RowModel's columns.
 */
package com.norrezo.found.ui.u21.table;

import static com.norrezo.found.ui.u21.table.RowModel.row;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class SearchDialogTest extends TableTestBase {

	/**
	 * Texts of the "信息" dialogs, in the order they appeared.
	 */
	private List<String> messages = new ArrayList<String>();

	private Shell open(CTable table) {
		SearchDialog dialog = new SearchDialog(shell, table);
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog.getShell();
	}

	/**
	 * The handler is registered before the press because the press itself may open the dialog.
	 */
	private void pressExpectingMessage(Shell dialog, String button) {
		whenShellOpens("信息", s -> {
			messages.add(message(s));
			s.close();
		});
		press(dialog, button);
	}

	/**
	 * setSelection alone sends no event, so select fires one for the dialog to pick up the option.
	 */
	private static void check(Shell dialog, String text) {
		Button box = find(dialog, Button.class, b -> text.equals(b.getText()));
		box.setSelection(true);
		select(box);
	}

	private static Point selected(CTable table) {
		return table.getCellSelection()[0];
	}

	@Test
	void ctrlFFindsWrapsAroundAndReplacesAll() {
		RowModel m = new RowModel(row("foo", "x", false), row("bar", "a foo", false), row("Foo", "y", false));
		BtnTable t = btnTable(m, false, true);
		CTable table = t.getTable();
		List<Point> found = new ArrayList<Point>();
		// Ctrl+F opens the dialog, and this handler drives it. Four finds visit (1,1) "foo", (2,2)
		// "a foo", (1,3) "Foo", since case is ignored by default, and then wrap back to (1,1).
		whenShellOpens("查询对话框", s -> {
			find(s, StyledText.class, x -> true).setText("foo");
			for (int i = 0; i < 4; i++) {
				press(s, "查找");
				found.add(selected(table));
			}
			find(s, Text.class, x -> true).setText("baz");
			// The first replace all reports 3 replacements, and the second finds nothing left.
			for (int i = 0; i < 2; i++)
				pressExpectingMessage(s, "替换全部");
			press(s, "取消");
		});
		key(table, 'f', SWT.CTRL);
		assertEquals(List.of(new Point(1, 1), new Point(2, 2), new Point(1, 3), new Point(1, 1)), found);
		assertEquals(List.of("baz", "bar", "baz"), m.column(1));
		assertEquals(List.of("x", "a baz", "y"), m.column(2));
		// replace all covers the whole table, wherever the search left off
		assertEquals(List.of("替换了: 3个内容", "没有找到内容: foo"), messages);
	}

	@Test
	void matchCaseWholeWordAndInSelection() {
		RowModel m = new RowModel(row("Ab", "ab", false), row("abc", "ab", false));
		CTable table = btnTable(m, false, true).getTable();
		Shell s = open(table);
		find(s, StyledText.class, x -> true).setText("ab");
		// With match case and whole word on, "Ab" and "abc" are skipped, so only the two "ab"
		// cells in column 2 are found.
		check(s, "匹配大小写");
		check(s, "全词匹配");
		press(s, "查找");
		assertEquals(new Point(2, 1), selected(table));
		press(s, "查找");
		assertEquals(new Point(2, 2), selected(table));

		// Limited to the selected cells of column 1, which hold only "Ab" and "abc", replace finds
		// nothing and the cells stay unchanged.
		click(table, 1, 1, 1, 0);
		click(table, 1, 1, 2, SWT.SHIFT);
		check(s, "选择区域内");
		find(s, Text.class, x -> true).setText("X");
		pressExpectingMessage(s, "替换");
		assertEquals(List.of("Ab", "abc"), m.column(1));
		assertEquals(List.of("没有找到内容: ab"), messages);
	}

	@Test
	void columnModeReplacesTheChosenRangeInSelectedCells() {
		RowModel m = new RowModel(row("", "ABCDEF", false), row("", "123456", false), row("", "xy", false),
				row("", null, false), row("", "QWERTY", false));
		CTable table = btnTable(m, false, true).getTable();
		click(table, 1, 2, 1, 0);
		click(table, 1, 2, 4, SWT.SHIFT);
		Shell s = open(table);
		StyledText search = find(s, StyledText.class, x -> true);
		search.setText("ABCDEF");
		// Checking column mode takes the selected column, 2, as the current column.
		check(s, "应用列模式");
		assertEquals(2, m.getCurrentColumn());
		// Selecting characters 2 to 4 of the search text sets the range to replace, so "ABCDEF"
		// becomes "ABxyF" and "123456" becomes "12xy6". The short "xy" and the null cell stay as
		// they are, and row 5 lies outside the selection.
		search.setSelection(2, 5);
		find(s, Text.class, x -> true).setText("xy");
		press(s, "替换");
		assertEquals(Arrays.asList("ABxyF", "12xy6", "xy", null, "QWERTY"), m.column(2));
		// Cancel leaves column mode, setting the current column back to -1, and rows 1 to 4 stay
		// selected.
		press(s, "取消");
		assertEquals(-1, m.getCurrentColumn());
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, table.getRowSelection());
	}
}
