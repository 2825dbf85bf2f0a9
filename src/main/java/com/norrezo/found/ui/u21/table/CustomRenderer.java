/*
 * Renders KTable cells with extra overlays driven by a CTableModel: a translucent red block on
 * error cells, a highlighted text span in the focused cell of the current column in column mode,
 * and a black bar on the drop-target cell during a row-mode drag. drawCell works in a fixed order.
 * The error fill comes first and leaves alpha at 150, so the base cell's background painted next
 * blends with the red. The column-mode XOR span and the insert bar are drawn on top, and alpha is
 * reset to 255 last so the next cell is opaque. Every overlay casts the model to CTableModel.
 */
package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.TextCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class CustomRenderer extends TextCellRenderer {
	
	public CustomRenderer(int style) {
		super(style);
	}
	
	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed, boolean clicked, KTableModel model){
		drawError(gc, rect, col, row, focus, model);
		super.drawCell(gc, rect, col, row, content, focus, fixed, clicked, model); 
		drawColMode(gc, rect, col, row, focus, model);
		drawInsertMode(gc, rect, col, row, focus, model);
		gc.setAlpha(255);
	}
	
	/**
	 * Fills the whole cell with backColor, then draws text and image inset by 3 pixels
	 * horizontally and 2 vertically. A 100x20 cell gets a 94x16 text area at (x+3, y+2).
	 */
	protected void drawCellContent(GC gc, Rectangle rect, String text, Image img, Color textColor, Color backColor) {
		// fill the background
		gc.setBackground(backColor);
		gc.setForeground(textColor);
		gc.fillRectangle(rect);
		// draw text content
		SWTXY.drawTextImage(gc, text, getAlignment(), 
				img, getAlignment(), rect.x + 3, rect.y + 2, rect.width - 6, rect.height - 4);

	}
	
	/**
	 * 选中列高亮的XOR绘制
	 * @param gc
	 * @param rect
	 * @param col
	 * @param row
	 * @param focus
	 * @param model
	 */
	public void drawColMode(GC gc, Rectangle rect, int col, int row, boolean focus, KTableModel model){
		CTableModel tableModel = (CTableModel) model;
		int currentColumn = tableModel.getCurrentColumn();
		if(tableModel.isColMode() && col == currentColumn && focus){
			int colModeStart = tableModel.getColModeStart();
			int colModeLength = tableModel.getColModeLength();
			Object obj = tableModel.doGetContentAt(col, row);
			String strVal = obj == null ? null : obj.toString();
			// The span must fit in the text. For "ABCDEF", start 2 and length 3 highlight "CDE";
			// start 4 and length 3 (4+3 > 6) draw nothing.
			if(strVal != null && colModeLength != 0 &&
					colModeStart + colModeLength <= strVal.length()){
				String prefix = strVal.substring(0, colModeStart);
				String modeText = strVal.substring(colModeStart, colModeStart + colModeLength);
				// The prefix's pixel width sets the highlight's x offset, and the span's pixel
				// width sets its width.
				Point p1 = SWTXY.getCachedStringExtent(gc, prefix);
				Point p2 = SWTXY.getCachedStringExtent(gc, modeText);
				gc.setXORMode(true);
				gc.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE));
				//NOTE: XORMode下的Background应该保持与背景色不同才能看到效果
				gc.fillRectangle(rect.x + p1.x + 2, rect.y, p2.x, rect.height - 2);
				gc.setXORMode(false);
			}
		}
	}
	
	public static Color COLOR_COL_MODE = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
	
	/**
	 * 行模式移动绘制提示线
	 * @param gc
	 * @param rect
	 * @param col
	 * @param row
	 * @param focus
	 * @param model
	 */
	public static Color COLOR_INSERT = Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
	protected void drawInsertMode(GC gc, Rectangle rect, int col, int row, boolean focus, KTableModel model){
		CTableModel tableModel = (CTableModel) model;
		// A 3-pixel bar is drawn across the top of the cell only in row mode, only if the column
		// accepts the drag type held by the shared DragManager, and only during a drag whose
		// drag-over cell is this one.
		if(tableModel.isRowMode()){
			int dragType = DragManager.getInstance().getCurrentType();				
			if(tableModel.isColumnDropEnable(col, dragType)){
				if(tableModel.isDragging() && tableModel.getDragOverX() == col){
					if(row == tableModel.getDragOverY()){
						gc.setBackground(COLOR_INSERT);
						gc.fillRectangle(rect.x, rect.y, rect.width, 3);
					}
				}
			}
		}
	}
	
	
	public static Color COLOR_ERROR = Display.getDefault().getSystemColor(SWT.COLOR_RED);
	public static Color COLOR_BACKGROUND = Display.getDefault().getSystemColor(SWT.COLOR_RED);
	
	/**
	 * 对错误单元格进行动态绘制 在单元格里面显示经过透明处理过的红色
	 * @param gc
	 * @param rect
	 * @param col
	 * @param row
	 * @param focus
	 * @param model
	 */
	protected void drawError(GC gc, Rectangle rect, int col, int row, boolean focus, KTableModel model){
		CTableModel tableModel= (CTableModel) model;
		// Error cells get a red fill at alpha 150, inset 2 pixels at the sides and 5 at top and
		// bottom, so a 100x20 cell gets a 96x10 bar. Both branches leave alpha set for the base
		// drawing that follows in drawCell.
		if(tableModel.isCellError(col, row)){
			gc.setBackground(COLOR_BACKGROUND);
			gc.setAlpha(150);
			gc.fillRectangle(rect.x + 2, rect.y + 5, rect.width - 4, rect.height - 10);	
		}else{
			gc.setAlpha(255);
		}
	}
}
