/*
 * Opens the column-setting dialog for a table and, only when confirmed with OK, applies its hidden
 * columns through setColumnWidth.
 */
package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;

public class SettingAction extends Action {

	private CTable table;
	
	public SettingAction(CTable table) {
		super("列设置");
		this.table = table;
	}
	
	@Override
	public void run() {
		ColumnSettingDialog d = new ColumnSettingDialog(table);
		int result = d.open();
		if (result == IDialogConstants.OK_ID) {
			table.setColumnWidth(d.getHideColumns());
		}
	}
}
