package com.norrezo.found.ui.table.action;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.table.RKTable;

import java.util.List;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;

/**
 * Pastes the copied lines over the selected rows: one line goes into every selected row, several
 * lines into the selected rows in order.
 */
public class PasteAction extends MenuAction {

	private RKTable table;

	public PasteAction(RKTable table) {
		super("粘贴");
		this.table = table;
	}

	@Override
	public void run() {
		String[] lines = clipboardLines();
		List<Object> items = table.getSelections();
		for (int i = 0; i < items.size() && (lines.length == 1 || i < lines.length); i++)
			setValues(table, items.get(i), lines[lines.length == 1 ? 0 : i]);
		table.getTable().redraw();
	}

	/** The lines of the text on the clipboard. */
	static String[] clipboardLines() {
		Clipboard clipboard = new Clipboard(Display.getDefault());
		Object text = clipboard.getContents(TextTransfer.getInstance());
		clipboard.dispose();
		return text == null ? new String[0] : ((String) text).split("\r?\n");
	}

	/** Field k of the row object takes value k of the "$"-separated line. */
	static void setValues(RKTable table, Object item, String line) {
		String[] values = line.split("\\$", -1);
		IField[] fields = table.getFields();
		for (int i = 0; i < fields.length && i < values.length; i++)
			ObjectUtil.setProperty(item, fields[i].getName(), values[i]);
	}
}
