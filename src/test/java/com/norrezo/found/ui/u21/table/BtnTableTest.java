/*
 * Exercises BtnTable over a RowModel whose data rows start at row 1, below a header; column 1
 * holds names, column 2 values and column 3 the enabled flag. The model's getRowCount includes the
 * header row, so a model with one data row reports 2.
 */
package com.norrezo.found.ui.u21.table;

import static com.norrezo.found.ui.u21.table.RowModel.row;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BtnTableTest extends TableTestBase {

	@Test
	void buttonsAndKeysEditRows() {
		RowModel m = new RowModel(row("a", "1", false), row("b", "2", false), row("c", "3", false));
		BtnTable t = btnTable(m, false, true);
		CTable table = t.getTable();
		assertFalse(button(t, "删除").isEnabled());

		// Selecting b, the middle row, enables every move button.
		click(table, 1, 1, 2, 0);
		assertTrue(button(t, "插入").isEnabled() && button(t, "删除").isEnabled());
		assertTrue(button(t, "上移").isEnabled() && button(t, "下移").isEnabled());
		select(button(t, "上移"));
		assertEquals(List.of("b", "a", "c"), m.column(1));
		assertArrayEquals(new int[] { 1 }, table.getRowSelection());
		// b is now at the top, where up is disabled.
		assertFalse(button(t, "上移").isEnabled());
		select(button(t, "下移"));
		assertEquals(List.of("a", "b", "c"), m.column(1));
		assertArrayEquals(new int[] { 2 }, table.getRowSelection());

		select(button(t, "插入"));
		// Insert adds a blank row before the selection and keeps row 2 selected, which is now the
		// new row.
		assertEquals(List.of("a", "", "b", "c"), m.column(1));
		assertArrayEquals(new int[] { 2 }, table.getRowSelection());
		select(button(t, "删除"));
		assertEquals(List.of("a", "b", "c"), m.column(1));
		assertArrayEquals(new int[] { 2 }, table.getRowSelection());
		select(button(t, "增加"));
		assertEquals(List.of("a", "b", "c", ""), m.column(1));
		assertArrayEquals(new int[] { 4 }, table.getRowSelection());

		key(table, SWT.CR, 0);
		// Enter on the last row appended one more row, so the count including the header is 6.
		assertEquals(6, m.getRowCount());
		click(table, 1, 1, 1, 0);
		key(table, SWT.CR, 0);
		// Enter on any other row moves the selection down one row, here from 1 to 2.
		assertArrayEquals(new int[] { 2 }, table.getRowSelection());
		assertTrue(button(t, "上移").isEnabled());
		click(table, 1, 1, 4, 0);
		key(table, SWT.CR, 0);
		// From row 4, Enter lands on the last row, 5, where down is disabled.
		assertFalse(button(t, "下移").isEnabled());

		// Ctrl+N relabels the add button "增加(n)", which then asks how many rows to add.
		key(table, 'n', SWT.CTRL);
		// Registered before the click, because the dialog blocks in its own event loop until it is
		// answered.
		whenShellOpens("增加行", s -> {
			find(s, Text.class, x -> true).setText("2");
			press(s, IDialogConstants.OK_LABEL);
		});
		select(button(t, "增加(n)"));
		assertEquals(8, m.getRowCount());
		// After the two rows are added, the label is back to plain 增加.
		assertEquals("增加", button(t, "增加").getText());
	}

	@Test
	void columnSettingsHideAndShowColumns() {
		RowModel m = new RowModel(row("a", "1", false));
		BtnTable t = btnTable(m, false, true);
		whenShellOpens("表格列显示配置", s -> {
			org.eclipse.swt.widgets.Table list = find(s, org.eclipse.swt.widgets.Table.class, x -> true);
			Event e = new Event();
			e.item = list.getItem(1);
			e.detail = SWT.CHECK;
			// setChecked sends no event in SWT, so the check listener is notified by hand with
			// detail SWT.CHECK.
			list.getItem(1).setChecked(false);
			list.notifyListeners(SWT.Selection, e);
			press(s, IDialogConstants.OK_LABEL);
		});
		select(button(t, "列设置"));
		// Unchecking item 1 hid column 2 by setting its width to 0, while column 1 kept 100.
		assertEquals(0, m.getColumnWidth(2));
		assertEquals(100, m.getColumnWidth(1));
		whenShellOpens("表格列显示配置", s -> press(s, IDialogConstants.OK_LABEL));
		select(button(t, "列设置"));
		assertEquals(0, m.getColumnWidth(2));

		// The header context menu has a check item per column; 值 is unchecked while hidden, and
		// selecting it restores width 100.
		MenuItem show = item(contextMenu(t.getTable(), 1, 0), "值");
		assertFalse(show.getSelection());
		select(show);
		assertEquals(100, m.getColumnWidth(2));
		select(item(contextMenu(t.getTable(), 1, 0), "名称"));
		assertEquals(0, m.getColumnWidth(1));
	}

	@Test
	void exportsAndImportsCsv(@TempDir Path dir) throws Exception {
		RowModel m = new RowModel(row("a", "1", true), row("b", "2", false));
		BtnTable t = btnTable(m, true, true);
		Path file = dir.resolve("t.csv");
		t.setExcelFilePath(file.toString());
		select(button(t, "导出"));
		// The header row, then one line per data row, with no trailing newline.
		assertEquals("名称,值,启用\na,1,true\nb,2,false", Files.readString(file));

		Files.writeString(file, "名称,值,启用\nx,9,TRUE\ny,8,no\n");
		select(button(t, "导入"));
		// Import replaces the rows; "TRUE" becomes boolean true while "no" stays a string.
		assertEquals(List.of("x", "y"), m.column(1));
		assertEquals(List.of(true, "no"), m.column(3));
	}

	@Test
	void columnWidthsAreSavedAndRestored(@TempDir Path dir) {
		String xml = dir.resolve("widths.xml").toString();
		RowModel m = new RowModel(row("a", "1", false));
		BtnTable t = btnTable(m, false, true);
		t.setTableFilePath(xml);
		m.setRowHeight(0, 30);
		CTable table = t.getTable();
		Rectangle r = table.getCellRectIgnoreSpan(1, 0);
		// The last pixel of column 1's header cell; dragging it 40 pixels right widens the column
		// from 100 to 140.
		int border = r.x + r.width - 1;
		mouse(table, SWT.MouseDown, 1, border, 5, 0);
		mouse(table, SWT.MouseMove, 0, border + 40, 5, 0);
		mouse(table, SWT.MouseUp, 1, border + 40, 5, 0);
		assertEquals(140, m.getColumnWidth(1));
		// After this call, 启用 is saved with width 0, as the second table shows.
		table.setColumnWidth(Set.of("启用"));

		RowModel other = new RowModel(row("b", "2", false));
		// A second table reading the same file gets row height 30 and all three widths.
		btnTable(other, false, true).setTableFilePath(xml);
		assertEquals(30, other.getRowHeight(0));
		assertEquals(140, other.getColumnWidth(1));
		assertEquals(100, other.getColumnWidth(2));
		assertEquals(0, other.getColumnWidth(3));
	}

	@Test
	void deleteSelectsTheRowThatTookThePlaceOrTheNewLast() {
		RowModel m = new RowModel(row("a", "", false), row("b", "", false), row("c", "", false), row("d", "", false));
		BtnTable t = btnTable(m, false, false);
		CTable table = t.getTable();
		click(table, 1, 1, 2, 0);
		click(table, 1, 1, 3, SWT.SHIFT);
		t.delete();
		assertEquals(List.of("a", "d"), m.column(1));
		// Deleting b and c selects d, which took their place at row 2.
		assertArrayEquals(new int[] { 2 }, table.getRowSelection());
		t.delete();
		// Deleting the last row selects the new last row, a.
		assertArrayEquals(new int[] { 1 }, table.getRowSelection());
		t.delete();
		assertEquals(1, m.getRowCount());
		// With no data rows left, only the header is counted and nothing is selected.
		assertArrayEquals(new int[0], table.getRowSelection());
	}

	@Test
	void upAndDownStopAtTheEnds() {
		RowModel m = new RowModel(row("a", "", false), row("b", "", false), row("c", "", false), row("d", "", false));
		BtnTable t = btnTable(m, false, false);
		click(t.getTable(), 1, 1, 1, 0);
		t.up();
		assertEquals(List.of("a", "b", "c", "d"), m.column(1));
		click(t.getTable(), 1, 1, 4, 0);
		t.down();
		assertEquals(List.of("a", "b", "c", "d"), m.column(1));
		// a selection with a gap moves only the selected rows
		click(t.getTable(), 1, 1, 1, 0);
		click(t.getTable(), 1, 1, 3, SWT.CTRL);
		t.down();
		assertEquals(List.of("b", "a", "d", "c"), m.column(1));
		// a and c each move down one row, and the selection follows them to rows 2 and 4.
		assertArrayEquals(new int[] { 2, 4 }, t.getTable().getRowSelection());
	}
}
