/*
 * Backs the tests' tables with a list of Row objects, each holding a name, a value and a Boolean
 * flag; header, row-number and data cells are all served from doGetContentAt.
 */
package com.norrezo.found.ui.u21.table;

import java.util.ArrayList;
import java.util.List;

import de.kupzog.ktable.KTableCellRenderer;

/** The caller's part of a CTableModel: rows of three values under a header, column 0 numbers them. */
public class RowModel extends CTableModel {

	/**
	 * The defaults "", "" and false make up a blank row, the same values that cleared cells return
	 * to in the tests.
	 */
	public static class Row {
		public Object[] values = { "", "", Boolean.FALSE };

		public Row() {
		}

		Row(String name, String value, boolean on) {
			values = new Object[] { name, value, on };
		}
	}

	public RowModel(Row... rows) {
		items = new ArrayList<Object>(List.of(rows));
	}

	public static Row row(String name, String value, boolean on) {
		return new Row(name, value, on);
	}

	@Override
	public String[] getHead() {
		return new String[] { "", "名称", "值", "启用" };
	}

	@Override
	public int doGetColumnCount() {
		return 4;
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		// With row 0 as the header and column 0 as the row number, data cell (col, row) maps to
		// items[row-1].values[col-1]; doSetContentAt has no such guard, so both indexes there must
		// be at least 1.
		if (row == 0)
			return getColumnHeader(col);
		if (col == 0)
			return String.valueOf(row);
		return ((Row) items.get(row - 1)).values[col - 1];
	}

	@Override
	public void doSetContentAt(int col, int row, Object value) {
		((Row) items.get(row - 1)).values[col - 1] = value;
	}

	@Override
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		return isFixedCell(col, row) ? m_fixedRenderer : m_ColorRenderer;
	}

	/** The values of column col, top down. */
	public List<Object> column(int col) {
		List<Object> values = new ArrayList<Object>();
		// getRowCount includes the header row, so the loop starts at 1.
		for (int row = 1; row < getRowCount(); row++)
			values.add(getContentAt(col, row));
		return values;
	}
}
