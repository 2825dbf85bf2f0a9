/*
 * Check-box action that shows or hides one column by its width: it starts checked when the width
 * is nonzero. Running it sets a visible column to width 0 or restores a hidden one to its initial
 * width, then redraws.
 */
package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;

public class ShowColumnAction extends Action{
	
	protected IWorkbenchWindow window;
	private int column = -1;
	private CTable table;
	private CTableModel model;
	
	public ShowColumnAction(CTable table, int idx, String name) {
		super(name, Action.AS_CHECK_BOX);
		column = idx;
		this.table = table;
		model = (CTableModel)table.getModel();
		int columnWidth = model.getColumnWidth(column);
		setChecked(columnWidth != 0);
	}
	
	@Override
	public void run() {
		int columnWidth = model.getColumnWidth(column); 
		if (columnWidth == 0) {
			model.setColumnWidth(column, model.getInitialColumnWidth(column));
		} else {
			model.setColumnWidth(column, 0);
		}
		table.redraw();
	}
}
