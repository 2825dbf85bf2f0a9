package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Cell editor that always uses the combo editor's control. A free-text value is kept in the text
 * editor and read back from it.
 */
public class CombinedCellEditor extends CellEditor {

	private ValueComboCellEditor comboEditor;
	private ValueTextCellEditor textEditor;
	private boolean textValue;

	public CombinedCellEditor(ValueComboCellEditor comboEditor, ValueTextCellEditor textEditor) {
		this.comboEditor = comboEditor;
		this.textEditor = textEditor;
	}

	protected Control createControl(Composite parent) {
		return comboEditor.getControl();
	}

	protected Object doGetValue() {
		return textValue ? textEditor.doGetValue() : comboEditor.doGetValue();
	}

	protected void doSetFocus() {
		comboEditor.doSetFocus();
	}

	protected void doSetValue(Object value) {
		// Integer values and the strings "Yes" or "No" go to the combo editor. Other strings go to
		// the text editor, and other types are ignored.
		textValue = false;
		if (value instanceof Integer) {
			comboEditor.doSetValue(value);
		} else if (value instanceof String) {
			if ("Yes".equals(value) || "No".equals(value))
				comboEditor.doSetValue(value);
			else {
				textValue = true;
				textEditor.doSetValue(value);
			}
		}
	}
}
