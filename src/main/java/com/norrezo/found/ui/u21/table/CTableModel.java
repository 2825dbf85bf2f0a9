/*
 * Backs a KTable whose rows come from the `items` list under one header row, so table row n maps
 * to list index n - 1. Free cell values are kept in the `content` map, and error tooltips are kept
 * in `errorTipMap`. Every list or content change notifies the registered ModifyListeners. Drag,
 * hover, column-mode and row-mode coordinates are only stored here, for renderers such as
 * ColorRenderer to read while painting. Subclasses supply headers, drop types and validation by
 * overriding methods that return null, -1 or false here.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.editors.KTableCellEditorText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CTableModel extends DefaultKTableModel {

	/**
	 * These renderers are static, so every model shares them, and each constructor call sets their
	 * alignment again.
	 */
	protected static final CustomRenderer m_DigtRenderer = new CustomRenderer(CustomRenderer.STYLE_FOCUS);
	protected static final CustomRenderer m_ClickTextRenderer = new CustomRenderer(80);
	protected static final ColorRenderer m_ColorRenderer = new ColorRenderer();
	
	/** errorTipMap Map类型, 提示错误信息.*/
	public HashMap<String, String> errorTipMap = new HashMap<String, String>();
	
	/**
	 * Holds the message from the most recent checkValid call; it is reset to null at the start of
	 * each call.
	 */
	private String checkResult = null;

	private CTable table;
	
	/**
	 * While true, showSameNameError opens no further dialog.
	 */
	protected boolean isCheckingError = false;
	
	/**
	 * Hover cell coordinates; -1 means no cell.
	 */
	protected int hoverX = -1;
	protected int hoverY = -1;
	
	/** 拖拽状态 */
	protected boolean isDragging = false;
	/**
	 * Column and first row of the drop target; ColorRenderer highlights `dragCount` rows in column
	 * dragOverX, starting at dragOverY.
	 */
	protected int dragOverX = -1;
	protected int dragOverY = -1;
	
	protected boolean needBackup = true;
	
	protected boolean isColMode = false;
	protected int currentColumn = -1;
	protected int colModeStart = 0;
	protected int colModeLength = 0;
	
	/**
	 * While row mode is on, ColorRenderer skips all drag highlighting.
	 */
	protected boolean isRowMode = false;
	protected int selectRow = -1;
	protected int selectCol = -1;

	protected static final int HEADER_ROW_COUNT = 1;

	private static final int COLUMN_COUNT = 13;              // 列数
	private static final int HEADER_COLUMN_COUNT = 1;        // 标题栏列数
	private static final int SELECT_ROW_COUNT = 0;           // 可选择行数
	private static final int SELECT_COLUMN_COUNT = 0;        // 可选择列数

	// 所有行的最小高度
	private static final int ROW_HEIGHT_MINIMUM = 18;
	
	// 所有列的初始宽度。
	private static final int INITIAL_COLUMN_WIDTH = 100;

	// 所有行的初始高度
	public static final int INITIAL_ROW_HEIGHT = 24;
	
	/**
	 * Keys have the form "col/row", e.g. column 3, row 5 gives "3/5"; this differs from the "col,
	 * row" form used by getKey for error tips.
	 */
	public HashMap<String, Object> content = new HashMap<String, Object>();
	
	public CTableModel() {
		initialize();
		
		m_fixedRenderer.setAlignment(2359);
		m_DigtRenderer.setAlignment(55);
	}

	@Override
	public Object doGetContentAt(int col, int row) {
		// Returns null for any cell never written through doSetContentAt.
		return content.get(col + "/" + row);
	}
	
	@Override
	public KTableCellEditor doGetCellEditor(int col, int row) {
		// Only non-fixed cells are editable, and each call creates a new text editor.
		return (col >= getFixedColumnCount() && row >= getFixedRowCount()) ? new KTableCellEditorText() : null;
	}

	public void doSetContentAt(int col, int row, Object value) {
		content.put(col + "/" + row, value);
		// Listeners are notified after the value is stored, so they can read it back.
		fireModifyChanged(null);
	}
	
	@Override
	public void setContentAt(int col, int row, Object value) {
		// Listeners are notified only after the base class has handled the value.
		super.setContentAt(col, row, value);
		fireModifyChanged(null);
	}

	/**
	 * 返回一个单元格的内容为String。
	 * （doGetContentAt可能返回任意对象，这里直接调用toString。）
	 * @param col
	 * @param row
	 */
	public String doGetContentStr(int col, int row) {
		Object obj = doGetContentAt(col, row);
		return obj.toString();
	}

	/**
	 * @return 行数。在一个真实的模型中，你可能需要提供这个函数。
	 */
	public int doGetRowCount() {
		// One header row plus one row per item, e.g. 4 items give 5 rows; a null list still
		// reports the header row.
		return items == null ? 1 : items.size() + 1;
	}

	/**
	 * @return 表格的标题行数!在一个真实的模型中，你可能需要提供这个函数。
	 */
	public int getFixedHeaderRowCount() {
		return HEADER_ROW_COUNT;
	}

	/**
	 * @return 表格的列数。在一个真实的模型中，你可能需要提供这个函数。
	 */
	public int doGetColumnCount() {
		return COLUMN_COUNT;
	}

	public String[] getHead() {
		return null;
	}
	
	/**
	 * @return 列标题的字串。
	 */
	public String getColumnHeader(int nCol) {
		// getHead returns null here, so every header is "" unless a subclass overrides it; an
		// index past the array also gives "".
		String[] header = getHead();
		if (header == null) {
			return "";
		}
		if (nCol >= header.length) {
			return "";
		}
		return header[nCol];
	}

	/**
	 * @return 标题列数。
	 */
	public int getFixedHeaderColumnCount() {
		return HEADER_COLUMN_COUNT;
	}

	/**
	 * @return 最后的可选择行数。
	 */
	public int getFixedSelectableRowCount() {
		return SELECT_ROW_COUNT;
	}

	/**
	 * @return 最后的可选择列数。
	 */
	public int getFixedSelectableColumnCount() {
		return SELECT_COLUMN_COUNT;
	}
	
	// --------------------------- 行列参数描述 --------------------------

	/**
	 * @return 所有的列宽可以改变。
	 */
	public boolean isColumnResizable(int col) {
		return true;
	}

	/**
	 * @return 所有的行高可以改变。
	 */
	public boolean isRowResizable(int row) {
		return true;
	}

	/**
	 * KTable 已经支持各行使用不同的行高。
	 * @return 所有行的行高不能小于ROW_HEIGHT_MINIMUM
	 */
	public int getRowHeightMinimum() {
		return ROW_HEIGHT_MINIMUM;
	}

	
	// --------------------------- 渲染表格单元格 --------------------------

	public KTableCellRenderer doGetCellRenderer(int col, int row) {
		return isFixedCell(col, row) ? m_fixedRenderer : m_textRenderer;
	}

	/** 默认返回NULL，无特殊自定义处理*/
	public Point doBelongsToCell(int col, int row) {
		return null;
	}

	/**
	 * 在这个函数里面，改变列宽处理
	 */
	public int getInitialColumnWidth(int column) {
		// Column 0 starts 30 pixels wide and every other column starts 100 pixels wide.
		return column == 0 ? 30 : INITIAL_COLUMN_WIDTH;
	}

	/**
	 * 所有的行的高度相等我们可以改变这里。
	 */
	public int getInitialRowHeight(int row) {
		return INITIAL_ROW_HEIGHT;
	}

	public HashMap<String, Object> getContent() {
		return content;
	}
	
	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		if (table != null)
			table.refresh();
		// The table is refreshed before the new list is assigned.
		this.items = items;
	}

	public void addItem(Object obj) {
		items.add(obj);
		fireModifyChanged(null);
	}

	public void deleteItem(int nRow) {
		// Row 0 is the header, so row 1 removes the first item.
		items.remove(nRow - 1);
		fireModifyChanged(null);
	}

	public void delItem(int[] selRows) {
		// Removing from the last selected row to the first keeps the indices still to be removed
		// from shifting, provided selRows is ascending; e.g. rows {2, 4} remove index 3 and then
		// index 1. The header row gives -1 and is skipped.
		for (int i = selRows.length - 1; i >= 0; i--) {
			int id = selRows[i] - 1;
			if (id >= 0)
				items.remove(id);
		}
		fireModifyChanged(null);
	}
	
	public void move(int row1, int row2) {
		// Rows are converted to list indices the same way as in deleteItem before the swap.
		ListUtil.swap(items, row1 - 1, row2 - 1);
		fireModifyChanged(null);
	}
	
	public void insertNewItem(int row, Object newItem) {
		// Inserting at index row - 1 makes the new item appear at table row `row`.
		items.add(row - 1, newItem);
		fireModifyChanged(null);
	}
	
	public void deleteAllItem() {
		items.clear();
		fireModifyChanged(null);
	}
	
	public String getSelect(int row) {
		return null;
	}

	public boolean checkSameName(int row, String value) {
		return false;
	}

	public int[] CellType(){
		return null;
	}
	
	public void showSameNameError(String value, Shell shell) {
		// Empty names are ignored. The flag stays set while the blocking message box is open, so a
		// nested call during that time shows nothing.
		if (!isCheckingError && !StringUtil.isEmpty(value)) {
			isCheckingError = true;
			showMessage("名称: (" + value + ") 已经存在!");
			isCheckingError = false;
		}
	}

	private List<ModifyListener> listeners = new ArrayList<ModifyListener>();

	public void addModifyListener(ModifyListener l) {
		listeners.add(l);
	}

	public void removeModifyListener(ModifyListener l) {
		listeners.remove(l);
	}

	public void fireModifyChanged(ModifyEvent e) {
		// Listeners are called in the order they were added and receive the event as given;
		// callers in this class pass null.
		for (ModifyListener l : listeners)
			l.modifyText(e);
	}

	public void showMessage(String msg) {
		// A temporary shell parents the message box and is disposed once open() returns after the
		// box is closed.
		Shell shell = new Shell();
		MessageBox messageBox = new MessageBox(shell);
		messageBox.setMessage(msg);
		messageBox.open();
		shell.dispose();
	}

	public void showError(String msg) {
		MessageDialog.openError(null, "错误", msg);
	}
	
	/**
	 * Chooses the StringUtil check by the expected class, and any non-null result is treated as an
	 * error message; other classes are always valid. The message is copied into a final local
	 * because the runnable runs later, after checkResult may have been reset by another call.
	 */
	public boolean checkValid(Class<?> c, String val, int col, int row) {
		checkResult = null;
		if (c == Boolean.class) {
			checkResult = StringUtil.checkBooleanValid(val);
		} else if (c == Integer.class) {
			checkResult = StringUtil.checkIntegerValid(val);
		} else if (c == Float.class) {
			checkResult = StringUtil.checkFloatValid(val);
		}
		if (checkResult != null) {
			isCheckingError = true;
			// The dialog is posted with asyncExec, so this method returns false before it opens.
			final String msg = checkResult;
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					showError(msg);
				}
			});
			isCheckingError = false;
			return false;
		}
		return true;		
	}
	
	public void undo() {
	}

	/**
	 * For any non-negative enableType, TYPE_IED is always accepted. For example, enableType 5
	 * (binary 0101) allows TYPE_PARA and TYPE_OUT. The base getEnabledDropType returns -1, so this
	 * model accepts no drop unless a subclass overrides it.
	 */
	public boolean isColumnDropEnable(int col, int type) {
		int enableType = getEnabledDropType(col);
		if(enableType < 0)
			return false;
		// 拖拽类型 8/4/2/1 分别对应 enableType 的第 3/2/1/0 位
		else if (type == DragManager.TYPE_DICT)
			return ((enableType >> 3) & 0x01) == 0x01;
		else if (type == DragManager.TYPE_PARA)
			return ((enableType >> 2) & 0x01) == 0x01;
		else if (type == DragManager.TYPE_IN)
			return ((enableType >> 1) & 0x01) == 0x01;
		else if (type == DragManager.TYPE_OUT)
			return (enableType & 0x01) == 0x01;
		else if (type == DragManager.TYPE_IED)
			return true;
		return false;
	}

	public int getEnabledDropType(int col) {
		return -1;
	}
	
	public boolean isCellError(int col, int row) {
		// A cell counts as in error exactly when an error tip is stored under its key.
		String errorMsg = doGetTooltipAt(col, row);
		if(errorMsg != null)
			return true;
		return false;
	}

	public void setTable(CTable table) {
		this.table = table;
	}

	public CTable getTable() {
		return table;
	}

	public int getHoverX() {
		return hoverX;
	}

	public void setHoverX(int hoverX) {
		this.hoverX = hoverX;
	}

	public int getHoverY() {
		return hoverY;
	}

	public void setHoverY(int hoverY) {
		this.hoverY = hoverY;
	}

	public int getDragOverX() {
		return dragOverX;
	}

	public void setDragOverX(int dragOverX) {
		this.dragOverX = dragOverX;
	}

	public int getDragOverY() {
		return dragOverY;
	}

	public void setDragOverY(int dragOverY) {
		this.dragOverY = dragOverY;
	}

	public boolean isDragging() {
		return isDragging;
	}

	public void setDragging(boolean isDragging) {
		this.isDragging = isDragging;
	}

	public boolean isNeedBackup() {
		return needBackup;
	}

	public void setNeedBackup(boolean needBackup) {
		this.needBackup = needBackup;
	}
	
	public void backupData() {
	}

	public int getCurrentColumn() {
		return currentColumn;
	}

	public void setCurrentColumn(int currentColumn) {
		this.currentColumn = currentColumn;
	}

	public int getColModeStart() {
		return colModeStart;
	}

	public void setColModeStart(int colModeStart) {
		this.colModeStart = colModeStart;
	}

	public int getColModeLength() {
		return colModeLength;
	}

	public void setColModeLength(int colModeLength) {
		this.colModeLength = colModeLength;
	}

	public boolean isColMode() {
		return isColMode;
	}

	public void setColMode(boolean isColMode) {
		this.isColMode = isColMode;
	}

	public int getSelectRow() {
		return selectRow;
	}

	public void setSelectRow(int selectRow) {
		this.selectRow = selectRow;
	}

	public int getSelectCol() {
		return selectCol;
	}

	public void setSelectCol(int selectCol) {
		this.selectCol = selectCol;
	}

	public boolean isRowMode() {
		return isRowMode;
	}

	public void setRowMode(boolean isRowMode) {
		this.isRowMode = isRowMode;
	}

	public String doGetTooltipAt(int col, int row) {
		String key = getKey(col, row);
		if (errorTipMap.containsKey(key)) {
			return errorTipMap.get(key);
		}
		return null;
	}
	
	/**
	 * For example, column 2, row 7 gives "2, 7"; keys passed to addErrorTip must use the same form
	 * to be found.
	 */
	public String getKey(int col, int row) {
		return col + ", " + row;
	}
	
	/** 清空Map.*/
	public void clearErrorTip(){
		this.errorTipMap.clear();
	}
	
	/** 向Map中添加提示内容.*/
	public void addErrorTip(String key, String tip){
		this.errorTipMap.put(key, tip);
	}
	
	/** 获取错误提示的HashMap.*/
	public HashMap<String, String> getErrorTipMap() {
		return errorTipMap;
	}

	/** 设置错误提示的HashMap.*/
	public void setErrorTipMap(HashMap<String, String> errorTipMap) {
		// Replaces the map itself, so later addErrorTip calls write into the map passed in here.
		this.errorTipMap = errorTipMap;
	}
	
	public void doDropAt(int col, int row, String data) {
	}

	public boolean isCheckingError() {
		return isCheckingError;
	}

	public void setCheckingError(boolean isCheckingError) {
		this.isCheckingError = isCheckingError;
	}

}
