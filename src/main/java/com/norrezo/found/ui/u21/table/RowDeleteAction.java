/*
 * In row-select mode, passes the selected rows, sorted ascending, to the model's delItem and
 * redraws; a null selection does nothing.
 */
package com.norrezo.found.ui.u21.table;

import java.util.Arrays;

import org.eclipse.jface.action.Action;

public class RowDeleteAction extends Action {
	
	private CTable table;
	
	public RowDeleteAction(CTable table){
		super("删除");
		this.table = table;
	}

	public void run(){
		if(table.isRowSelectMode()){
			int[] rows = table.getRowSelection();
			if(rows == null)
				return;
			Arrays.sort(rows);
			CTableModel model = table.getTableModel();
			model.delItem(rows);
			table.redraw();
		}
	}
}
