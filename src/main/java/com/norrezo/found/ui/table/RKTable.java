package com.norrezo.found.ui.table;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;
import com.norrezo.found.common.util.ListUtil;
import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.util.DialogHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Table of objects: one row per object of the input, one column per field of the config. Its
 * context menu holds the actions (MenuActions, other actions and Separators) that initOthers
 * puts in actions.
 */
public class RKTable implements XOTable {

	private static final Charset ENCODING = Charset.forName("UTF-8");

	protected Composite parent;
	protected TableConfig config;
	protected RKTableModel tablemodel;
	protected DefaultKTable table;
	protected List<Object> actions = new ArrayList<Object>();

	private List<Object> input = new ArrayList<Object>();

	public RKTable(Composite parent, TableConfig config) {
		this.parent = parent;
		this.config = config;
		initUI();
		initOthers();
		MenuManager menu = new MenuManager();
		for (Object action : actions) {
			if (action instanceof IContributionItem)
				menu.add((IContributionItem) action);
			else
				menu.add((IAction) action);
		}
		table.setMenu(menu.createContextMenu(table));
	}

	protected void initUI() {
		tablemodel = new RKTableModel(this, config);
		table = new DefaultKTable(parent, tablemodel);
	}

	/** Fills actions for the context menu; none by default. */
	protected void initOthers() {
	}

	public DefaultKTable getTable() {
		return table;
	}

	public List<Object> getInput() {
		return input;
	}

	@SuppressWarnings("unchecked")
	public void setInput(List<?> input) {
		this.input = (List<Object>) input;
		table.redraw();
	}

	/** The first selected object, null when none. */
	public Object getSelection() {
		List<Object> selections = getSelections();
		return selections.isEmpty() ? null : selections.get(0);
	}

	public List<Object> getSelections() {
		List<Object> selections = new ArrayList<Object>();
		for (int row : table.getRowSelection())
			if (row >= 1 && row <= input.size())
				selections.add(input.get(row - 1));
		return selections;
	}

	public IField[] getFields() {
		return config.getFields().toArray(new IField[0]);
	}

	public IField getField(int col) {
		return config.getFields().get(col);
	}

	public IField getField(String name) {
		for (IField field : config.getFields())
			if (field.getName().equals(name))
				return field;
		return null;
	}

	/** The fields that export and import use as CSV columns. */
	protected IField[] getExportFields() {
		return getFields();
	}

	/** A new row object of the config's class. */
	public Object newItem() {
		try {
			return config.getItemClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("无法创建行对象: " + config.getItemClass(), e);
		}
	}

	/**
	 * Adds count new objects: mode 0 at the end, mode 1 before the first selected row (at the
	 * end when none is selected). The first new row is selected.
	 */
	public void addBlank(int count, int mode) {
		int[] rows = table.getRowSelection();
		int index = mode == 1 && rows.length > 0 ? rows[0] - 1 : input.size();
		for (int i = 0; i < count; i++)
			input.add(index + i, newItem());
		table.setSelection(0, index + 1, true);
	}

	/** Removes the selected objects. */
	public void handleDelete() {
		int[] rows = table.getRowSelection();
		for (int i = rows.length - 1; i >= 0; i--)
			if (rows[i] >= 1 && rows[i] <= input.size())
				input.remove(rows[i] - 1);
		table.clearSelection();
	}

	public void moveUp(int step) {
		move(-step);
	}

	public void moveDown(int step) {
		move(step);
	}

	/** Moves the selected rows by step (negative: up) unless one would leave the table. */
	private void move(int step) {
		int[] rows = table.getRowSelection();
		if (rows.length == 0 || rows[0] + step < 1 || rows[rows.length - 1] + step > input.size())
			return;
		int dir = Integer.signum(step);
		table.clearSelection();
		for (int k = 0; k < rows.length; k++) {
			int row = rows[step < 0 ? k : rows.length - 1 - k];
			for (int i = 0; i != step; i += dir)
				ListUtil.swap(input, row - 1 + i, row - 1 + i + dir);
			table.setSelection(new Point[] { new Point(0, row + step) }, false);
		}
	}

	/**
	 * Adds one object per record of a CSV file the user picks; columns are matched to the fields
	 * by title.
	 */
	public void importExcel() {
		String path = DialogHelper.selectFile(table.getShell(), SWT.OPEN, new String[] { "*.csv" });
		if (path == null)
			return;
		try {
			CsvReader reader = new CsvReader(path, ',', ENCODING);
			reader.readHeaders();
			while (reader.readRecord()) {
				Object item = newItem();
				for (IField field : getExportFields())
					if (reader.getIndex(field.getTitle()) >= 0)
						ObjectUtil.setProperty(item, field.getName(), reader.get(field.getTitle()));
				input.add(item);
			}
			reader.close();
		} catch (IOException e) {
			MessageDialog.openError(table.getShell(), "错误", e.getLocalizedMessage());
		}
		table.redraw();
	}

	/**
	 * Writes the field titles and one record per object to a CSV file the user picks (".csv" is
	 * added when missing). name is the report's name; a CSV file has no place for it.
	 */
	public void exportExcel(String name) {
		String path = DialogHelper.selectFile(table.getShell(), SWT.SAVE, new String[] { "*.csv" });
		if (path == null)
			return;
		if (!path.endsWith(".csv"))
			path += ".csv";
		try {
			CsvWriter writer = new CsvWriter(path, ',', ENCODING);
			IField[] fields = getExportFields();
			for (IField field : fields)
				writer.write(field.getTitle());
			writer.endRecord();
			for (Object item : input) {
				for (IField field : fields) {
					Object value = ObjectUtil.getProperty(item, field.getName());
					writer.write(value == null ? "" : value.toString());
				}
				writer.endRecord();
			}
			writer.close();
		} catch (IOException e) {
			MessageDialog.openError(table.getShell(), "错误", e.getLocalizedMessage());
		}
	}
}
