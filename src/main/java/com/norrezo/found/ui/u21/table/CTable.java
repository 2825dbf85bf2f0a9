package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Table over a CTableModel, with a context menu (TableActionGroup) built from the right-clicked
 * cell, Ctrl+C for the cells of one column, Enter handling, column widths kept in an XML file,
 * and text dropped on a column that accepts the current drag type.
 */
public class CTable extends Table {

	private String columnConfigPath;
	private List<Action> menuActions = new ArrayList<Action>();

	/**
	 * @param cellSelection true selects cells, false whole rows
	 */
	public CTable(Composite parent, boolean cellSelection) {
		super(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | (cellSelection ? SWT.NONE : SWT.FULL_SELECTION));
		new TableActionGroup(this).fillContextMenu(new MenuManager());
		addCellSelectionListener(new KTableCellSelectionAdapter() {
			public void cellSelected(int col, int row, int statemask) {
				changeCellSelection(col, row);
			}
		});
		addDropSupport();
	}

	public CTableModel getTableModel() {
		return (CTableModel) getModel();
	}

	/**
	 * The right-clicked cell is kept in the model for the context menu. A click on the fixed
	 * column selects the whole row.
	 */
	protected void onMouseDown(MouseEvent e) {
		Point cell = calcNonSpanColumnNum(e.x, e.y);
		if (e.button == 3) {
			getTableModel().setHoverX(cell.x);
			getTableModel().setHoverY(cell.y);
		}
		super.onMouseDown(e);
		if (e.button == 1 && !isRowSelectMode() && cell.x >= 0 && cell.x < m_Model.getFixedColumnCount()
				&& cell.y >= m_Model.getFixedRowCount())
			changeRowSelection(cell.x, cell.y);
	}

	protected void onMouseUp(MouseEvent e) {
		boolean resized = m_ResizeColumnIndex >= 0;
		super.onMouseUp(e);
		if (resized)
			saveColumnWidth();
	}

	protected void onKeyDown(KeyEvent e) {
		if ((e.stateMask & SWT.CTRL) != 0 && (e.keyCode == 'c' || e.keyCode == 'C')) {
			new CopyText().getContent(m_Model, this);
			return;
		}
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			enterKeyAction(new Point(m_ClickColumnIndex, m_ClickRowIndex));
			return;
		}
		super.onKeyDown(e);
	}

	/** Enter on the focus cell; subclasses decide what it does. */
	protected void enterKeyAction(Point p) {
	}

	/** A cell was selected; it is kept in the model. */
	public void changeCellSelection(int col, int row) {
		getTableModel().setSelectCol(col);
		getTableModel().setSelectRow(row);
	}

	/** Selects every cell of the row. */
	public void changeRowSelection(int col, int row) {
		Point[] cells = new Point[m_Model.getColumnCount()];
		for (int i = 0; i < cells.length; i++)
			cells[i] = new Point(i, row);
		clearSelection();
		setSelection(cells, false);
		changeCellSelection(col, row);
	}

	/** The selected cells by row, then column. */
	public Point[] getSortedCellSelection() {
		Point[] cells = getCellSelection();
		Arrays.sort(cells, Comparator.comparingInt((Point p) -> p.y).thenComparingInt(p -> p.x));
		return cells;
	}

	/**
	 * Rows dropped on the table: one ';'-separated entry per dragged item. Subclasses insert them.
	 */
	public void dropInsertRows(String[] strs) {
	}

	/** The class of a row item. */
	public Class<?> newObject() {
		return null;
	}

	public Object createObject() {
		try {
			return newObject().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("无法创建行对象: " + newObject(), e);
		}
	}

	/**
	 * @param index the row above the new one
	 */
	public Object createObject(int index) {
		return createObject();
	}

	public boolean canAddMenu(Action action) {
		return true;
	}

	public boolean isActionEnabled(Action action) {
		return true;
	}

	/** The table's own context menu actions, shown on normal cells after 列设置. */
	public List<Action> getMenuActions() {
		return menuActions;
	}

	/**
	 * Columns whose header is in hideColumns get width 0; hidden columns not in it get their
	 * initial width back. The widths are saved.
	 */
	public void setColumnWidth(Set<String> hideColumns) {
		CTableModel model = getTableModel();
		for (int i = 1; i < model.getColumnCount(); i++) {
			if (hideColumns.contains(model.getColumnHeader(i)))
				model.setColumnWidth(i, 0);
			else if (model.getColumnWidth(i) == 0)
				model.setColumnWidth(i, model.getInitialColumnWidth(i));
		}
		saveColumnWidth();
		redraw();
	}

	private void saveColumnWidth() {
		try {
			ColumnWidthFileManipulate.write(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Sets the XML file of the column widths and restores the widths saved in it. */
	public void setColumnConfigPath(String path) {
		columnConfigPath = path;
		ColumnWidthFileManipulate.read(this);
		redraw();
	}

	public String getColumnConfigPath() {
		return columnConfigPath;
	}

	public void refresh() {
		redraw();
	}

	/**
	 * While text is dragged over the table the model knows the cell under the cursor; a drop on a
	 * column that accepts DragManager's current type goes to dropInsertRows, one entry per line.
	 */
	private void addDropSupport() {
		DropTarget target = new DropTarget(this, DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT);
		target.setTransfer(TextTransfer.getInstance());
		target.addDropListener(new DropTargetAdapter() {
			public void dragOver(DropTargetEvent event) {
				CTableModel model = getTableModel();
				Point p = toControl(event.x, event.y);
				Point cell = calcNonSpanColumnNum(p.x, p.y);
				model.setDragging(true);
				model.setDragOverX(cell.x);
				model.setDragOverY(cell.y);
				boolean enabled = model.isColumnDropEnable(cell.x, DragManager.getInstance().getCurrentType());
				event.detail = enabled ? DND.DROP_COPY : DND.DROP_NONE;
				redraw();
			}

			public void dragLeave(DropTargetEvent event) {
				getTableModel().setDragging(false);
				redraw();
			}

			public void drop(DropTargetEvent event) {
				CTableModel model = getTableModel();
				model.setDragging(false);
				if (event.data != null
						&& model.isColumnDropEnable(model.getDragOverX(), DragManager.getInstance().getCurrentType()))
					dropInsertRows(((String) event.data).split("\r?\n"));
				redraw();
			}
		});
	}
}
