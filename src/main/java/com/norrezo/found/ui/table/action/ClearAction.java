package com.norrezo.found.ui.table.action;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.table.RKTable;

/**
 * Clears the fields of the selected rows: text becomes "", numbers 0 and booleans false.
 */
public class ClearAction extends MenuAction {

	private RKTable table;

	public ClearAction(RKTable table) {
		super("清除内容");
		this.table = table;
	}

	@Override
	public void run() {
		for (Object item : table.getSelections())
			for (IField field : table.getFields())
				ObjectUtil.setProperty(item, field.getName(), "");
		table.getTable().redraw();
	}
}
