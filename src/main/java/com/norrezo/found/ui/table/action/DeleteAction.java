/*
 * Context-menu action that calls RKTable.handleDelete, which removes the selected row objects and
 * clears the selection.
 */
package com.norrezo.found.ui.table.action;

import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.table.RKTable;

/**
 * Deletes the selected rows.
 */
public class DeleteAction extends MenuAction {

	private RKTable table;

	public DeleteAction(RKTable table) {
		super("删除");
		this.table = table;
	}

	@Override
	public void run() {
		table.handleDelete();
	}
}
