/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: a Boolean cell; opening it flips the value.
 */
package de.kupzog.ktable.editors;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class KTableCellEditorCheckbox extends KTableCellEditor {

	public void open(KTable table, int col, int row, Rectangle rect) {
		KTableModel model = table.getModel();
		model.setContentAt(col, row, !Boolean.TRUE.equals(model.getContentAt(col, row)));
		table.redraw();
	}

	protected Control createControl(Composite parent) {
		return null;
	}

	protected void setContent(Object content) {
	}

	protected Object getContent() {
		return null;
	}
}
