package com.norrezo.found.ui.table;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.TextCellRenderer;

/**
 * Model of an RKTable: one column per field of the config, the header row shows the titles and
 * each row below shows a property of one row object.
 */
public class RKTableModel extends DefaultKTableModel {

	protected XOTable table;
	protected TableConfig config;
	/** Text renderer that marks the cell as holding a comment */
	protected TextCellRenderer m_textRendererComm;

	public RKTableModel(XOTable table, TableConfig config) {
		this.table = table;
		this.config = config;
		initialize();
		m_textRendererComm = new TextCellRenderer(TextCellRenderer.STYLE_ROW_FOCUS | TextCellRenderer.STYLE_COMMENT);
	}

	private IField field(int col) {
		return config.getFields().get(col);
	}

	public Object getItem(int row) {
		return table.getInput().get(row - 1);
	}

	public Object doGetContentAt(int col, int row) {
		return row == 0 ? field(col).getTitle() : ObjectUtil.getProperty(getItem(row), field(col).getName());
	}

	public void doSetContentAt(int col, int row, Object value) {
		ObjectUtil.setProperty(getItem(row), field(col).getName(), (String) value);
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		return row > 0 && field(col).isEditable() ? new KTableCellEditorText() : null;
	}

	/** Rows take turns in the row colours of UIConstants. */
	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		m_textRenderer.setBackground(UIConstants.getRowColor(row));
		return m_textRenderer;
	}

	public int doGetRowCount() {
		return table.getInput().size() + 1;
	}

	public int doGetColumnCount() {
		return config.getFields().size();
	}

	public int getFixedHeaderRowCount() {
		return 1;
	}

	public int getFixedHeaderColumnCount() {
		return 0;
	}

	public int getFixedSelectableRowCount() {
		return 0;
	}

	public int getFixedSelectableColumnCount() {
		return 0;
	}

	public int getInitialColumnWidth(int column) {
		return field(column).getWidth();
	}

	public int getInitialRowHeight(int row) {
		return 22;
	}
}
