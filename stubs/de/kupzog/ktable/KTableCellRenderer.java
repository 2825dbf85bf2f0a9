/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: draws one cell.
 */
package de.kupzog.ktable;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public interface KTableCellRenderer {

	/**
	 * @param focus the cell is selected (for a fixed cell: its row or column holds a selection)
	 * @param fixed the cell is a header cell
	 */
	void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed,
			boolean clicked, KTableModel model);
}
