/*
 * Inserts clipboard text as new rows, starting at the index of the lowest selected row in
 * row-select mode. The text is split into lines on CRLF and each line into fields on "$". For each
 * line, a new object from table.createObject is inserted at the current index and filled by
 * setRowVal, and the index is then advanced, so the pasted rows keep their order. If the clipboard
 * has no string content, nothing happens.
 */
package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;

import org.eclipse.jface.action.Action;

public class RowInsertAction extends Action {
	
	private CTable table;
	

	public RowInsertAction(CTable table){
		super("插入粘贴");
		this.table = table;
	}
	
	public void run(){
		if(table == null)
			return;
		CTableModel model = table.getTableModel();
		if(model == null || table == null)
			return;
		if(table.isRowSelectMode()){
			int[] rows = table.getRowSelection();
			if(rows == null || rows.length < 1)
				return;
			Arrays.sort(rows);
			int index = rows[0];
			//获取剪贴板
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();
			// If the clipboard holds no string data, nothing is inserted.
			Transferable clipData = clipboard.getContents(this);
			String text;
			try {
				//转为字符串
				text = (String) (clipData.getTransferData(DataFlavor.stringFlavor));
			} catch (Exception ee) {
				return;
			}
			// String.split drops trailing empty strings, so "A$1\r\nB$2\r\n" yields two rows, not
			// three. The one-line branch inserts in the same way without the loop.
			String[] split = text.split("\r\n");
			if(split != null){
				if(split.length != 1){
					for(String rowVal : split){
						//根据模板按$切割
						String[] cols = rowVal.split("\\$");
						model.insertNewItem(index, table.createObject(index));
						setRowVal(cols, model, index);
						index++;
					}
				}else {
					String rowVal=split[0];
					//根据模板按$切割
					String[] cols =rowVal.split("\\$");
					model.insertNewItem(index, table.createObject(index));
					setRowVal(cols, model, index);
				}
				table.redraw();
			}
		}
	}
	
	/**
	 * 用cols里的值赋值给row行
	 * NOTE:区分是哪一列，只赋值第一列到len-1列
	 * @param cols
	 * @param model
	 * @param row
	 */
	private void setRowVal(String[] cols, KTableModel model, int row){
		// Field i-1 goes into column i, starting at column 1. Extra fields are ignored, and
		// columns past the field count keep the new row's content. Text is stored as-is in String
		// and Integer cells, while Boolean cells get Boolean.valueOf, so any text other than
		// "true" (in any case) gives false.
		for(int i = 1; i < model.getColumnCount(); i++){
			if(i <= cols.length){
				String val = cols[i-1];
				Object obj = model.getContentAt(i, row);
				if(obj instanceof String || obj instanceof Integer){
					model.setContentAt(i, row, val);
				}else if(obj instanceof Boolean){
					model.setContentAt(i, row, Boolean.valueOf(val));
				}
			}
		}
	}

}
