package com.norrezo.found.ui.u21.table;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ValueComboCellEditor extends ComboBoxCellEditor {
	
	protected CCombo comboBox;

	public ValueComboCellEditor() {
		super();
	}

	/**
	 * @param parent containing SWT widget
	 * @param items combobox items
	 * @param style SWT style bits
	 */
	public ValueComboCellEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}

	/**
	 * This is a dedicated constructor for string choices
	 * @param parent containing SWT widget
	 * @param items combobox items
	 */
	public ValueComboCellEditor(Composite parent, String[] items) {
		super(parent, items);
	}

	/**
	 * Override. Make cell widget accessible.
	 */
	protected Control createControl(Composite parent) {
		Control control = super.createControl(parent);
		// The created control is kept as a CCombo; doSetValue ignores values until this has run.
		comboBox = (CCombo) control;
		return control;
	}

	public Object doGetValue() {
		//Returns the selected index.
		return super.doGetValue();
	}

	public void doSetFocus() {
		super.doSetFocus();
	}

	public void doSetValue(Object value) {
		//Defend against null pointers.
		if (value == null) return;

		if (comboBox == null) return;
		//The combo expects the index rather than the value
		if("Yes".equals(value))
		{
			super.doSetValue(0);
		}
		else if("No".equals(value))
		{
			super.doSetValue(1);
		}
	}

}
