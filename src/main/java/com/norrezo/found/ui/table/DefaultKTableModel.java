package com.norrezo.found.ui.table;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.TextCellRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Point;

/**
 * Base of the table models. Subclasses supply the cells through the do* methods, the fixed
 * header counts and the initial sizes; widths and heights changed later are kept here. Row 0 is
 * the header row.
 */
public abstract class DefaultKTableModel implements KTableModel {

	/** 表格的行对象 */
	@SuppressWarnings("rawtypes")
	protected List items;

	protected TextCellRenderer m_fixedRenderer;
	protected TextCellRenderer m_textRenderer;

	private Map<Integer, Integer> columnWidths = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> rowHeights = new HashMap<Integer, Integer>();

	/**
	 * Creates the default renderers and drops changed sizes. Subclasses call it from their
	 * constructors.
	 */
	public void initialize() {
		m_fixedRenderer = new TextCellRenderer(0);
		m_textRenderer = new TextCellRenderer(TextCellRenderer.STYLE_ROW_FOCUS);
		columnWidths.clear();
		rowHeights.clear();
	}

	public abstract Object doGetContentAt(int col, int row);

	public abstract void doSetContentAt(int col, int row, Object value);

	public abstract KTableCellEditor doGetCellEditor(int col, int row);

	public abstract KTableCellRenderer doGetCellRenderer(int col, int row);

	public abstract int doGetRowCount();

	public abstract int doGetColumnCount();

	public abstract int getFixedSelectableRowCount();

	public abstract int getFixedSelectableColumnCount();

	public abstract int getInitialColumnWidth(int column);

	public abstract int getInitialRowHeight(int row);

	public Object getContentAt(int col, int row) {
		return doGetContentAt(col, row);
	}

	public void setContentAt(int col, int row, Object value) {
		doSetContentAt(col, row, value);
	}

	public KTableCellEditor getCellEditor(int col, int row) {
		return doGetCellEditor(col, row);
	}

	public KTableCellRenderer getCellRenderer(int col, int row) {
		return doGetCellRenderer(col, row);
	}

	public String getTooltipAt(int col, int row) {
		return doGetTooltipAt(col, row);
	}

	public String doGetTooltipAt(int col, int row) {
		return null;
	}

	public Point belongsToCell(int col, int row) {
		return doBelongsToCell(col, row);
	}

	/** 默认每个单元格独立 */
	public Point doBelongsToCell(int col, int row) {
		return null;
	}

	public int getRowCount() {
		return doGetRowCount();
	}

	public int getColumnCount() {
		return doGetColumnCount();
	}

	public int getFixedRowCount() {
		return getFixedHeaderRowCount() + getFixedSelectableRowCount();
	}

	public int getFixedColumnCount() {
		return getFixedHeaderColumnCount() + getFixedSelectableColumnCount();
	}

	public boolean isFixedCell(int col, int row) {
		return col < getFixedColumnCount() || row < getFixedRowCount();
	}

	/** The text of the header row, "" when empty. */
	public String getColumnHeader(int col) {
		Object header = getContentAt(col, 0);
		return header == null ? "" : header.toString();
	}

	public boolean isColumnResizable(int col) {
		return true;
	}

	public int getColumnWidth(int col) {
		Integer width = columnWidths.get(col);
		return width != null ? width : getInitialColumnWidth(col);
	}

	public void setColumnWidth(int col, int width) {
		columnWidths.put(col, width);
	}

	public int getRowHeight(int row) {
		Integer height = rowHeights.get(row);
		return height != null ? height : getInitialRowHeight(row);
	}

	public void setRowHeight(int row, int height) {
		rowHeights.put(row, height);
	}

	/** Cell contents keyed by position, for models that keep them so; null here. */
	public HashMap<String, Object> getContent() {
		return null;
	}

	// Undo backup and column mode are kept by models that support them (CTableModel); the
	// search dialog uses them through this type.

	public void backupData() {
	}

	public void setNeedBackup(boolean needBackup) {
	}

	public boolean isColMode() {
		return false;
	}

	public void setColMode(boolean isColMode) {
	}

	public void setColModeStart(int colModeStart) {
	}

	public void setColModeLength(int colModeLength) {
	}

	public void setCurrentColumn(int currentColumn) {
	}
}
