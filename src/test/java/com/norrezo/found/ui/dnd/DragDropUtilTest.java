/*
 * Checks that DragDropUtil puts a DragSource and a DropTarget on a TableViewer's control, reading
 * them back from the control data SWT keeps under DND.DRAG_SOURCE_KEY and DND.DROP_TARGET_KEY.
 */
package com.norrezo.found.ui.dnd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.junit.jupiter.api.Test;

import com.norrezo.found.ui.SwtTest;

class DragDropUtilTest extends SwtTest {

	@Test
	void viewerGetsDragSourceAndDropTarget() {
		TableViewer viewer = new TableViewer(shell);
		DragSourceAdapter source = new DragSourceAdapter();
		DropTargetAdapter target = new DropTargetAdapter();
		Transfer[] transfers = { TextTransfer.getInstance() };
		DragDropUtil.addDragSupport(viewer, source, transfers);
		DragDropUtil.addDropSupport(viewer, target, transfers);

		// Both must allow copy, move and default; the mask ignores any other style bits.
		int ops = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		DragSource drag = (DragSource) viewer.getControl().getData(DND.DRAG_SOURCE_KEY);
		assertEquals(ops, drag.getStyle() & ops);
		assertArrayEquals(transfers, drag.getTransfer());
		// The adapter passed in is the first listener registered on each.
		assertEquals(source, drag.getDragListeners()[0]);
		DropTarget drop = (DropTarget) viewer.getControl().getData(DND.DROP_TARGET_KEY);
		assertEquals(ops, drop.getStyle() & ops);
		assertArrayEquals(transfers, drop.getTransfer());
		assertEquals(target, drop.getDropListeners()[0]);
	}
}
