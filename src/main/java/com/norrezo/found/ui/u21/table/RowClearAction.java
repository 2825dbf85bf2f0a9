/*
 * In row-select mode, blanks each selected row from column 1 onward. String and Number cells
 * become "" and Boolean cells become false; other content and column 0 are left as they are. The
 * table is then redrawn, and a null selection does nothing.
 */
package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.action.Action;

public class RowClearAction extends Action {
	
	private CTable table;
	
	public RowClearAction(CTable table){
		super("清除内容");
		this.table = table;
	}

	public void run(){
		if(table.isRowSelectMode()){
			int[] rows = table.getRowSelection();
			if(rows == null)
				return;
			CTableModel tableModel = table.getTableModel();
			for(int row : rows) {
				int columnCount = tableModel.getColumnCount();
				for (int col = 1; col < columnCount; col++) {
					Object obj = tableModel.doGetContentAt(col, row);
					if(obj instanceof String || obj instanceof Number){
						tableModel.doSetContentAt(col, row, "");
					}else if(obj instanceof Boolean){
						tableModel.doSetContentAt(col, row, false);
					}
				}
			}
			table.redraw();
		}
	}

}
