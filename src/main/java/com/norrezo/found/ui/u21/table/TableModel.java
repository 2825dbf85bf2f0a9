/*
 * A KTable model with one header row, one header column and 13 columns in total, whose body rows
 * come from an items list and whose cell values live in a string-keyed map. Row r of the table
 * maps to items index r - 1 because of the header row. Every mutator calls fireModifyChanged with
 * a null event, so registered ModifyListeners hear of each change but receive no details. Several
 * hooks return empty defaults that subclasses are expected to replace.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;
import de.kupzog.ktable.renderers.TextCellRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class TableModel extends DefaultKTableModel {

	/**
	 * Cell values are keyed as "col/row", so column 3, row 2 is stored under "3/2".
	 */
	public HashMap<String, Object> content = new HashMap<String, Object>();
	public final TextCellRenderer m_clickTextRenderer = new TextCellRenderer(80); 
	protected static final int HEADER_ROW_COUNT = 1;
	private static final int COLUMN_COUNT = 13;
	private static final int HEADER_COLUMN_COUNT = 1;
	// no selectable columns and rows
	private static final int SELECT_ROW_COUNT = 0;
	private static final int SELECT_COLUMN_COUNT = 0;
	private static final int ROW_HEIGHT_MINIMUM = 18;
	private static final int INITIAL_COLUMN_WIDTH = 100;
	private static final int INITIAL_ROW_HEIGHT = 24;
	// 用于修改控制
	private Table table;
	//用于判断是否正在进行错误检查
	protected boolean isCheckingError = false;
	
	private List<ModifyListener> listeners = new ArrayList<ModifyListener>();

	public TableModel(String fileName){
		initialize();
	}
	
	public TableModel(){
		initialize();
	}
	
	public Object doGetContentAt(int col, int row) {
		return content.get(col + "/" + row);
	}

	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Fixed header cells get no editor and so cannot be edited; every other cell gets a new
		// text editor on each call.
		if (col < getFixedColumnCount() || row < getFixedRowCount())
			return null;
		return new KTableCellEditorText();
	}

	public void doSetContentAt(int col, int row, Object value) {
		content.put(col + "/" + row, value);
		fireModifyChanged(null);
	}

	public void setContentAt(int col, int row, Object value) {
		super.setContentAt(col, row, value);
		fireModifyChanged(null);
	}

	public int doGetRowCount() {
		// A null items list still yields 1 row for the header; three items give 4 rows.
		return items == null ? HEADER_ROW_COUNT : items.size() + HEADER_ROW_COUNT;
	}

	public int getFixedHeaderRowCount() {
		return HEADER_ROW_COUNT;
	}

	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	public int getFixedSelectableRowCount() {
		return SELECT_ROW_COUNT;
	}

	public int getFixedSelectableColumnCount() {
		return SELECT_COLUMN_COUNT;
	}

	public boolean isColumnResizable(int col) {
		// columns can be resized
		return true;
	}

	public boolean isRowResizable(int row) {
		// rows can be resized
		return true;
	}

	public int getRowHeightMinimum() {
		return ROW_HEIGHT_MINIMUM;
	}

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		if (isFixedCell(col, row))
			return m_fixedRenderer;
		return m_textRenderer;
	}

	public Point doBelongsToCell(int col, int row) {
		return null;
	}

	public int getInitialColumnWidth(int column) {
		if (column == 0) {
			// Column 0 is half the normal width, 50 instead of 100 pixels.
			return INITIAL_COLUMN_WIDTH / 2; // 第一列窄一些
		} else {
			return INITIAL_COLUMN_WIDTH;
		}
	}

	public int getInitialRowHeight(int row) {
		return INITIAL_ROW_HEIGHT;
	}
	
	@Override
	public HashMap<String, Object> getContent() {
		return content;
	}
	
	public void updateListItemXml(HashMap<String, Object> content) {
		
	}

	public List getItems() {
		return items;
	}
	
	public void setItems(List items) {
		this.items = items;
		fireModifyChanged(null);
	}
	
	public void addItem(Object item) {
		items.add(item);
		fireModifyChanged(null);
	}
	
	public void deleteItem(int row) {
		// The table row is converted to a list index, so row 1 removes the first item.
		items.remove(row - 1);
		fireModifyChanged(null);
	}
	
	public void delItem(int[] rowSelection) {
		// 删除时需要从后面删除
		for (int i = rowSelection.length - 1; i >= 0; i--) {
			items.remove(rowSelection[i] - 1);
		}
		fireModifyChanged(null);
	}
	
	public void move(int row, int newRow) {
		ListUtil.swap(items, row - 1, newRow - 1);
		fireModifyChanged(null);
	}
	
	public void insertNewItem(int row, Object item) {
		items.add(row - 1, item);
		fireModifyChanged(null);
	}
	
	public void deleteAllItem() {
		items.clear();
		fireModifyChanged(null);
		
	}

	//子类必须重写
	public String getSelect(int row) {
		return null;
	}
	
	//子类必须重写
	public void updateList(HashMap<?, ?> content) {

	}
	
	/**
	 * 判断表格中是否存在相同的行名称
	 * @param row   行号
	 * @param name  名称
	 * @return
	 */
	//子类必须重写
	public boolean checkSameName(int row, String name) {
		return false;
	}
	
	/**
	 * 返回各列单元格类型的数字定义，默认返回null
	 * @return
	 */
	//子类必须重写
	public int[] CellType() {
		return null;
	}
	
	/*
	 * 弹出提示框显示相同的组件名称 
	 */
	public void showSameNameError(String value, Shell shell) {
		// The flag blocks a second message while one is open, because MessageBox.open runs the
		// event loop until it is dismissed, and that loop could trigger another name check.
		if (!isCheckingError && !StringUtil.isEmpty(value)) {
			isCheckingError = true;
			showMessage("名称: (" + value + ") 已经存在!");
			isCheckingError = false;
		}
	}
	
	
	public void addModifyListener(ModifyListener l) {
		listeners.add(l);
	}
	
	public void removeModifyListener(ModifyListener l) {
		listeners.remove(l);
	}
	
	/**
	 * Listeners are called in the order they were registered, always with the event passed in,
	 * which every mutator here passes as null.
	 */
	public void fireModifyChanged(ModifyEvent e) {
		for (ModifyListener l : listeners) {
			l.modifyText(e);
		}
	}
	
	public void showMessage(String msg) {
		// A temporary parentless shell hosts the modal box and is disposed of once the box closes.
		Shell shell = new Shell();
		MessageBox messageBox = new MessageBox(shell);
		messageBox.setMessage(msg);
		messageBox.open();
		shell.dispose();
	}

	public void setTable(Table table) {
		this.table = table;
	}
	public Table getTable() {
		return table;
	}
	
}
