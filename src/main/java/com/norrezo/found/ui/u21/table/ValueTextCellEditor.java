/*
 * Widens JFace TextCellEditor's protected value accessors to public; both overrides only delegate
 * to the superclass, so the editor behaves as before.
 */
package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

public class ValueTextCellEditor extends TextCellEditor {

	public ValueTextCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * Override. Make the value accessible to CombinedCellEditor.
	 */
	public void doSetValue(Object value) {
		super.doSetValue(value);
	}

	public Object doGetValue() {
		return super.doGetValue();
	}
}
