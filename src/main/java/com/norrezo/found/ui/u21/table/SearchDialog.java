/*
 * Find-and-replace dialog over a KTable. Find selects the next matching cell, Replace changes the
 * next match, Replace All changes every match, and column mode overwrites a fixed character range
 * in one column. The search and replace methods share a cursor in startRow/startCol, which is
 * advanced at each cell visited, so successive clicks continue after the last visited cell.
 * Changing the search term restarts the cursor at the first selected cell, or at row 1, column 1.
 * In column mode, the selection in the search box is copied into colModeStart/colModeLength and
 * into the table model, and the table is redrawn after each change.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineBackgroundEvent;
import org.eclipse.swt.custom.LineBackgroundListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SearchDialog extends WrappedDialog {
	private DefaultKTable table;
	private DefaultKTableModel tableModel;
	private StyledText textSearch;
	private Text textReplace;
	private Button btnCheckCase;
	private Button btnCheckWholeWord;
	private Button btnCheckInSelection;
	private Button buttonColMode;
	private int startRow = 1;// 修改后可从表格中选择一个起始行
	private int endRow = 0;// 记录选择的结束行 默认是0，不可使用
	private int startCol = 1;
	private int endCol = 0;// 记录选择的结束列 默认是0，不可使用
	private int colModeStart = 0;// 列模式替换的起始位置
	private int colModeLength = 0;// 列模式替换的长度
	private boolean searchCommitted = false;// 搜索标记，以区分单元格选择事件的发生来源
	/**
	 * Counts cells changed; replaceAll resets it to 0 before each run and reads it for its
	 * message.
	 */
	private int replaceCount = 0;
	/**
	 * Search term of the previous Find or Replace click; a different term moves the cursor back to
	 * its starting cell.
	 */
	private String currentWord = "";
	/**
	 * Column used by column mode; -1 when no cell is selected.
	 */
	private int selectColumn;
	
	public SearchDialog(Shell parentShell, DefaultKTable table) {
		super(parentShell);
		setShellStyle(SWT.BORDER | SWT.MAX | SWT.MIN | SWT.CLOSE | SWT.TITLE);
		this.table = table;
		tableModel = table.getTableModel();// 通过table获取更及时
		// 监听table的鼠标划选
		this.table.addCellSelectionListener(new KTableCellSelectionAdapter() {
			// buttonPressed keeps searchCommitted false while search() runs and sets it true
			// afterwards, so this branch only acts after at least one Find and not during one.
			public void cellSelected(int newCol, int newRow, int statemask) {
				if (searchCommitted) {
					endRow = newCol;// 保存选择的最后位置
					startRow = newRow;
				}
			}
		});
	}
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("查询对话框");
	}
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		FillLayout fillLayout = new FillLayout(SWT.HORIZONTAL);
		container.setLayout(fillLayout);
		
		Composite composite = new Composite(container, SWT.NONE);
		// Six grid columns per row: label, two-column text and three check boxes in the search
		// row; label, two-column text, the column-mode box and two empty labels in the replace
		// row.
		GridLayout gl_composite = new GridLayout(6, false);
		gl_composite.marginBottom = 5;
		gl_composite.marginTop = 5;
		gl_composite.marginRight = 5;
		gl_composite.marginLeft = 5;
		composite.setLayout(gl_composite);
		
		Label lblSearch = new Label(composite, SWT.NONE);
		lblSearch.setBounds(0, 0, 54, 12);
		lblSearch.setText("查找:");
		
		textSearch = new StyledText(composite, SWT.BORDER);
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_text.widthHint = 200;
		textSearch.setLayoutData(gd_text);
		textSearch.setBounds(0, 0, 70, 18);
		btnCheckCase = new Button(composite, SWT.CHECK);
		btnCheckCase.setText("匹配大小写");
		btnCheckWholeWord = new Button(composite, SWT.CHECK);
		btnCheckWholeWord.setText("全词匹配");
		btnCheckInSelection = new Button(composite, SWT.CHECK);
		btnCheckInSelection.setText("选择区域内");

		Label lblReplace = new Label(composite, SWT.NONE);
		lblReplace.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lblReplace.setText("替换:");
		textReplace = new Text(composite, SWT.BORDER);
		textReplace.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		buttonColMode = new Button(composite, SWT.CHECK);
		buttonColMode.setText("应用列模式");
		buttonColMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Toggling column mode restyles the search box and buttons and switches the
				// model's column mode in one place.
				setStyle(buttonColMode.getSelection());
			}
		});
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		// init needs textSearch and textReplace to exist, because it fills the one and attaches a
		// listener that focuses the other.
		init();
		return container;
	}
	
	private void init() {
		// 查找对话框显示时的查找字符串的初始化
		Point[] cellSelection = table.getCellSelection();
		Set<Integer> columns = new HashSet<Integer>();
		// Prefills the search box with the first selected cell's content; null content becomes
		// empty text.
		if (cellSelection != null && cellSelection.length > 0) {
			for (Point point : cellSelection) {
				columns.add(point.x);
			}
			Point point = cellSelection[0];
			DefaultKTableModel tableModel = table.getTableModel();
			Object obj = tableModel.doGetContentAt(point.x, point.y);
			textSearch.setText(getStrVal(obj));
		}
		// 监听查找列表列模式，获得光标在查找列表中的位置信息
		textSearch.addLineBackgroundListener(new LineBackgroundListener() {
			// StyledText calls this whenever it paints a line, including repaints after its
			// selection changes, so in column mode the current selection (x is the start offset, y
			// the length) is kept in the fields and in the model.
			public void lineGetBackground(LineBackgroundEvent event) {
				if (tableModel.isColMode()) {
					// 查找列表在column mode下才会监听鼠标选择
					textReplace.setFocus();//获得焦点后变成黑色，没有焦点是灰色，无法去除
					// 获得鼠标点选的位置信息
					colModeStart = textSearch.getSelectionRange().x;
					colModeLength = textSearch.getSelectionRange().y;
					tableModel.setColModeStart(colModeStart);
					tableModel.setColModeLength(colModeLength);
					// 重绘当前表格model的部分cell
					table.redraw();
				}
			}
		});
	}
	
	private String getStrVal(Object obj){
		// Null content is read as empty text, so the matching code never handles null.
		return obj == null ? "" : obj.toString();
	}
	/**
	 * 设置选中的列号，列替换用
	 */
	private void setSelectedColumn() {
		selectColumn = -1;
		Point[] cellSelection = table.getCellSelection();
		Set<Integer> columns = new HashSet<Integer>();
		if (cellSelection != null && cellSelection.length > 0) {
			for (Point point : cellSelection) {
				columns.add(point.x);
			}
		}
		if (!columns.isEmpty()) {
			// The column comes from HashSet iteration order, so with several selected columns it
			// is not necessarily the first selected cell's column.
			selectColumn = columns.iterator().next();
		}
		// The model is updated on every call, including with -1 when nothing is selected.
		tableModel.setCurrentColumn(selectColumn);
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.YES_ID, "查找", true);
		createButton(parent, IDialogConstants.NO_ID, "替换", true);
		createButton(parent, IDialogConstants.YES_TO_ALL_ID, "替换全部", true);
		createButton(parent, IDialogConstants.CANCEL_ID, "取消", false);
	}
	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.YES_ID) {
			searchCommitted = false;
			search();
			// Set only after search() returns, so the table's selection listener ignores
			// selections made by the search itself.
			searchCommitted = true;
		} else if (buttonId == IDialogConstants.NO_ID) {
			DefaultKTableModel tableModel = table.getTableModel();
			// One backup is taken before the click, and the model's need-backup flag stays false
			// while replace() edits cells, then goes back to true.
			tableModel.backupData();
			tableModel.setNeedBackup(false);
			replace();
			tableModel.setNeedBackup(true);
		} else if(buttonId == IDialogConstants.YES_TO_ALL_ID){
			replaceAll();
		} else {
			super.buttonPressed(buttonId);
			// On cancel or close, the model leaves column mode and its current column is cleared.
			tableModel.setColMode(false);
			tableModel.setCurrentColumn(-1);
		}
	}
	public void setStyle(boolean colMode){
		// The selected column is read first so that the model gets a valid column before it
		// switches mode.
		setSelectedColumn();
		tableModel.setColMode(colMode);
		// 设置查找列表的样式，包括显示格式，背景颜色
		if (colMode) {
			// 列模式下设置相应信息
			tableModel.setCurrentColumn(selectColumn);
			// In column mode the search box becomes read-only and fully selected, so the default
			// range is the whole value; in-selection is forced on, and Find and Replace All are
			// disabled, leaving Replace.
			textSearch.setEditable(false);
			btnCheckInSelection.setSelection(true);
			btnCheckInSelection.setEnabled(false);
			textSearch.setAlignment(SWT.CENTER);
			textSearch.setBackground(UIConstants.PANEL_BACK);
			textSearch.selectAll();
			getButton(IDialogConstants.YES_ID).setEnabled(false);
			getButton(IDialogConstants.YES_TO_ALL_ID).setEnabled(false);
		} else {
			// Leaving column mode restores the editable, left-aligned search box and re-enables
			// every option and button.
			btnCheckInSelection.setEnabled(true);
			tableModel.setCurrentColumn(-1);
			textSearch.setAlignment(SWT.LEFT);
			textSearch.setEditable(true);
			textSearch.setBackground(UIConstants.WHITE);
			getButton(IDialogConstants.YES_ID).setEnabled(true);
			getButton(IDialogConstants.YES_TO_ALL_ID).setEnabled(true);
		}
		// 重绘当前表格model的部分cell
		table.redraw();
	}
	
	private void replaceAll() {
		String searchVal = StringUtil.nullToEmpty(textSearch.getText()).trim();
		String replaceVal = StringUtil.nullToEmpty(textReplace.getText()).trim();
		boolean caseSentitive = btnCheckCase.getSelection();
		boolean wholeWord = btnCheckWholeWord.getSelection();
		boolean inSelection = btnCheckInSelection.getSelection();
		boolean isColMode = buttonColMode.getSelection();
		colModeStart = textSearch.getSelectionRange().x;
		colModeLength = textSearch.getSelectionRange().y;
		// The count is reset per run, and the message is shown only when something was replaced.
		// Replace all always starts at row 1, column 1, wherever a search left the cursor.
		replaceCount = 0;
		startRow = 1;
		startCol = 1;
		boolean result = false;

		setSelectedColumn();
		// Column mode splices the range into the selected column and shows no message, whatever it
		// changed.
		if(isColMode){
			replaceCol(selectColumn, replaceVal, inSelection, true);
		}else{
			result = replace(searchVal, replaceVal, caseSentitive, wholeWord, inSelection,
					isColMode, startRow, endRow, true);
			// An empty search term makes replace return true with a count of 0, so neither message
			// appears.
			if (!result) 
				MessageDialog.openInformation(table.getShell(), "信息", "没有找到内容: " + searchVal);
			else if (replaceCount != 0)MessageDialog.openInformation(table.getShell(), "信息", "替换了: " + replaceCount+"个内容");
		}
	}

	private void replace() {
		String searchVal = StringUtil.nullToEmpty(textSearch.getText()).trim();
		String replaceVal = StringUtil.nullToEmpty(textReplace.getText()).trim();
		boolean caseSentitive = btnCheckCase.getSelection();
		boolean wholeWord = btnCheckWholeWord.getSelection();
		boolean inSelection = btnCheckInSelection.getSelection();
		boolean isColMode = buttonColMode.getSelection();
		colModeStart = textSearch.getSelectionRange().x;
		colModeLength = textSearch.getSelectionRange().y;

		setSelectedColumn();
		boolean result = false;
		if(isColMode){
			replaceCol(selectColumn, replaceVal, inSelection, true);
		}else{
			if(!currentWord.equals(searchVal)){// 如果查找变化了，则需要重置开始位置
				Point[] cellSelection = table.getCellSelection();
				if(cellSelection != null && cellSelection.length!= 0){
					startCol = cellSelection[0].x;	
					startRow = cellSelection[0].y;
				}else{
					startCol = 1;
					startRow = 1;
				}
			}
			// Keeping the term means the next click with the same text resumes where this one
			// leaves the cursor, so repeated clicks step through the matches.
			currentWord = searchVal;
			
			// The last argument is false, so the call returns after the first cell it changes.
			result = replace(searchVal, replaceVal, caseSentitive, wholeWord, inSelection,
					isColMode, startRow, endRow, false);
			
			if (!result) 
				MessageDialog.openInformation(table.getShell(), "信息", "没有找到内容: " + searchVal);
		}
	}
	/**
	 * 
	 * @param val 需要查找的值 不可为null
	 * @param replaceVal 替换的值
	 * @param caseSentitive 是否区分大小写
	 * @param wholeWord  是否全词匹配
	 * @param inSelection 是否在选中的区域内查找
	 * @param isColMode 是否列模式
	 * @param rowStart  开始行
	 * @param rowEnd 结束行 为0时表示不启用
	 * @param replaceAll 是否替换全部
	 * @return 是否找到
	 */
	public boolean replace(String val, String replaceVal, boolean caseSentitive,
			boolean wholeWord, boolean inSelection, boolean isColMode, int rowStart, int rowEnd, boolean replaceAll) {
		// An empty term counts as found, so callers show no "not found" message.
		if (val.length() == 0)
			return true;

		boolean found = false;
		boolean replace = false;
		DefaultKTableModel tableModel = table.getTableModel();//通过table获取更及时
		// A cursor left one past the last row wraps to row 1; row and column 0 are not visited
		// after a reset.
		if(startRow == tableModel.getRowCount()) startRow = 1;//是1开始
		// The inner loop reads startCol again for each row, and the update below sets it to 1 at
		// the last column, so every row after the first is scanned from column 1.
		for (int i = startRow; i < tableModel.getRowCount(); i++) {
			for (int j = startCol; j < tableModel.getColumnCount(); j++) {
				replace = false;
				Object obj = tableModel.getContentAt(j, i);
				String strVal = getStrVal(obj);
				// The cursor moves before the cell is tested. For example, with 4 columns,
				// visiting j=3 gives startCol 4, equal to the count, so the cursor becomes column
				// 1 of row i+1.
				startCol = j + 1;
				if(startCol == tableModel.getColumnCount()){
					startCol = 1;
					startRow = i + 1;
				}
				// Cells skipped by these filters have already moved the cursor past themselves.
				if(isColMode && j!=selectColumn) continue;
				if (inSelection && !table.isCellSelected(j, i)) continue;
				if (caseSentitive) {
					if (wholeWord) {
						if (strVal.equals(val)) {
							found = true;
							replace = true;
							replaceCount++;
							tableModel.setContentAt(j, i, replaceVal);
						}
					} else {
						int fromIndex = 0;
						if(isColMode) fromIndex = colModeStart;
						// In column mode the match must start at or after colModeStart, but
						// String.replace then replaces every occurrence in the cell: "abab" with
						// "ab"→"x" becomes "xx" and still counts once.
						if (strVal.indexOf(val, fromIndex) != -1) {
							found = true;
							replace = true;
							replaceCount++;
							tableModel.setContentAt(j, i, strVal.replace(val, replaceVal));
						}
					}
				} else {
					if (wholeWord) {
						if (strVal.equalsIgnoreCase(val)) {
							found = true;
							replace = true;
							replaceCount++;
							tableModel.setContentAt(j, i, replaceVal);
						}
					} else {
						int fromIndex = 0;
						if(isColMode) fromIndex = colModeStart;
						// The match is found in upper-cased copies, then the original text at that
						// index is replaced wherever it occurs with that exact casing: "Abc abc"
						// searched for "ABC" with "x" becomes "x abc".
						int index = strVal.toUpperCase()
								.indexOf(val.toUpperCase(), fromIndex);
						if (index != -1) {
							String subVal = strVal.substring(index, index + val.length());
							found = true;
							replace = true;
							replaceCount++;
							tableModel.setContentAt(j, i, strVal.replace(subVal, replaceVal));
						}
					}
				}
				
				// 选择替换后的cell
				if (replace) {
					Point[] selections = new Point[]{new Point(j, i)};
					// With in-selection on, the user's selection is kept so that later cells still
					// pass the isCellSelected filter.
					if (!inSelection){
						table.clearSelection();
						table.setSelection(selections, true);
					}
					// A single Replace stops at the first changed cell; Replace All continues to
					// the end of the table.
					if (!replaceAll) return found;
				}
			}
		}

		return found;
	}
	
	
	/**
	 * 列模式替换
	 * @param col 替换的列号
	 * @param replaceVal 替换的值
	 * @param inSelection 是否在选定范围内替换
	 */
	public void replaceCol(int col, String replaceVal, boolean inSelection, boolean replaceAll){
		// Returns without changes when setSelectedColumn found no selected cell.
		if(col == -1) return;
		
		DefaultKTableModel tableModel = table.getTableModel();//通过table获取更及时
	
		// Every data row from 1 is visited, independent of the search cursor.
		for (int i = 1; i < tableModel.getRowCount(); i++) {
			Object obj = tableModel.getContentAt(col, i);
			String strVal = getStrVal(obj);
			if (inSelection && !table.isCellSelected(col, i)) continue;
			// Values too short for the range are left alone: with start 2 and length 3, "ABCD"
			// (length 4) is skipped.
			if(colModeStart + colModeLength > strVal.length()) continue;
			// 按列模式的起始位置和长度替换
			String newVal = strVal.substring(0, colModeStart) + replaceVal + strVal.substring(colModeStart + colModeLength);
			tableModel.setContentAt(col, i, newVal);
		}
		// 重绘当前表格model的部分cell
		table.redraw();
	}

	/**
	 * 普通查找
	 */
	public void search() {
		String searchVal = StringUtil.nullToEmpty(textSearch.getText()).trim();
		boolean caseSentitive = btnCheckCase.getSelection();
		boolean wholeWord = btnCheckWholeWord.getSelection();
		boolean inSelection = btnCheckInSelection.getSelection();
		boolean isColMode = buttonColMode.getSelection();
		colModeStart = textSearch.getSelectionRange().x;
		colModeLength = textSearch.getSelectionRange().y;
		
		if(!currentWord.equals(searchVal)){// 如果查找变化了，则需要重置开始位置
			Point[] cellSelection = table.getCellSelection();
			if(cellSelection != null && cellSelection.length!= 0){
				startCol = cellSelection[0].x;	
				startRow = cellSelection[0].y;
			}else{
				startCol = 1;
				startRow = 1;
			}
		}
		currentWord = searchVal;
		// The first pass runs from the cursor to the table end; if it finds nothing, a second pass
		// from row 1, column 1 wraps around, and only a failed second pass shows the message.
		boolean result = search(searchVal, caseSentitive, wholeWord, inSelection, isColMode, startRow, endRow);
		if (!result) {
			startRow = 1;
			startCol = 1;
			result = search(searchVal, caseSentitive, wholeWord, inSelection, isColMode, startRow, endRow);
			if(!result)MessageDialog.openInformation(table.getShell(), "信息", "没有找到内容: " + searchVal);
		}
	}

	/**
	 * 
	 * @param val 需要查找的值 不可为null
	 * @param caseSentitive 是否区分大小写
	 * @param wholeWord  是否全词匹配
	 * @param inSelection 是否在选定范围内查找
	 * @param isColMode 是否列模式
	 * @param rowStart  开始行
	 * @param rowEnd 结束行 为0时表示不启用
	 * @return 是否找到
	 */
	public boolean search(String val, boolean caseSentitive,
			boolean wholeWord, boolean inSelection, boolean isColMode, int rowStart, int rowEnd) {

		boolean found = false;
		DefaultKTableModel tableModel = table.getTableModel();//通过table获取更及时
		// Same wrap as in replace: a cursor past the last row starts again at row 1.
		if(startRow == tableModel.getRowCount()) startRow = 1;//是1开始
		for (int i = startRow; i < tableModel.getRowCount(); i++) { // 1开始 0为索引
			for (int j = startCol; j < tableModel.getColumnCount(); j++) {
				Object obj = tableModel.getContentAt(j, i);
				String strVal = getStrVal(obj);
				// The labelled block lets the in-selection check skip to the next cell after the
				// cursor has already been moved.
				executeFind:
				{
					startCol = j + 1;
					if(startCol == tableModel.getColumnCount()){
						startCol = 1;
						startRow = i + 1;
					}
					if (inSelection && !table.isCellSelected(j, i)) break executeFind;
					if (caseSentitive) {
						if (wholeWord) {
							if (strVal.equals(val)) {
								found = true;
							}
						} else {
							if (strVal.indexOf(val) != -1) {
								found = true;
							}
						}
					} else {
						if (wholeWord) {
							if (strVal.equalsIgnoreCase(val)) {
								found = true;
							}
						} else {
							if (strVal.toUpperCase().indexOf(val.toUpperCase()) != -1) {
								found = true;
							}
						}
					}

					// 选择找到的cell
					if (found) {
						Point[] selections = new Point[]{new Point(j, i)};
						table.clearSelection();
						table.setSelection(selections, true);
						return found;
					}
				}
			}
		}
		// Reached only when no cell from the cursor to the end matches.
		return false;
	}
	
	@Override
	protected Point getInitialSize() {
		// Fixed width and height that fit the two rows of controls and the button bar.
		return new Point(520,150);
	}
}
