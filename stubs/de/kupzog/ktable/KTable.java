/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: a custom-drawn table over a KTableModel. It paints every visible cell through the
 * model's renderers with the fixed header rows and columns kept in place, scrolls with its
 * scrollbars, keeps a cell or whole-row selection (Ctrl toggles, Shift extends, arrow keys move,
 * Ctrl+A selects all), resizes a column by dragging a header border, opens the model's cell
 * editor on double-click and shows the model's tooltips.
 */
package de.kupzog.ktable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.function.IntUnaryOperator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

public class KTable extends Canvas {

	protected KTableModel m_Model;
	protected KTableCellEditor m_CellEditor;
	/** Selected cells: a row Integer in row select mode, otherwise a Point(col, row). */
	protected HashMap<Object, Object> m_Selection = new HashMap<Object, Object>();
	/** First scrollable row and column shown after the fixed ones. */
	protected int m_TopRow;
	protected int m_LeftColumn;
	/** The focus cell: last clicked, moved by the arrow keys or set by setSelection. */
	protected int m_ClickColumnIndex = -1;
	protected int m_ClickRowIndex = -1;
	/** Tooltip of the whole table, shown where a cell has none. */
	protected String m_nativTooltip;
	protected Point m_defaultCursorSize;
	/** The column whose border is being dragged, -1 when none. */
	protected int m_ResizeColumnIndex = -1;

	private final int m_Style;
	private int m_ResizeStartX;
	private int m_ResizeStartWidth;
	private final List<KTableCellSelectionAdapter> m_SelectionListeners = new ArrayList<KTableCellSelectionAdapter>();
	private final List<KTableCellDoubleClickListener> m_DoubleClickListeners = new ArrayList<KTableCellDoubleClickListener>();

	/**
	 * @param style SWT.MULTI for multiple selection, SWT.FULL_SELECTION for whole-row selection,
	 *            SWT.H_SCROLL and SWT.V_SCROLL for scrollbars
	 */
	public KTable(Composite parent, int style) {
		super(parent, SWT.NO_BACKGROUND | (style & (SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER)));
		m_Style = style;
		m_defaultCursorSize = getDisplay().getCursorSizes()[0];
		createListeners();
	}

