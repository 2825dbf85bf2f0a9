/*
 * Drives a CTable inside a BtnTable with simulated clicks, key presses and context-menu choices,
 * then checks the RowModel's cells, the system clipboard and the dialogs that open. Each test
 * builds its own RowModel. Within a test, the clipboard and menu steps act on the selection left
 * by the clicks just before them, so the order of steps matters. Rendering checks draw single
 * cells off-screen with pixel and compare colours rather than fixed values.
 */
package com.norrezo.found.ui.u21.table;

import static com.norrezo.found.ui.u21.table.RowModel.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class CTableTest extends TableTestBase {

	/**
	 * Gathers each item's text in menu order; a separator shows up as an empty string, as the
	 * expected lists show.
	 */
	private static List<String> texts(Menu menu) {
		List<String> texts = new ArrayList<String>();
		for (MenuItem item : menu.getItems())
			texts.add(item.getText());
		return texts;
	}

	@Test
	void contextMenuFollowsTheRightClickedCell() throws Exception {
		RowModel m = new RowModel(row("a", "1", true), row("b", "2", false), row("c", "3", true));
		CTable table = btnTable(m, false, false).getTable();
		table.getMenuActions().add(new Action("自定义") {
		});
		// A right-click in the header row lists the column names without column 0's empty head. On
		// a data cell with no row selected, the menu shows only the column settings entry, a
		// separator and the added action.
		assertEquals(List.of("名称", "值", "启用"), texts(contextMenu(table, 2, 0)));
		assertEquals(List.of("列设置", "", "自定义"), texts(contextMenu(table, 2, 1)));

		// Clicking row 1 and then shift-clicking row 2 selects both rows, and the menu opened from
		// the row-number column offers the edit entries. Copy joins each row's columns 1 to 3 with
		// $ and ends every row with CRLF, so column 0 is not copied.
		click(table, 1, 1, 1, 0);
		click(table, 1, 1, 2, SWT.SHIFT);
		Menu menu = contextMenu(table, 0, 1);
		assertEquals(List.of("拷贝", "粘贴", "", "插入粘贴", "删除", "清除内容"), texts(menu));
		select(item(menu, "拷贝"));
		assertEquals("a$1$true\r\nb$2$false\r\n", clipboard());

		// Insert paste at row 3 puts the two copied rows above "c": a, b, c becomes a, b, a, b, c.
		click(table, 1, 1, 3, 0);
		select(item(contextMenu(table, 0, 3), "插入粘贴"));
		assertEquals(List.of("a", "b", "a", "b", "c"), m.column(1));
		assertEquals(List.of(true, false, true, false, true), m.column(3));

		// A one-row clipboard pasted over rows 4 and 5 fills both with z. Deleting while rows 4
		// and 5 are still selected then removes them.
		setClipboard("z$0$false");
		click(table, 1, 1, 4, 0);
		click(table, 1, 1, 5, SWT.SHIFT);
		select(item(contextMenu(table, 0, 4), "粘贴"));
		assertEquals(List.of("a", "b", "a", "z", "z"), m.column(1));
		select(item(contextMenu(table, 0, 4), "删除"));
		assertEquals(List.of("a", "b", "a"), m.column(1));

		// Clearing row 1 resets its strings to empty and its flag to false, the values a blank Row
		// holds; the other rows stay as they were.
		click(table, 1, 1, 1, 0);
		select(item(contextMenu(table, 0, 1), "清除内容"));
		assertEquals(List.of("", "", false), List.of(m.column(1).get(0), m.column(2).get(0), m.column(3).get(0)));
		assertEquals(List.of("", "b", "a"), m.column(1));

		// a clipboard without text pastes and inserts nothing
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[0];
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return false;
			}

			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				throw new UnsupportedFlavorException(flavor);
			}
		}, null);
		// Row 2 is selected so that paste and insert paste each have a target row.
		click(table, 1, 1, 2, 0);
		select(item(contextMenu(table, 0, 2), "粘贴"));
		select(item(contextMenu(table, 0, 2), "插入粘贴"));
		assertEquals(List.of("", "b", "a"), m.column(1));
	}

	@Test
	void ctrlCCopiesOneColumnOnly() throws Exception {
		RowModel m = new RowModel(row("a", "1", true), row("b", "2", false));
		// Stores the Integer 1 in place of the string "1"; the copy below still gives "1", so
		// copying turns values into their text.
		m.setContentAt(2, 1, 1);
		CTable table = btnTable(m, false, true).getTable();
		// With cell selection on, rows 1 and 2 of column 2 copy as one value per line.
		click(table, 1, 2, 1, 0);
		click(table, 1, 2, 2, SWT.SHIFT);
		key(table, 'c', SWT.CTRL);
		assertEquals("1\r\n2\r\n", clipboard());
		click(table, 1, 3, 1, 0);
		click(table, 1, 3, 2, SWT.SHIFT);
		key(table, 'c', SWT.CTRL);
		assertEquals("true\r\nfalse\r\n", clipboard());

		List<String> errors = new ArrayList<String>();
		whenShellOpens("", s -> {
			errors.add(message(s));
			s.close();
		});
		// Shift-clicking column 2 while the anchor is in column 3 widens the selection over two
		// columns. Ctrl+C then shows the error dialog instead of copying, and the clipboard keeps
		// the column 3 text.
		click(table, 1, 2, 1, SWT.SHIFT);
		key(table, 'c', SWT.CTRL);
		assertEquals(List.of("仅支持连续单元格拷贝"), errors);
		assertEquals("true\r\nfalse\r\n", clipboard());
	}

	@Test
	void errorCellsAreTintedAndShowTheirTip() {
		RowModel m = new RowModel(row("a", "1", true));
		CTable table = btnTable(m, false, true).getTable();
		// Samples the cell at x 80 before and after an error tip is added for its key. The tip
		// must tint the cell so that red exceeds green by more than 50.
		RGB plain = pixel(m, 2, 1, false, 80);
		m.addErrorTip(m.getKey(2, 1), "值错误");
		RGB tinted = pixel(m, 2, 1, false, 80);
		assertTrue(tinted.red > tinted.green + 50 && !tinted.equals(plain));

		Rectangle r = table.getCellRectIgnoreSpan(2, 1);
		// Hovering over the cell must show a label with the tip text in one of the display's
		// shells.
		mouse(table, SWT.MouseHover, 0, r.x + 5, r.y + 5, 0);
		boolean shown = false;
		for (Shell s : display.getShells())
			shown |= find(s, Label.class, l -> "值错误".equals(l.getText())) != null;
		assertTrue(shown);
	}

	@Test
	void columnModeHighlightsTheChosenCharacters() {
		RowModel m = new RowModel(row("a", "ABCDEFGHIJ", true));
		btnTable(m, false, true);
		// Column mode on column 2 with start 5 and length 3 marks characters 5 to 7 of
		// "ABCDEFGHIJ", that is "FGH".
		m.setColMode(true);
		m.setCurrentColumn(2);
		m.setColModeStart(5);
		m.setColModeLength(3);
		// only the pixels of "FGH" differ from the same cell drawn without column mode
		List<Integer> changed = new ArrayList<Integer>();
		// Each x across the 100-pixel cell is drawn with column mode on and then off. Only the x
		// values where the two differ are kept, and they must all lie strictly between 25 and 80.
		for (int x = 0; x < 100; x++) {
			m.setColMode(true);
			RGB on = pixel(m, 2, 1, true, x);
			m.setColMode(false);
			if (!on.equals(pixel(m, 2, 1, true, x)))
				changed.add(x);
		}
		assertFalse(changed.isEmpty());
		assertTrue(changed.get(0) > 25 && changed.get(changed.size() - 1) < 80, changed.toString());
		// an empty cell in the chosen column draws without a highlight
		m.setColMode(true);
		m.setContentAt(2, 1, null);
		// Only needs to draw without throwing; the sampled colour is not checked.
		pixel(m, 2, 1, true, 50);
	}

	@Test
	void checkValidRejectsBadValuesWithAnError() {
		RowModel m = new RowModel();
		List<String> errors = new ArrayList<String>();
		// Only dialogs titled "错误" are caught; each one records its message and is closed so the
		// test can go on.
		whenShellOpens("错误", s -> {
			errors.add(message(s));
			s.close();
		});
		// Of the four checks only the Integer one fails, because "1.5" is not an integer, so
		// exactly one message is expected. waitUntil holds the assert until the handler has
		// recorded it.
		assertTrue(m.checkValid(Boolean.class, "TRUE", 1, 1));
		assertTrue(m.checkValid(Float.class, "1.5", 1, 1));
		assertFalse(m.checkValid(Integer.class, "1.5", 1, 1));
		assertTrue(m.checkValid(String.class, "abc", 1, 1));
		waitUntil(() -> !errors.isEmpty());
		assertEquals(List.of("(1.5) 不是合法的整数!"), errors);
	}

	@Test
	void dropTypeBitsDecideTheColumns() {
		// Column 1 accepts the TYPE_DICT and TYPE_OUT bits, and every other column returns -1. The
		// column 2 check shows that -1 counts as no drop type, not as all bits set.
		RowModel m = new RowModel() {
			public int getEnabledDropType(int col) {
				return col == 1 ? DragManager.TYPE_DICT | DragManager.TYPE_OUT : -1;
			}
		};
		assertTrue(m.isColumnDropEnable(1, DragManager.TYPE_DICT));
		assertTrue(m.isColumnDropEnable(1, DragManager.TYPE_OUT));
		assertFalse(m.isColumnDropEnable(1, DragManager.TYPE_PARA));
		assertFalse(m.isColumnDropEnable(1, DragManager.TYPE_IN));
		// TYPE_IED passes on column 1 even though TYPE_IN and TYPE_PARA alone do not.
		assertTrue(m.isColumnDropEnable(1, DragManager.TYPE_IED));
		assertFalse(m.isColumnDropEnable(2, DragManager.TYPE_IED));
	}
}
