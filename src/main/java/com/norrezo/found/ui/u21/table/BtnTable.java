/*
 * Builds an SWT composite that puts a row of buttons above an editable CTable bound to a
 * CTableModel. It can also show optional CSV import and export buttons. Every button, key and
 * selection event ends in `setBtnEnable`, which keeps insert, delete, up and down in step with the
 * current row selection. A StackLayout can swap the button-and-table page for an Excel group built
 * on demand. Subclasses supply the row object class through `newObject` and may hook row creation,
 * deletion and context-menu actions.
 */
package com.norrezo.found.ui.u21.table;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public abstract class BtnTable extends Composite {

	/**
	 * Built once when the class loads and shared by every instance; `createButton` and the Excel
	 * buttons set them as button icons.
	 */
	public static final Image ADD_16 = ImgDescManager.createImage(ImageConstants.TABLE_ADD);
	public static final Image INSERT_16 = ImgDescManager.createImage(ImageConstants.TABLE_INSERT);
	public static final Image DELETE_16 = ImgDescManager.createImage(ImageConstants.TABLE_DELETE);
	public static final Image UP_16 = ImgDescManager.createImage(ImageConstants.TABLE_UP);
	public static final Image DOWN_16 = ImgDescManager.createImage(ImageConstants.TABLE_DOWN);
	public static final Image SEARCH_16 = ImgDescManager.createImage(ImageConstants.TABLE_SEARCH);
	public static final Image EXPORT_EXCEL_16 = ImgDescManager.createImage(ImageConstants.TABLE_EXPORT_EXCEL);
	public static final Image IMPORT_EXCEL_16 = ImgDescManager.createImage(ImageConstants.TABLE_IMPORT_EXCEL);
	public static final Image SETTING_16 = ImgDescManager.createImage(ImageConstants.TABLE_SETTING);
	/**
	 * Charset of the file writer used by `exportExcel`.
	 */
	private static final String ENCODING = "UTF-8";

	protected Button btnAdd;
	protected Button btnInsert;
	protected Button btnDelete;
	protected Button btnUp;
	protected Button btnDown;
	private Button btnExportExcel;
	private Button btnImportExcel;
	private Button btnSearch;
	private Button btnSetting;
	private CTableModel model;
	private CTable table;
	/**
	 * Path used by both CSV buttons; while it is null, import and export return at once without
	 * touching a file.
	 */
	private String excelFilePath = null;
	
	private Group excelGroup;

	private Composite compo;
	private StackLayout stackLayout;

	/**
	 * Switched on by the key listener for the 'n' combinations it checks, and off on any key
	 * release or after a multi add or insert; while on, add and insert ask how many rows to
	 * create.
	 */
	protected boolean multiAddMode = false;

	public BtnTable(Composite parent, CTableModel model) {
		this(parent, model, false, true);
	}

	public BtnTable(Composite parent, CTableModel model, boolean showText) {
		this(parent, model, false, showText);
	}

	public BtnTable(Composite parent, CTableModel model, boolean enableExcel, boolean showText) {
		this(parent, model, enableExcel, true, showText);
	}
	
	/**
	 * Each button takes one cell of the 8-column grid; the width hint is 70 when a label is shown
	 * and 25 for an icon alone.
	 */
	private Button createButton(String name, Image icon, Composite parent, boolean showText) {
		Button btn = new Button(parent, SWT.NONE);
		GridData gd_btn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		btn.setLayoutData(gd_btn);
		btn.setImage(icon);
		if (showText) {
			btn.setText(name);
			gd_btn.widthHint = 70;
		} else {
			gd_btn.widthHint = 25;
		}
		return btn;
	}

	/**
	 * All other constructors delegate here. The table and model must both be wired before the
	 * final `setBtnEnable` call, because it reads the row selection and the row count.
	 */
	public BtnTable(Composite parent, CTableModel model, boolean enableExcel, boolean cellSelection, boolean showText) {
		super(parent, SWT.NONE);
		this.model = model;
		// The outer composite fills this control, and `compo` stacks two pages: the buttons with
		// the table, and `excelGroup`.
		setLayout(new FillLayout());

		compo = new Composite(this, SWT.NONE);
		stackLayout = new StackLayout();
		compo.setLayout(stackLayout);

		Composite composite = new Composite(compo, SWT.NONE);
		composite.setLayout(new GridLayout(8, false));

		btnAdd = createButton("增加", ADD_16, composite, showText);
		btnInsert = createButton("插入", INSERT_16, composite, showText);
		btnDelete = createButton("删除", DELETE_16, composite, showText);
		btnUp = createButton("上移", UP_16, composite, showText);
		btnDown = createButton("下移", DOWN_16, composite, showText);
		btnSearch = createButton("查找", SEARCH_16, composite, showText);
		btnSetting = createButton("列设置", SETTING_16, composite, showText);

		btnSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				search();
			}
		});
		
		btnSetting.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				setting();
			}
		});


		if (enableExcel) {
			btnImportExcel = new Button(composite, SWT.NONE);
			GridData gd_btnImport = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_btnImport.widthHint = 70;
			btnImportExcel.setLayoutData(gd_btnImport);
			btnImportExcel.setText("导入");
			btnImportExcel.setImage(IMPORT_EXCEL_16);

			btnExportExcel = new Button(composite, SWT.NONE);
			GridData gd_btnExport = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_btnExport.widthHint = 70;
			btnExportExcel.setLayoutData(gd_btnExport);
			btnExportExcel.setText("导出");
			btnExportExcel.setImage(EXPORT_EXCEL_16);

			// An IO failure is printed and shown in an error dialog rather than passed on to the
			// SWT event loop.
			btnImportExcel.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						importExcel(excelFilePath);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
						MessageDialog.openError(getShell(), "错误", e1.getLocalizedMessage());
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openError(getShell(), "错误", e1.getLocalizedMessage());
					}
				}
			});
			

			btnExportExcel.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						exportExcel(excelFilePath);
					} catch (IOException e1) {
						e1.printStackTrace();
						MessageDialog.openError(getShell(), "错误", e1.getLocalizedMessage());
					}
				}
			});
		}

		// The anonymous subclass routes table events back into this composite, so key, selection
		// and drag actions share the same row logic and button refresh as the buttons do.
		table = new CTable(composite, cellSelection) {

			@Override
			protected void enterKeyAction(Point p) {
				CTableModel model = (CTableModel) getModel();
				if (p.y == model.getRowCount() - 1) {
					BtnTable.this.add();
				} else {
					super.setSelection(p.x, p.y + 1, true);
					BtnTable.this.setBtnEnable();
				}
			}

			@Override
			public void changeCellSelection(int col, int row) {
				super.changeCellSelection(col, row);
				// A cell change refreshes the buttons only in row select mode; the row listeners
				// refresh them in every case.
				if (isRowSelectMode()) {
					BtnTable.this.setBtnEnable();
				}
			}

			@Override
			public void changeRowSelection(int col, int row) {
				super.changeRowSelection(col, row);
				BtnTable.this.setBtnEnable();
			}

			@Override
			public void dropInsertRows(String[] strs) {
				CTableModel tableModel = this.getTableModel();
				int dragType = DragManager.getInstance().getCurrentType();
                int dragCount = DragManager.getInstance().getDragCount();
                
				int dragOverX = tableModel.getDragOverX();
				int dragOverY = tableModel.getDragOverY();
				
				
				// A negative drop coordinate falls back to 1, the first column or row after the
				// header.
				if(dragOverY < 0){
					dragOverY = 1;
				}
				if(dragOverX < 0){
					dragOverX = 1;
				}
				for(int i = 0; i < dragCount; i++){
					BtnTable.this.insert(dragOverY);
	                String str = strs[i];
	                String[] split = str.split(";");
					if(split == null || split.length == 0){
						continue;
					}
					if(dragOverX == -1 || dragOverY == -1){
						continue;
					}
					int row = dragOverY;
	
					for (int j = 0; j < split.length; j++) {
						String val = split[j];
						if (row < tableModel.getRowCount()) {
							// Drags of type IED go through the model's `doDropAt`; all other drags
							// set the cell content directly.
							if (dragType == DragManager.TYPE_IED) {
								tableModel.doDropAt(dragOverX, row, val);
							} else {
								tableModel.setContentAt(dragOverX, row, val);
							}
						}
						row++;
					}
				}
			}

			@Override
			public Class<?> newObject() {
				return BtnTable.this.newObject();
			}

			@Override
			public Object createObject() {
				// Each row object the table creates passes through the subclass hook before it is
				// returned to the model.
				Object obj = super.createObject();
				BtnTable.this.doCreateObject(obj);
				return obj;
			}

			@Override
			public Object createObject(int index) {
				Object obj = super.createObject(index);
				BtnTable.this.doCreateObject(index, obj);
				return obj;
			}

			@Override
			public boolean canAddMenu(Action action) {
				return BtnTable.this.enableMenu(action);
			}

			@Override
			public boolean isActionEnabled(Action action) {
				return BtnTable.this.enableMenuAction(action);
			}

		};
		// Binding goes both ways: the table draws the model, and the model keeps a reference to
		// the table.
		table.setModel(model);
		model.setTable(table);
		// The table spans all 8 grid columns, so it sits on its own row below the buttons and
		// takes up any extra space.
		GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 8, 1);
		gd_table.widthHint = 400;
		gd_table.heightHint = 600;
		gd_table.grabExcessHorizontalSpace = true;
		gd_table.grabExcessVerticalSpace = true;
		table.setLayoutData(gd_table);

		excelGroup = new Group(compo, SWT.NONE);
		excelGroup.setLayout(new GridLayout());

		stackLayout.topControl = composite;

		setBtnEnable();
		addTableListener();
		addBtnListener();
	}
	
	protected void setting(){
		// On OK, the columns chosen as hidden are passed to the table's `setColumnWidth`.
		ColumnSettingDialog d = new ColumnSettingDialog(table);
		int result = d.open();
		if (result == Dialog.OK) {
			table.setColumnWidth(d.getHideColumns());
		}
	}

	public void search() {
		// After the dialog's `open` returns, focus goes back to the table so keyboard editing can
		// go on.
		SearchDialog d = new SearchDialog(getShell(), table);
		d.open();
		table.forceFocus();
	}

	/**
	 * path is not used. The Excel part is built into excelGroup and that page is shown. compo, its
	 * parent and excelGroup are laid out again so the switch is drawn and the new part sized.
	 */
	protected void editExcel(String path) {
		ExcelUtil.createExcelPart(excelGroup);
		stackLayout.topControl = excelGroup;
		compo.layout();
		compo.getParent().layout();
		excelGroup.layout();
	}

	protected void importExcel(String path) throws IOException {
		if (path == null) {
			return;
		}
		// The first record is read as a header and skipped. Data records fill the model from row
		// 1, and CSV column i goes to model column i+1. For example, the first record "a,TRUE"
		// sets (1,1)="a" and (2,1)=Boolean.TRUE.
		CsvReader reader = new CsvReader(path);
		reader.readHeaders();
		int row = 0;
		while (reader.readRecord()) {
			row++;
			int column = reader.getColumnCount();
			for (int i = 0; i < column; i++) {
				String val = reader.get(i);
				int col = i + 1;
				// "true" or "false" in any case becomes a Boolean, so check-box cells get a
				// boolean value instead of text.
				if ("TRUE".equalsIgnoreCase(val) || "FALSE".equalsIgnoreCase(val)) {
					model.setContentAt(col, row, Boolean.valueOf(val));
				} else {
					model.setContentAt(col, row, val);
				}
			}
		}
		reader.close();
		table.redraw();
	}

	protected void exportExcel(String path) throws IOException {
		if (path == null) {
			return;
		}
		CsvWriter writer = new CsvWriter(new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), Charset.forName(ENCODING))), ',');

		// Rows are written from index 0 and columns from index 1, so model column 0 is never
		// written. Each value goes after a fixed run of spaces and tabs.
		for (int i = 0; i < model.getRowCount(); i++) {
			for (int j = 1; j < model.getColumnCount(); j++) {
				String val = model.getContentAt(j, i).toString();
				writer.write(" \t \t" + val);
			}
			// `endRecord` is called only between rows, so no record break follows the last row.
			if (i != model.getRowCount() - 1) {
				writer.endRecord();
			}
		}
		writer.close();
	}

	private void addTableListener() {
		// Any cell selection, by mouse or key, brings the button states up to date.
		KTableCellSelectionAdapter listener = new KTableCellSelectionAdapter() {

			@Override
			public void cellSelected(int col, int row, int statemask) {
				BtnTable.this.setBtnEnable();
			}

		};
		table.addCellSelectionListener(listener);
		KeyListener keyListener = new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
				setMultiRowMode(false);
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'f' || e.keyCode == 'F') {
					search();
				}
				setMultiRowMode((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'n' || e.keyCode == 'N');
			}
		};
		// The same listener is added to the add button and the table, so the key combinations work
		// whichever of the two has focus.
		btnAdd.addKeyListener(keyListener);
		table.addKeyListener(keyListener);
	}

	private void addBtnListener() {
		// One shared listener picks the action by comparing the source button. It refreshes the
		// button states after any of the five, so moved, deleted or new selections are reflected
		// at once.
		SelectionAdapter listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Button btn = (Button) e.getSource();
				if (btn == btnAdd) {
					BtnTable.this.add();
				} else if (btn == btnInsert) {
					BtnTable.this.insert();
				} else if (btn == btnDelete) {
					BtnTable.this.delete();
				} else if (btn == btnUp) {
					BtnTable.this.up();
				} else if (btn == btnDown) {
					BtnTable.this.down();
				}
				BtnTable.this.setBtnEnable();
			}
		};
		btnAdd.addSelectionListener(listener);
		btnInsert.addSelectionListener(listener);
		btnDelete.addSelectionListener(listener);
		btnUp.addSelectionListener(listener);
		btnDown.addSelectionListener(listener);
	}

	/**
	 * Walks from the last selected row up to the first, so a row moved down is not moved again by
	 * the next step.
	 */
	protected void down() {
		int[] rows = table.getRowSelection();
		if (rows == null) {
			return;
		}
		// The sort puts the selection in row order, which the backward walk below depends on.
		Arrays.sort(rows);
		table.clearSelection();
		// Each moved row is selected again in every column at its new index, so a second click
		// moves the same block.
		Point[] p = new Point[rows.length * model.getColumnCount()];
		int j = 0;
		for (int r = rows.length - 1; r >= 0; r--) {
			int i = rows[r];
			model.move(i, i + 1);
			for (int k = 0; k < model.getColumnCount(); k++) {
				p[j++] = new Point(k, i + 1);
			}
		}
		table.setSelection(p, true);
		table.redraw();
	}

	protected void up() {
		int[] rows = table.getRowSelection();
		if (rows == null) {
			return;
		}
		Arrays.sort(rows);
		table.clearSelection();
		Point[] p = new Point[rows.length * model.getColumnCount()];
		int j = 0;
		// Rows are handled in ascending order. For example, rows {3,4} move to {2,3} without row 4
		// passing row 3.
		for (int i : rows) {
			model.move(i, i - 1);
			for (int k = 0; k < model.getColumnCount(); k++) {
				p[j++] = new Point(k, i - 1);
			}
		}
		table.setSelection(p, true);
		table.redraw();
	}

	protected void delete() {
		int[] rows = table.getRowSelection();
		if (rows == null) {
			return;
		}
		// After deletion, the selection lands on column 1 near the removed block. Take 6 rows with
		// {2,3} selected: 3 < 5, so row 3-2+1 = 2 is selected. With {4,5} selected, 5 == 5, so row
		// 5-2 = 3, the new last row.
		Arrays.sort(rows);
		int size = model.getRowCount();
		model.delItem(rows);
		int j = rows[rows.length - 1];
		if (j < size - 1) {
			table.setSelection(1, j - rows.length + 1, true);
		} else if (j == size - 1) {
			table.setSelection(1, j - rows.length, true);
		}
		// When only one row is left, which is presumably the header, nothing stays selected.
		if (model.getRowCount() == 1) {
			table.clearSelection();
		}
		doDelete();
		table.redraw();
	}

	/**
	 * Hook run after rows are removed and before the redraw; empty by default.
	 */
	protected void doDelete() {
	}

	protected void insert() {
		int[] rows = table.getRowSelection();
		if (rows == null) {
			return;
		}
		// New rows go above the first selected row. An empty selection array inserts at the end,
		// at index `getRowCount()`.
		Arrays.sort(rows);
		int index = model.getRowCount();
		if (rows.length > 0) {
			index = rows[0];
		}
		if (multiAddMode) {
			InputDialog d = openInputDialog("插入行");
			int result = d.open();
			if (result == InputDialog.OK) {
				String value = d.getValue();
				int num = StringUtil.getIntegerValue(value);
				// Every insert uses the same index, so the num new rows stack above the selected
				// row.
				for (int i = 0; i < num; i++) {
					insert(index);
				}
				table.redraw();
			}
			setMultiRowMode(false);
		} else {
			insert(index);
		}
	}

	protected InputDialog openInputDialog(String title) {
		// Returning null accepts the text; blank or non-integer input keeps OK disabled and shows
		// the message.
		IInputValidator validator = new IInputValidator() {

			@Override
			public String isValid(String newText) {
				if (StringUtil.isEmpty(newText)) {
					return "请输入行号.";
				} else {
					try {
						Integer.parseInt(newText);
						return null;
					} catch (Exception e) {
						return "请输入合法的数字.";
					}
				}
			}
		};
		return new InputDialog(getShell(), title, "请输入需要增加的行数目:", "10", validator);
	}

	protected void insert(int index) {
		if (model == null || table == null) {
			return;
		}
		// The new object is created from the row above the insert point. The table routes that
		// call through `doCreateObject(int, Object)`, and then every column of the new row is
		// selected.
		model.insertNewItem(index, table.createObject(index - 1));
		Point[] p = new Point[model.getColumnCount()];
		for (int i = 0; i < model.getColumnCount(); i++) {
			p[i] = new Point(i, index);
		}
		table.clearSelection();
		table.setSelection(p, true);
		table.redraw();
	}

	protected void add() {
		if (model == null || table == null) {
			return;
		}
		if (multiAddMode) {
			InputDialog d = openInputDialog("增加行");
			int result = d.open();
			if (result == InputDialog.OK) {
				String value = d.getValue();
				int num = StringUtil.getIntegerValue(value);
				for (int i = 0; i < num; i++) {
					// Each appended row is built from the current last row. The selection moves to
					// the first non-header column of the new last row.
					model.addItem(table.createObject(model.getRowCount() - 1));
					table.setSelection(model.getFixedHeaderColumnCount(), model.getRowCount() - 1, true);
				}
				table.redraw();
			}
			setMultiRowMode(false);
		} else {
			model.addItem(table.createObject(model.getRowCount() - 1));
			table.setSelection(model.getFixedHeaderColumnCount(), model.getRowCount() - 1, true);
			table.redraw();
		}
		// Row 0 is passed as the column. The table's override of `changeRowSelection` then calls
		// `setBtnEnable`.
		table.changeRowSelection(0, model.getRowCount() - 1);
	}

	public void setBtnEnable() {
		int[] rows = table.getRowSelection();
		// All four row buttons are off when nothing is selected or every row is selected.
		if (rows == null || rows.length == 0 || rows.length == model.getRowCount()) {
			btnInsert.setEnabled(false);
			btnDelete.setEnabled(false);
			btnUp.setEnabled(false);
			btnDown.setEnabled(false);
		} else {
			// rowSize is the index of the last row. With 5 rows and rows[0]=2, up is on because 2
			// > 1 and down is on because 2 < 4. With rows[0]=4, down is off.
			int rowSize = model.getRowCount() - 1;
			boolean isSel = model.getRowCount() > 1 && (rows.length > 0);
			btnInsert.setEnabled(isSel);
			btnDelete.setEnabled(isSel);
			btnUp.setEnabled(rows.length > 0 && rowSize > 1 && rows[0] > 1);
			btnDown.setEnabled(rows.length > 0 && rowSize > 1 && rows[0] < rowSize);
		}
	}

	/**
	 * Left empty so that SWT's subclass check on `Composite` does not reject this class.
	 */
	protected void checkSubclass() {
	}

	public void update(List<?> objects) {
		// Replaces every item in the model, then repaints so the new list shows at once.
		model.setItems(objects);
		table.redraw();
	}

	public void addModifyListener(ModifyListener l) {
		model.addModifyListener(l);
	}

	public void removeModifyListener(ModifyListener l) {
		model.removeModifyListener(l);
	}

	public CTableModel getModel() {
		return model;
	}

	public void setModel(CTableModel model) {
		// Only the field changes; the table built in the constructor stays bound to the model it
		// was given.
		this.model = model;
	}

	public CTable getTable() {
		return table;
	}

	public void setTable(CTable table) {
		this.table = table;
	}

	public String getExcelFilePath() {
		return excelFilePath;
	}

	public void setExcelFilePath(String excelFilePath) {
		this.excelFilePath = excelFilePath;
	}

	/**
	 * Hands the path to the table for storing its column configuration.
	 */
	public void setTableFilePath(String path) {
		this.table.setColumnConfigPath(path);
	}

	protected void setMultiRowMode(boolean isMultiMode) {
		// The labels show "(n)" so the user can see that the next add or insert will ask for a row
		// count.
		if (isMultiMode) {
			multiAddMode = true;
			btnAdd.setText("增加(n)");
			btnInsert.setText("插入(n)");
		} else {
			multiAddMode = false;
			btnAdd.setText("增加");
			btnInsert.setText("插入");
		}
	}

	/**
	 * Row object class; the table's `newObject` returns this when it creates rows.
	 */
	public abstract Class<?> newObject();

	/**
	 * Hook called with each row object the table creates without an index; empty by default.
	 */
	public void doCreateObject(Object obj) {
	}

	public void doCreateObject(int index, Object obj) {
	}

	/**
	 * Asked by the table whether to add this action to its context menu; every action is added by
	 * default.
	 */
	protected boolean enableMenu(Action action) {
		return true;
	}

	/**
	 * Asked by the table whether a menu action is enabled; true by default.
	 */
	protected boolean enableMenuAction(Action action) {
		return true;
	}

	public Button getBtnDelete() {
		return btnDelete;
	}

}
