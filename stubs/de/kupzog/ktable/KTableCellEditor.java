/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: edits one cell in a control laid over it and writes the value through the model's
 * setContentAt when it closes.
 */
package de.kupzog.ktable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class KTableCellEditor {

	protected KTable m_Table;
	protected KTableModel m_Model;
	protected int m_Col;
	protected int m_Row;
	protected Control m_Control;

	public void open(KTable table, int col, int row, Rectangle rect) {
		m_Table = table;
		m_Model = table.getModel();
		m_Col = col;
		m_Row = row;
		m_Control = createControl(table);
		m_Control.setBounds(rect);
		setContent(m_Model.getContentAt(col, row));
		m_Control.addListener(SWT.FocusOut, e -> close(true));
		table.m_CellEditor = this;
		m_Control.setFocus();
	}

	/** Closes the editor; with save the value goes to the model. */
	public void close(boolean save) {
		Control control = m_Control;
		if (control == null)
			return;
		Object value = getContent();
		m_Control = null;
		m_Table.m_CellEditor = null;
		if (save)
			m_Model.setContentAt(m_Col, m_Row, value);
		control.dispose();
		m_Table.redraw();
		m_Table.setFocus();
	}

	protected abstract Control createControl(Composite parent);

	protected abstract void setContent(Object content);

	protected abstract Object getContent();
}
