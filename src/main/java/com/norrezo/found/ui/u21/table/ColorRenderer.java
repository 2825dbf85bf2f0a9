/*
 * Paints a table cell and tints it for drag-and-drop. When the model is not in row mode, is
 * dragging, and the column accepts the current DragManager type, the target rows get the row-focus
 * color and the rest of the column gets the fixed highlight color. The cell is then drawn
 * according to focus and style, and the model's column-mode, insert and error overlays are painted
 * on top.
 */
package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class ColorRenderer extends CustomRenderer{
	
	
	public ColorRenderer() {
		super(STYLE_FOCUS);
	}
	
	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed,
			boolean clicked, KTableModel model) {
        CTableModel tableModel = (CTableModel) model;
        Color bgc = getBackground();
        
        int type = DragManager.getInstance().getCurrentType();
        int dragCount = DragManager.getInstance().getDragCount();
        boolean hightLight = false;
        if (!tableModel.isRowMode()) {
	        if (tableModel.isColumnDropEnable(col, type) && tableModel.isDragging()) {
	        	// For example, with dragOverX 2, dragOverY 5 and dragCount 3, rows 5, 6 and 7 of
	        	// column 2 get the target color.
	        	if(tableModel.getDragOverX() == col && (row >= tableModel.getDragOverY() && row < (tableModel.getDragOverY() + dragCount))){
	        		hightLight = true;
					bgc = COLOR_BGROWFOCUS;
				}
	        	else
					bgc = COLOR_FIXEDHIGHLIGHT;
			}
        }
		applyFont(gc);
		
		String val = getContentVal(content);
        if(focus && (m_Style & STYLE_FOCUS) != 0) {
        	rect = drawDefaultSolidCellLine(gc, rect, COLOR_LINE_LIGHTGRAY, COLOR_LINE_LIGHTGRAY);
        	// A focused cell inside the drop range keeps the target color instead of the normal
        	// focus color.
        	drawCellContent(gc, rect, val, null, getForeground(), hightLight ? COLOR_BGROWFOCUS : COLOR_BGFOCUS);
        	gc.drawFocus(rect.x, rect.y, rect.width, rect.height);
        } 
        else if(focus && (m_Style & STYLE_ROW_FOCUS) != 0) {
        	rect = drawDefaultSolidCellLine(gc, rect, COLOR_BGROWFOCUS, COLOR_BGROWFOCUS);
        	drawCellContent(gc, rect, val, null, COLOR_FGROWFOCUS, COLOR_BGROWFOCUS);
		} else {
        	rect = drawDefaultSolidCellLine(gc, rect, COLOR_LINE_LIGHTGRAY, COLOR_LINE_LIGHTGRAY);
        	drawCellContent(gc, rect, val, null, getForeground(), bgc);
        }
        
        if ((m_Style & STYLE_COMMENT) != 0) {
        	drawCommentSign(gc, rect);
        }
        
        resetFont(gc);
        
        drawColMode(gc, rect, col, row, focus, tableModel);
        drawInsertMode(gc, rect, col, row, focus, tableModel);
        drawError(gc, rect, col, row, focus, tableModel);
        // Restores full opacity so the next cell drawn with this GC starts opaque.
        gc.setAlpha(255);
    }
	
	public String getContentVal(Object content) {
		// Null content is shown as an empty string.
		return (content == null) ? "" : content.toString();
	}

}
