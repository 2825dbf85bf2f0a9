/*
 * Table is a KTable-based grid widget that adds Ctrl+C copying, Ctrl+A row selection, right-click
 * cell tracking, header highlighting of the selected rows and columns, per-cell popup tooltips,
 * and scroll-bar driven repainting. createListeners routes every SWT mouse, key, paint and resize
 * event to the overridable on* methods, so subclasses change behaviour by overriding those
 * methods. Selection changes repaint the header cells of both the previous and the new selection.
 * Losing focus stashes and clears the selection, and regaining focus restores it. The inner
 * TooltipListener keeps a single popup shell alive between hover events and disposes of it on the
 * next mouse, key or dispose event.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.ui.table.DefaultKTable;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class Table extends DefaultKTable {

	public Table(Composite parent, int style) {
		super(parent, style);
	}
	
	public Table(Composite parent) {
		// The default style gives both scroll bars, multi-selection and full-row selection, so the
		// vertical and horizontal bar listeners in createListeners are attached.
		this(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION);
	}
	
	/**
	 * Handles Ctrl+C (copy the table content) and Ctrl+A (select all rows)
	 * before passing the event on to the default key handling.
	 */
	protected void onKeyDown(KeyEvent e) {
		// Ctrl is tested as a bit in stateMask, so the shortcuts still fire when Shift or Alt is
		// held along with it; both letter cases are accepted.
		if ((e.stateMask & SWT.CTRL) != 0) {
			if (e.keyCode == 'c' || e.keyCode == 'C') {
				// copy
				new CopyText().getContent(m_Model, this);
			}
			if(e.keyCode == 'a' || e.keyCode == 'A') {
				int firstColumn = getModel().getFixedHeaderColumnCount();
				// The loop starts at row 1, past the single header row, and selects the first
				// column after the fixed header columns in each row, one setSelection call per
				// row.
				for (int i = 1; i < getModel().getRowCount(); i++) {
					setSelection(new Point[] { new Point(firstColumn, i) }, false);
				}
			}
		}

		// Every key, including the two shortcuts above, still gets the base class handling
		// afterwards.
		super.onKeyDown(e);
	}
	
	/**
	 * Right clicks only remember the clicked cell; all other mouse buttons
	 * get the default handling.
	 * @param e The MouseEvent we received from SWT.
	 */
	protected void onMouseDown(org.eclipse.swt.events.MouseEvent e) {
		if (e == null)
			return;
		// Only button 3 (right click) takes the custom path; every other button gets the base
		// class handling.
		if((e.button != 3)){
			super.onMouseDown( e );
		}else{
			// Inside this branch a cell is recorded only in multi-select mode when the click falls
			// outside the current selection, so a right click on selected cells leaves the
			// remembered cell and the selection unchanged.
			if (	   e.button == 1 
					|| ( isMultiSelectMode() && ! clickInSelectedCells( new Point( e.x, e.y ) ))
			   ){
				Point clickedc = calcNonSpanColumnNum(e.x,e.y);
				// A -1 coordinate means the point hits no cell, not even a header; any open cell
				// editor is closed and the remembered click cell is kept.
				if (clickedc.x == -1 || clickedc.y == -1) {
					// no cell has been clicked (neither header)
					if (m_CellEditor != null)
						m_CellEditor.close(true);
					return;
				}else{
					m_ClickColumnIndex = clickedc.x;
					m_ClickRowIndex = clickedc.y;			
				}
			}
		}

	}
	
	/**
	 * toggleSelection
	 * @param col
	 * @param row
	 * @return always true
	 */
	protected boolean toggleSelection(int col, int row)
	{
		if (isMultiSelectMode())
		{
			// In row-select mode the selection key is the row number as an Integer, otherwise a
			// Point of column and row; each key is stored as its own value, so a non-null get
			// means the cell or row is already selected.
			Object obj = (isRowSelectMode()) ? Integer.valueOf(row) : new Point(col,row);
			if (m_Selection.get(obj) != null)
				m_Selection.remove(obj);
			else
				m_Selection.put(obj, obj);
		}
		return true;
	} 
	
	/**
	 * Initializes listeners. Overwritten by subclasses if they need to implement
	 * their own listeners for mouse and keyboard.
	 */
	protected void createListeners()
	{
		// Each anonymous listener only forwards to a Table method, so overriding onPaint,
		// onMouseDown, onKeyDown and the others in a subclass takes effect without re-registering
		// listeners.
		addPaintListener(new PaintListener()
		{
			public void paintControl(PaintEvent event)
			{
				Table.this.onPaint(event);
			}
		});
		addControlListener(new ControlAdapter()
		{
			public void controlResized(ControlEvent e)
			{
				Table.this.redraw();
			}
		});

		addMouseListener(new MouseAdapter()
		{
			public void mouseDown(MouseEvent e)
			{
				Table.this.onMouseDown(e);
			}
			public void mouseUp(MouseEvent e)
			{
				Table.this.onMouseUp(e);
			}
			public void mouseDoubleClick(MouseEvent e)
			{
				Table.this.onMouseDoubleClick(e);
			}
			
		});

		addMouseMoveListener(new MouseMoveListener()
		{
			public void mouseMove(MouseEvent e)
			{
				Table.this.onMouseMove(e);
			}
		});

		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				Table.this.onKeyDown(e);
			}
		});

		addCellSelectionListener(new KTableCellSelectionAdapter()
		{

			public void cellSelected(int col, int row, int statemask)
			{
				if (isHighlightSelectionInHeader())
				{
					// Header repainting is skipped while Shift is held, so an extended selection
					// does not refresh the headers until a click without Shift.
					if ((statemask & SWT.SHIFT) == 0)
					{
						Point[] selections = getCellSelection();

						GC gc = new GC(Table.this);
						
						// The old selection is repainted first so that its headers lose their
						// highlight before the new ones are drawn; on the first call oldSelections
						// is null and nothing is repainted.
						repaintRelevantCells(gc, oldSelections);
						repaintRelevantCells(gc, selections);
						
						gc.dispose();
						oldSelections = selections;
					}
				}
			}

			private Point[] oldSelections;
			
			/**
			 * repaint
			 * @param gc
			 * @param selections
			 */
			private void repaintRelevantCells(GC gc, Point[] selections)
			{
				if (selections == null)
					return;
				Rectangle bounds = getClientArea();
				Rectangle oldClipping = gc.getClipping();

				int fixedWidth = 0, fixedHeight = 0;
				for (int k = 0; k < m_Model.getFixedHeaderColumnCount(); k++)
				{
					// Each fixed column adds its width plus 1 for the grid line, so one header
					// column 50 pixels wide gives fixedWidth 51.
					fixedWidth += getCellRectIgnoreSpan(k, 0).width + 1;
				}
				for (int k = 0; k < m_Model.getFixedHeaderRowCount(); k++)
				{
					fixedHeight += getCellRectIgnoreSpan(0, k).height + 1;
				}

				for (int i = 0; i < selections.length; i++)
				{
					int col = selections[i].x;
					int row = selections[i].y;
					for (int j = 0; j < getModel().getFixedHeaderColumnCount(); j++)
					{
						Point valid = getValidCell(j, row);

						// The clip is limited to the header-column strip below the header rows, so
						// redrawing a row header cannot paint over the top-left corner or the body
						// cells; it is also intersected with the GC's existing clip.
						Rectangle rowClip = new Rectangle(1,
								1 + fixedHeight,
								fixedWidth,
								bounds.height - 1 - fixedHeight);
						rowClip = rowClip.intersection(oldClipping);

						gc.setClipping(rowClip);

						drawCell(gc, valid.x, valid.y);
					}
					for (int j = 0; j < getModel().getFixedHeaderRowCount(); j++)
					{
						Point valid = getValidCell(col, j);

						Rectangle rowClip = new Rectangle(1 + fixedWidth,
								1,
								bounds.width - 1 - fixedWidth,
								fixedHeight);
						rowClip = rowClip.intersection(oldClipping);

						gc.setClipping(rowClip);

						drawCell(gc, valid.x, valid.y);
					}

					// The original clip is restored after each selection point so the next point
					// starts from the same clipping.
					gc.setClipping(oldClipping);
				}
			}
		});

		addFocusListener(new FocusListener()
		{
			private Point[] oldSelection;

			/**
			 * focusGained
			 * @param e
			 */
			public void focusGained(FocusEvent e)
			{
				// This restore path runs only when the table hides its selection without focus,
				// and only if a selection was stashed by focusLost.
				if (!isShowSelectionWithoutFocus())
				{
					if (oldSelection != null)
					{
						setSelection(oldSelection, false);
						for (int i = 0; i < oldSelection.length; i++)
							updateCell(oldSelection[i].x, oldSelection[i].y);
						oldSelection = null;
					}
				}
			}

			/**
			 * focusLost
			 * @param e
			 */
			public void focusLost(FocusEvent e)
			{
				if (!isShowSelectionWithoutFocus())
				{
					// The selection is saved before clearing it, and those cells are redrawn so
					// they lose their highlight while the table has no focus.
					oldSelection = getCellSelection();
					clearSelection();
					if (oldSelection != null)
					{
						for (int i = 0; i < oldSelection.length; i++)
							updateCell(oldSelection[i].x, oldSelection[i].y);
					}
				}
			}

		});
		
		// One listener instance handles every event type below, so all of them share the same tip
		// and label fields.
		TooltipListener tooltipListener = new TooltipListener();
		addListener(SWT.Dispose, tooltipListener);
		addListener(SWT.MouseDown, tooltipListener);
		addListener(SWT.MouseDoubleClick, tooltipListener);
		addListener(SWT.MouseMove, tooltipListener);
		addListener(SWT.MouseExit, tooltipListener);
		addListener(SWT.MouseHover, tooltipListener);
		addListener(SWT.KeyDown, tooltipListener);
		
		if (getVerticalBar() != null) {
			getVerticalBar().addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int oldTopRow = m_TopRow;
					// m_TopRow follows the scroll bar only while it is below the last row index,
					// and a redraw happens only when the value actually changed.
					if(m_TopRow < getModel().getRowCount() - 1){
						m_TopRow = getVerticalBar().getSelection();
					}
					if (oldTopRow != m_TopRow) {
						redraw();
					}
				}
			});
		}
		
		if (getHorizontalBar() != null) {
			getHorizontalBar().addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int oldLeftCol = m_LeftColumn;
					// This works the same way as the vertical bar, but for m_LeftColumn and the
					// column count.
					if(m_LeftColumn < getModel().getColumnCount() - 1){
						m_LeftColumn = getHorizontalBar().getSelection();
					}
					if (oldLeftCol != m_LeftColumn) {
						redraw();
					}
				}
			});
		}

	}
	
	/**
	 * Holds at most one visible tooltip shell and its label; any event other than hover closes it.
	 */
	class TooltipListener implements Listener {
		Shell tip = null;
		Label label = null;

		public void handleEvent(Event event) {
			switch (event.type) {
			case SWT.Dispose:
			case SWT.MouseDown:
			case SWT.MouseDoubleClick:
			case SWT.MouseMove:
			case SWT.MouseExit:
			case SWT.Selection:
			case SWT.KeyDown:
				if (tip == null)
					break;
				tip.dispose();
				tip = null;
				label = null;
				break;

			case SWT.MouseHover:
				// A tip still open from an earlier hover is disposed of before a new cell lookup
				// starts.
				if(tip != null && ! tip.isDisposed()){
					tip.dispose();
				}
							
				Point cell = getCellForCoordinates(event.x, event.y);
				
				if(cell == null){
					return;
				}
				
				String tooltips = null;
				// The model is asked for a tooltip only when the cell lies inside the model's
				// column and row ranges; otherwise only m_nativTooltip can supply text.
				if (cell.x >= 0 && cell.x < m_Model.getColumnCount() && cell.y >= 0
						&& cell.y < m_Model.getRowCount()) {
					tooltips = m_Model.getTooltipAt(cell.x, cell.y);
				}
				// If neither the cell tooltip nor m_nativTooltip has text, no shell is created and
				// the fields are reset.
				if ((tooltips == null || tooltips.equals(""))
						&& (m_nativTooltip == null || m_nativTooltip.equals(""))) {
					tip = null;
					label = null;
					return;
				}
				if (cell != null && cell.x != -1 && cell.y != -1) {
					tip = new Shell(getShell(), SWT.ON_TOP);
					GridLayout gl = new GridLayout();
					gl.marginWidth = 2;
					gl.marginHeight = 2;
					tip.setLayout(gl);
					tip.setBackground(getDisplay().getSystemColor(
							SWT.COLOR_INFO_BACKGROUND));
					label = new Label(tip, SWT.NONE);
					label.setLayoutData(new GridData(GridData.FILL_BOTH));
					label.setForeground(getDisplay().getSystemColor(
							SWT.COLOR_INFO_FOREGROUND));
					label.setBackground(getDisplay().getSystemColor(
							SWT.COLOR_INFO_BACKGROUND));
					if (tooltips != null && !tooltips.equals("")) {
						label.setText(tooltips);
					} else {
						label.setText(m_nativTooltip);
					}
					// The label listens for exit, down and move events, so moving the pointer onto
					// the popup closes it instead of leaving it stuck.
					label.addListener(SWT.MouseExit, labelListener);
					label.addListener(SWT.MouseDown, labelListener);
					label.addListener(SWT.MouseMove, labelListener);
					Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
					
					// offset of the tooltip relative to the cursor
					int y = 20;
					int x = 0;
					// With a known cursor size of 16 by 16, the offset becomes y = 17 and x = -16;
					// without one, the tip sits 20 pixels below the pointer.
					if(m_defaultCursorSize != null){
						if(m_defaultCursorSize.x >= 0 && m_defaultCursorSize.y >= 0){
							y = m_defaultCursorSize.y + 1;
							x = -m_defaultCursorSize.x;
						}
					}					
					
					//Check bounds and adjust if necessary
					Rectangle tableBounds = Table.this.getClientArea();
					// The tip is shifted to stay inside the client area; for example, with event.x
					// = 500, x = 0, a tip width of 120 and a client area 560 wide starting at 0,
					// the overflow of 60 moves event.x to 440, so the tip ends at 560.
					if((event.x + x + size.x) > (tableBounds.x + tableBounds.width)){
						event.x -= ((event.x + x + size.x) - tableBounds.x - tableBounds.width);
					}
					if((event.y + y + size.y) > (tableBounds.y + tableBounds.height)){
						event.y -= ((event.y + y + size.y) - tableBounds.y - tableBounds.height);
					}
					
					// Coordinates are converted from table-relative to display-relative because
					// the tip is a separate top-level shell.
					Point pt = Table.this.toDisplay(event.x + x, event.y + y);
					tip.setBounds(pt.x, pt.y, size.x, size.y);
					tip.setVisible(true);
				} else {
					tip = null;
					label = null;
				}
			}
		}

		/**
		 * Any exit, move or down event on the label disposes of the tip shell. A mouse down is
		 * first re-sent to the table as a MouseDown with coordinates converted from label space to
		 * table space, so clicking on the tooltip still acts as a click on the cell below it.
		 */
		final Listener labelListener = new Listener() {
			public void handleEvent(Event event) {
				
				Label label = (Label) event.widget;
				Shell shell = label.getShell();
				
				switch (event.type) {
				case SWT.MouseDown:
					Event e = new Event();
					e.item = Table.this;
					e.button = event.button;
					e.stateMask = event.stateMask;
					Point pt = Table.this.toControl(label.toDisplay(event.x, event.y));
					e.x = pt.x;
					e.y = pt.y;
					Table.this.notifyListeners(SWT.MouseDown, e);
					break;
				}
				shell.dispose();
			}
		};
	}	
	
}