	protected void createListeners() {
		addPaintListener(e -> onPaint(e));
		addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				redraw();
			}
		});
		addMouseListener(new MouseListener() {
			public void mouseDown(MouseEvent e) {
				onMouseDown(e);
			}

			public void mouseUp(MouseEvent e) {
				onMouseUp(e);
			}

			public void mouseDoubleClick(MouseEvent e) {
				onMouseDoubleClick(e);
			}
		});
		addMouseMoveListener(e -> onMouseMove(e));
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				onKeyDown(e);
			}
		});
		addListener(SWT.MouseHover, e -> {
			if (m_Model == null)
				return;
			Point cell = getCellForCoordinates(e.x, e.y);
			String tip = cell.x < 0 ? null : m_Model.getTooltipAt(cell.x, cell.y);
			setToolTipText(tip == null || tip.isEmpty() ? m_nativTooltip : tip);
		});
		if (getVerticalBar() != null)
			getVerticalBar().addListener(SWT.Selection, e -> {
				m_TopRow = getVerticalBar().getSelection();
				redraw();
			});
		if (getHorizontalBar() != null)
			getHorizontalBar().addListener(SWT.Selection, e -> {
				m_LeftColumn = getHorizontalBar().getSelection();
				redraw();
			});
	}

	public KTableModel getModel() {
		return m_Model;
	}

	public void setModel(KTableModel model) {
		m_Model = model;
		m_TopRow = model.getFixedRowCount();
		m_LeftColumn = model.getFixedColumnCount();
		m_Selection.clear();
		redraw();
	}

	public boolean isMultiSelectMode() {
		return (m_Style & SWT.MULTI) != 0;
	}

	public boolean isRowSelectMode() {
		return (m_Style & SWT.FULL_SELECTION) != 0;
	}

	/**
	 * In this stub this is always true; in KTable it is true only when the table's style holds
	 * SWTX.MARK_FOCUS_HEADERS.
	 */
	public boolean isHighlightSelectionInHeader() {
		return true;
	}

	/**
	 * In this stub this is always true; KTable returns false when the table was created with
	 * SWT.HIDE_SELECTION.
	 */
	public boolean isShowSelectionWithoutFocus() {
		return true;
	}

	public void addCellSelectionListener(KTableCellSelectionAdapter listener) {
		m_SelectionListeners.add(listener);
	}

	public void addCellDoubleClickListener(KTableCellDoubleClickListener listener) {
		m_DoubleClickListeners.add(listener);
	}

	// ------------------------------------------------------------ geometry

	private int width(int col) {
		return m_Model.getColumnWidth(col);
	}

	private int height(int row) {
		return m_Model.getRowHeight(row);
	}

	/** Position of an index's start: fixed ones from 0, the others after them from first on. */
	private static int offset(int index, int fixed, int first, IntUnaryOperator size) {
		int pos = 0;
		for (int i = 0; i < Math.min(index, fixed); i++)
			pos += size.applyAsInt(i);
		if (index < fixed)
			return pos;
		for (int i = first; i < index; i++)
			pos += size.applyAsInt(i);
		for (int i = index; i < first; i++)
			pos -= size.applyAsInt(i);
		return pos;
	}

	/** The shown index at a position, -1 when none. */
	private static int indexAt(int pos, int count, int fixed, int first, IntUnaryOperator size) {
		if (pos < 0)
			return -1;
		int edge = 0;
		for (int i = 0; i < count; i++) {
			if (i >= fixed && i < first)
				continue;
			edge += size.applyAsInt(i);
			if (pos < edge)
				return i;
		}
		return -1;
	}

	public Rectangle getCellRectIgnoreSpan(int col, int row) {
		return new Rectangle(offset(col, m_Model.getFixedColumnCount(), m_LeftColumn, this::width),
				offset(row, m_Model.getFixedRowCount(), m_TopRow, this::height), width(col), height(row));
	}

	/** The cell at a point of the control, (-1, -1) when there is none. */
	public Point calcNonSpanColumnNum(int x, int y) {
		int col = indexAt(x, m_Model.getColumnCount(), m_Model.getFixedColumnCount(), m_LeftColumn, this::width);
		int row = indexAt(y, m_Model.getRowCount(), m_Model.getFixedRowCount(), m_TopRow, this::height);
		return col < 0 || row < 0 ? new Point(-1, -1) : new Point(col, row);
	}

	public Point getCellForCoordinates(int x, int y) {
		Point cell = calcNonSpanColumnNum(x, y);
		return cell.x < 0 ? cell : getValidCell(cell.x, cell.y);
	}

	public Point getValidCell(int col, int row) {
		Point owner = m_Model.belongsToCell(col, row);
		return owner != null ? owner : new Point(col, row);
	}

	private boolean isFixed(int col, int row) {
		return col < m_Model.getFixedColumnCount() || row < m_Model.getFixedRowCount();
	}

	// ------------------------------------------------------------ painting

	protected void onPaint(PaintEvent e) {
		Rectangle area = getClientArea();
		e.gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		e.gc.fillRectangle(area);
		if (m_Model == null)
			return;
		updateScrollBars(area);
		int fixedCols = m_Model.getFixedColumnCount(), fixedRows = m_Model.getFixedRowCount();
		for (int row = 0; row < m_Model.getRowCount(); row++) {
			if (row >= fixedRows && row < m_TopRow)
				continue;
			if (offset(row, fixedRows, m_TopRow, this::height) >= area.height)
				break;
			for (int col = 0; col < m_Model.getColumnCount(); col++) {
				if (col >= fixedCols && col < m_LeftColumn || width(col) == 0)
					continue;
				if (offset(col, fixedCols, m_LeftColumn, this::width) >= area.width)
					break;
				drawCell(e.gc, col, row);
			}
		}
	}

	/** Scrollbars count rows and columns; their selection is the first scrollable one shown. */
	private void updateScrollBars(Rectangle area) {
		m_TopRow = updateScrollBar(getVerticalBar(), m_TopRow, m_Model.getRowCount(), m_Model.getFixedRowCount(),
				area.height, this::height);
		m_LeftColumn = updateScrollBar(getHorizontalBar(), m_LeftColumn, m_Model.getColumnCount(),
				m_Model.getFixedColumnCount(), area.width, this::width);
	}

	private static int updateScrollBar(ScrollBar bar, int first, int count, int fixed, int space, IntUnaryOperator size) {
		for (int i = 0; i < fixed; i++)
			space -= size.applyAsInt(i);
		// how many of the last ones fit: the first shown can go no further
		int fit = 0;
		for (int i = count - 1; i >= fixed && space >= size.applyAsInt(i); i--, fit++)
			space -= size.applyAsInt(i);
		first = Math.max(fixed, Math.min(first, count - Math.max(fit, 1)));
		if (bar != null) {
			int visible = Math.max(1, Math.min(fit, count - fixed));
			bar.setValues(first, fixed, Math.max(count, fixed + 1), visible, 1, visible);
		}
		return first;
	}

	protected void drawCell(GC gc, int col, int row) {
		boolean fixed = isFixed(col, row);
		boolean focus = fixed ? isHighlightSelectionInHeader() && isHeaderOfSelection(col, row) : isCellSelected(col, row);
		m_Model.getCellRenderer(col, row).drawCell(gc, getCellRectIgnoreSpan(col, row), col, row,
				m_Model.getContentAt(col, row), focus, fixed, false, m_Model);
	}

	private boolean isHeaderOfSelection(int col, int row) {
		boolean rowHeader = col < m_Model.getFixedColumnCount() && row >= m_Model.getFixedRowCount();
		boolean columnHeader = row < m_Model.getFixedRowCount() && col >= m_Model.getFixedColumnCount();
		for (Point p : getCellSelection())
			if (rowHeader && p.y == row || columnHeader && p.x == col)
				return true;
		return false;
	}

	public void updateCell(int col, int row) {
		Rectangle rect = getCellRectIgnoreSpan(col, row);
		redraw(rect.x, rect.y, rect.width, rect.height, false);
	}

	// ------------------------------------------------------------ selection

	public boolean isCellSelected(int col, int row) {
		return m_Selection.containsKey(isRowSelectMode() ? (Object) Integer.valueOf(row) : new Point(col, row));
	}

	private void select(int col, int row) {
		Object key = isRowSelectMode() ? (Object) Integer.valueOf(row) : new Point(col, row);
		m_Selection.put(key, key);
	}

	/** Selects only this cell (or its row) and makes it the focus cell. */
	public void setSelection(int col, int row, boolean scroll) {
		m_Selection.clear();
		if (col >= 0 && row >= 0 && col < m_Model.getColumnCount() && row < m_Model.getRowCount()) {
			select(col, row);
			setFocusCell(col, row, scroll);
		}
		redraw();
	}

	/** Adds these cells to the selection; the first becomes the focus cell. */
	public void setSelection(Point[] cells, boolean scroll) {
		for (Point cell : cells)
			select(cell.x, cell.y);
		if (cells.length > 0)
			setFocusCell(cells[0].x, cells[0].y, scroll);
		redraw();
	}

	private void setFocusCell(int col, int row, boolean scroll) {
		m_ClickColumnIndex = col;
		m_ClickRowIndex = row;
		if (!scroll)
			return;
		Rectangle area = getClientArea();
		if (row >= m_Model.getFixedRowCount()) {
			m_TopRow = Math.min(m_TopRow, row);
			Rectangle rect;
			while (m_TopRow < row && (rect = getCellRectIgnoreSpan(col, row)).y + rect.height > area.height)
				m_TopRow++;
		}
		if (col >= m_Model.getFixedColumnCount()) {
			m_LeftColumn = Math.min(m_LeftColumn, col);
			Rectangle rect;
			while (m_LeftColumn < col && (rect = getCellRectIgnoreSpan(col, row)).x + rect.width > area.width)
				m_LeftColumn++;
		}
	}

	public void clearSelection() {
		m_Selection.clear();
		redraw();
	}

	/** The selected cells; in row select mode every cell of the selected rows. */
	public Point[] getCellSelection() {
		List<Point> cells = new ArrayList<Point>();
		for (Object key : m_Selection.keySet()) {
			if (key instanceof Point)
				cells.add((Point) key);
			else
				for (int col = 0; col < m_Model.getColumnCount(); col++)
					cells.add(new Point(col, (Integer) key));
		}
		return cells.toArray(new Point[cells.size()]);
	}

	/** The rows holding a selection, ascending. */
	public int[] getRowSelection() {
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (Object key : m_Selection.keySet())
			rows.add(key instanceof Point ? ((Point) key).y : (Integer) key);
		return rows.stream().mapToInt(Integer::intValue).toArray();
	}

	/** Toggles one cell (or row) in multi select mode; returns true as the selection changed. */
	protected boolean toggleSelection(int col, int row) {
		Object key = isRowSelectMode() ? (Object) Integer.valueOf(row) : new Point(col, row);
		if (m_Selection.remove(key) == null)
			m_Selection.put(key, key);
		return true;
	}

	public boolean clickInSelectedCells(Point click) {
		Point cell = getCellForCoordinates(click.x, click.y);
		return cell.x >= 0 && isCellSelected(cell.x, cell.y);
	}

	private void fireCellSelected(int col, int row, int statemask) {
		for (KTableCellSelectionAdapter listener : new ArrayList<KTableCellSelectionAdapter>(m_SelectionListeners))
			listener.cellSelected(col, row, statemask);
	}

	// ------------------------------------------------------------ mouse and keys

	/** The column whose right border lies at x in the header row, -1 when none. */
	private int columnBorderAt(int x) {
		for (int col = 0; col < m_Model.getColumnCount(); col++) {
			Rectangle rect = getCellRectIgnoreSpan(col, 0);
			if (rect.width > 0 && Math.abs(rect.x + rect.width - x) <= 3 && m_Model.isColumnResizable(col)
					&& (col < m_Model.getFixedColumnCount() || col >= m_LeftColumn))
				return col;
		}
		return -1;
	}

	protected void onMouseDown(MouseEvent e) {
		if (m_CellEditor != null)
			m_CellEditor.close(true);
		if (e.button != 1 || m_Model == null)
			return;
		Point cell = calcNonSpanColumnNum(e.x, e.y);
		int fixedRows = m_Model.getFixedRowCount();
		if (cell.y >= 0 && cell.y < fixedRows) {
			m_ResizeColumnIndex = columnBorderAt(e.x);
			if (m_ResizeColumnIndex >= 0) {
				m_ResizeStartX = e.x;
				m_ResizeStartWidth = width(m_ResizeColumnIndex);
			}
			return;
		}
		if (cell.x < 0 || cell.x < m_Model.getFixedColumnCount() && !isRowSelectMode())
			return;
		Point valid = getValidCell(cell.x, cell.y);
		boolean multi = isMultiSelectMode();
		if (multi && (e.stateMask & SWT.MOD1) != 0) {
			toggleSelection(valid.x, valid.y);
		} else if (multi && (e.stateMask & SWT.SHIFT) != 0 && m_ClickRowIndex >= fixedRows) {
			m_Selection.clear();
			for (int row = Math.min(m_ClickRowIndex, valid.y); row <= Math.max(m_ClickRowIndex, valid.y); row++)
				for (int col = Math.min(m_ClickColumnIndex, valid.x); col <= Math.max(m_ClickColumnIndex, valid.x); col++)
					select(col, row);
			redraw();
			fireCellSelected(valid.x, valid.y, e.stateMask);
			return;
		} else {
			m_Selection.clear();
			select(valid.x, valid.y);
		}
		m_ClickColumnIndex = valid.x;
		m_ClickRowIndex = valid.y;
		redraw();
		fireCellSelected(valid.x, valid.y, e.stateMask);
	}

	protected void onMouseUp(MouseEvent e) {
		m_ResizeColumnIndex = -1;
	}

	protected void onMouseMove(MouseEvent e) {
		if (m_Model == null)
			return;
		if (m_ResizeColumnIndex >= 0) {
			m_Model.setColumnWidth(m_ResizeColumnIndex, Math.max(5, m_ResizeStartWidth + e.x - m_ResizeStartX));
			redraw();
			return;
		}
		boolean onBorder = e.y < getCellRectIgnoreSpan(0, 0).height && columnBorderAt(e.x) >= 0;
		setCursor(onBorder ? getDisplay().getSystemCursor(SWT.CURSOR_SIZEWE) : null);
	}

	protected void onMouseDoubleClick(MouseEvent e) {
		if (e.button != 1 || m_Model == null)
			return;
		Point cell = getCellForCoordinates(e.x, e.y);
		if (cell.x < 0)
			return;
		boolean fixed = isFixed(cell.x, cell.y);
		for (KTableCellDoubleClickListener listener : new ArrayList<KTableCellDoubleClickListener>(m_DoubleClickListeners)) {
			if (fixed)
				listener.fixedCellDoubleClicked(cell.x, cell.y, e.stateMask);
			else
				listener.cellDoubleClicked(cell.x, cell.y, e.stateMask);
		}
		// In this stub only a double-click on a body cell opens the editor. KTable instead asks
		// the editor's getActivationSignals which events open it, such as a single click, a
		// double-click or a key.
		KTableCellEditor editor = fixed ? null : m_Model.getCellEditor(cell.x, cell.y);
		if (editor != null)
			editor.open(this, cell.x, cell.y, getCellRectIgnoreSpan(cell.x, cell.y));
	}

	protected void onKeyDown(KeyEvent e) {
		if (m_Model == null)
			return;
		int fixedCols = m_Model.getFixedColumnCount(), fixedRows = m_Model.getFixedRowCount();
		if ((e.stateMask & SWT.MOD1) != 0 && e.keyCode == 'a' && isMultiSelectMode()) {
			for (int row = fixedRows; row < m_Model.getRowCount(); row++)
				for (int col = fixedCols; col < (isRowSelectMode() ? fixedCols + 1 : m_Model.getColumnCount()); col++)
					select(col, row);
			redraw();
			return;
		}
		int col = m_ClickColumnIndex, row = m_ClickRowIndex;
		if (col < 0 || row < fixedRows) {
			col = fixedCols;
			row = fixedRows;
		} else if (e.keyCode == SWT.ARROW_UP) {
			row--;
		} else if (e.keyCode == SWT.ARROW_DOWN) {
			row++;
		} else if (e.keyCode == SWT.ARROW_LEFT) {
			col--;
		} else if (e.keyCode == SWT.ARROW_RIGHT) {
			col++;
		}
		boolean arrow = e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN || e.keyCode == SWT.ARROW_LEFT
				|| e.keyCode == SWT.ARROW_RIGHT;
		if (!arrow || row < fixedRows || row >= m_Model.getRowCount() || col < (isRowSelectMode() ? 0 : fixedCols)
				|| col >= m_Model.getColumnCount())
			return;
		setSelection(col, row, true);
		fireCellSelected(col, row, e.stateMask);
	}
}
