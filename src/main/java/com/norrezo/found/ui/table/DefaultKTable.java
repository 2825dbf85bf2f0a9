/*
 * KTable whose second constructor sets scrollbars, multiple selection and full-row selection
 * before attaching the model; getTableModel casts, so it throws ClassCastException when another
 * model type was set.
 */
package com.norrezo.found.ui.table;

import de.kupzog.ktable.KTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * KTable over a DefaultKTableModel.
 */
public class DefaultKTable extends KTable {

	public DefaultKTable(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Scrollbars, multiple selection and whole-row selection.
	 */
	public DefaultKTable(Composite parent, DefaultKTableModel model) {
		this(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION);
		// The model is attached after the superclass constructor, once the style is fixed.
		setModel(model);
	}

	public DefaultKTableModel getTableModel() {
		return (DefaultKTableModel) getModel();
	}
}
