/*
 * Checks the plain Table widget over a TableModel. Ctrl+C copies the header line plus the selected
 * rows, Ctrl+A selects every data row, and a hover tooltip appears and then goes away on the next
 * mouse move.
 */
package com.norrezo.found.ui.u21.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class TableTest extends TableTestBase {

	/**
	 * Builds the expected text of one row: each cell left-aligned and padded to 15 characters,
	 * with the row ended by CRLF.
	 */
	private static String line(TableModel m, int row) {
		StringBuilder line = new StringBuilder();
		for (int col = 0; col < m.getColumnCount(); col++)
			line.append(String.format("%-15s", m.getContentAt(col, row)));
		return line.append("\r\n").toString();
	}

	/**
	 * Searches every open shell, since the tip may sit in a shell of its own; returns null when no
	 * label holds the text.
	 */
	private Label tip(String text) {
		for (Shell s : display.getShells()) {
			Label label = find(s, Label.class, l -> text.equals(l.getText()));
			if (label != null)
				return label;
		}
		return null;
	}

	@Test
	void copiesRowsSelectsAllAndShowsTooltips() throws Exception {
		TableModel m = new TableModel() {
			public String doGetTooltipAt(int col, int row) {
				return col == 2 && row == 1 ? "第一行的提示" : null;
			}
		};
		m.setItems(new ArrayList<Object>(List.of("r1", "r2", "r3")));
		// Fills 13 columns over header row 0 and three data rows. Column 0 holds the row number,
		// and every other data cell holds "v" followed by its column and row.
		for (int col = 0; col < 13; col++)
			for (int row = 0; row <= 3; row++)
				m.setContentAt(col, row, row == 0 ? "列" + col : col == 0 ? String.valueOf(row) : "v" + col + "." + row);
		Table table = new Table(shell);
		table.setModel(m);
		// The model and the table are linked in both directions.
		m.setTable(table);
		table.setSize(800, 300);
		pump();

		click(table, 1, 3, 2, 0);
		key(table, 'c', SWT.CTRL);
		assertEquals(line(m, 0) + line(m, 2), clipboard());
		key(table, 'a', SWT.CTRL);
		assertArrayEquals(new int[] { 1, 2, 3 }, table.getRowSelection());
		key(table, 'c', SWT.CTRL);
		assertEquals(line(m, 0) + line(m, 1) + line(m, 2) + line(m, 3), clipboard());

		Rectangle r = table.getCellRectIgnoreSpan(2, 1);
		mouse(table, SWT.MouseHover, 0, r.x + 5, r.y + 5, 0);
		assertNotNull(tip("第一行的提示"));
		// A one-pixel move is enough to hide the tip.
		mouse(table, SWT.MouseMove, 0, r.x + 6, r.y + 5, 0);
		assertNull(tip("第一行的提示"));
	}
}
