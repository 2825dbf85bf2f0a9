/*
 * Creates one row object per clipboard line, fills it from the "$"-separated values through
 * PasteAction, and inserts the rows in line order before the first selected row.
 */
package com.norrezo.found.ui.table.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.table.RKTable;

/**
 * Inserts one new row per copied line before the first selected row.
 */
public class InsertAction extends MenuAction {

	private RKTable table;

	public InsertAction(RKTable table) {
		super("插入粘贴");
		this.table = table;
	}

	@Override
	public void run() {
		int[] rows = table.getTable().getRowSelection();
		if (rows.length == 0)
			return;
		// Row 0 is the header, so table row r maps to input index r-1; selecting row 3 inserts at
		// index 2, and index++ keeps the lines in order.
		int index = rows[0] - 1;
		for (String line : PasteAction.clipboardLines()) {
			Object item = table.newItem();
			PasteAction.setValues(table, item, line);
			table.getInput().add(index++, item);
		}
		table.getTable().redraw();
	}
}
