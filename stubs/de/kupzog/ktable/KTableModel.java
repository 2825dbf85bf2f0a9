/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: the model a KTable shows.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.Point;

public interface KTableModel {

	Object getContentAt(int col, int row);

	void setContentAt(int col, int row, Object value);

	KTableCellEditor getCellEditor(int col, int row);

	KTableCellRenderer getCellRenderer(int col, int row);

	String getTooltipAt(int col, int row);

	/** The cell that the given cell belongs to, or null when it stands alone. */
	Point belongsToCell(int col, int row);

	int getRowCount();

	int getColumnCount();

	/** Fixed rows and columns are the header rows and columns; they do not scroll. */
	int getFixedRowCount();

	int getFixedColumnCount();

	int getFixedHeaderRowCount();

	int getFixedHeaderColumnCount();

	int getColumnWidth(int col);

	void setColumnWidth(int col, int width);

	int getRowHeight(int row);

	void setRowHeight(int row, int height);

	boolean isColumnResizable(int col);
}
