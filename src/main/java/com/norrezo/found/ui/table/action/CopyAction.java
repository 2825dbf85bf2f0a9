package com.norrezo.found.ui.table.action;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.SwtUtil;

/**
 * Copies the selected rows: one line per row, the field values joined by "$", each line ended
 * with CRLF. PasteAction and InsertAction read this format.
 */
public class CopyAction extends MenuAction {

	private RKTable table;

	public CopyAction(RKTable table) {
		super("拷贝");
		this.table = table;
	}

	@Override
	public void run() {
		StringBuilder text = new StringBuilder();
		for (Object item : table.getSelections()) {
			IField[] fields = table.getFields();
			for (int i = 0; i < fields.length; i++) {
				Object value = ObjectUtil.getProperty(item, fields[i].getName());
				text.append(i > 0 ? "$" : "").append(value == null ? "" : value);
			}
			text.append("\r\n");
		}
		SwtUtil.copyToClipBoard(text.toString());
	}
}
