/*
 * Performs a real drag and drop from a label onto the table using posted native mouse events. It
 * checks the drop feedback while the drag is in progress, then the rows that the dropped text
 * creates.
 */
package com.norrezo.found.ui.u21.table;

import static com.norrezo.found.ui.u21.table.RowModel.row;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.Test;

import de.kupzog.ktable.renderers.TextCellRenderer;

class DropTest extends TableTestBase {

	/**
	 * Posts the event to the display as OS input, then pumps, waits 30 ms and pumps again. This
	 * lets the native drag loop and the table's listeners react before the next step.
	 */
	private void post(int type, int x, int y) {
		Event e = new Event();
		e.type = type;
		e.x = x;
		e.y = y;
		e.button = 1;
		display.post(e);
		pump();
		sleep(30);
		pump();
	}

	@Test
	void droppedTextBecomesNewRowsInTheColumn() {
		// Only column 1 accepts drops, and only of TYPE_DICT, the type set on DragManager below.
		RowModel m = new RowModel(row("a", "1", false), row("b", "2", false)) {
			public int getEnabledDropType(int col) {
				return col == 1 ? DragManager.TYPE_DICT : -1;
			}
		};
		BtnTable t = btnTable(m, false, true);
		Label source = new Label(shell, SWT.BORDER);
		source.setText("拖我");
		source.setBounds(820, 10, 60, 30);
		DragSource drag = new DragSource(source, DND.DROP_COPY);
		drag.setTransfer(new Transfer[] { TextTransfer.getInstance() });
		drag.addDragListener(new DragSourceAdapter() {
			public void dragSetData(DragSourceEvent event) {
				event.data = "p;q";
			}
		});
		// The shared DragManager is set to one dragged item of TYPE_DICT, the type that column 1
		// accepts.
		DragManager.getInstance().setCurrentType(DragManager.TYPE_DICT);
		DragManager.getInstance().setDragCount(1);
		pump();

		Point from = source.toDisplay(30, 15);
		Rectangle cell = t.getTable().getCellRectIgnoreSpan(1, 2);
		Point to = t.getTable().toDisplay(cell.x + 20, cell.y + 10);
		post(SWT.MouseMove, from.x, from.y);
		post(SWT.MouseDown, from.x, from.y);
		// Twenty small moves from the source to the target let the platform start the drag and
		// send drag-over events on the way.
		for (int i = 1; i <= 20; i++)
			post(SWT.MouseMove, from.x + (to.x - from.x) * i / 20, from.y + (to.y - from.y) * i / 20);
		waitUntil(() -> m.isDragging());
		assertEquals(new Point(1, 2), new Point(m.getDragOverX(), m.getDragOverY()));
		// While dragging, the hovered cell (1,2) draws in the row-focus background and cell (1,1)
		// in the fixed highlight colour.
		assertEquals(TextCellRenderer.COLOR_BGROWFOCUS.getRGB(), pixel(m, 1, 2, false, 90));
		assertEquals(TextCellRenderer.COLOR_FIXEDHIGHLIGHT.getRGB(), pixel(m, 1, 1, false, 90));
		post(SWT.MouseUp, to.x, to.y);
		// The text "p;q" is split at the semicolon. The target row keeps its value "2" but its
		// name becomes "q", and a new row named "p" with an empty value goes above it, so the row
		// count, header included, grows from 3 to 4.
		waitUntil(() -> m.getRowCount() == 4);
		assertEquals(List.of("a", "p", "q"), m.column(1));
		assertEquals(List.of("1", "", "2"), m.column(2));
	}
}
