package com.norrezo.found.ui.dnd;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;

/**
 * Drag&Drop的工具类，提供创建StructuredViewer的Drag&Drop支持的方法。
 */
public class DragDropUtil {
	
	/**
	 * Static helpers only.
	 */
	private DragDropUtil() { }

	/**
	 * 为结构显示对象添加拖拽支持。<br>
	 * 
	 * @param viewer - 结构显示对象
	 * @param source - 拖拽源
	 * @param transfers - 传输类型
	 */
	public static void addDragSupport(StructuredViewer viewer, DragSourceListener source, Transfer ...transfers) {
		// Copy, move and the platform default are all offered; the listener chooses which one
		// actually happens.
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		viewer.addDragSupport(operations, transfers, source);
	}
	
	/**
	 * 为结构显示对象添加放置支持。<br>
	 * 
	 * @param viewer
	 *            - 结构显示对象
	 * @param target
	 *            - 放置目标
	 * @param transfers
	 *            - 传输类型
	 */
	public static void addDropSupport(StructuredViewer viewer, DropTargetListener target, Transfer ...transfers) {
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_DEFAULT;
		// Offers the same operations as drag support, so drops can take what drags offer.
		viewer.addDropSupport(operations, transfers, target);
	}
}
