/*
 * In row-select mode, overwrites the selected rows with clipboard text in the CRLF and "$" layout,
 * using setRowVal as the insert action does. A single line is written into every selected row.
 * Several lines are matched to the selected rows in ascending order, one line per row. Pasting
 * three lines onto rows 4 and 7 fills row 4 with the first line and row 7 with the second, and
 * drops the third.
 */
package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;

import org.eclipse.jface.action.Action;

public class RowPasteAction extends Action {
	
	private CTable table;
		
	public RowPasteAction(CTable table){
		super("粘贴");
		this.table = table;
	}
	
	public void run() {
		if(table.isRowSelectMode()){
			int[] rows= table.getRowSelection();
			if(rows == null)
				return;
			Arrays.sort(rows);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();
			Transferable clipData = clipboard.getContents(this);
			String text;
			try {
				//转为字符串
				text = (String) (clipData.getTransferData(DataFlavor.stringFlavor));
			} catch (Exception ee) {
				// Clipboard content that is not a string ends the action with no change.
				return;
			}
			String[] split = text.split("\r\n");
			if(split != null){
				if(split.length == 1){
					String rowVal=split[0];
					//按$符号，切割
					String[] cols =rowVal.split("\\$");
					for(int row:rows){
						KTableModel model = table.getModel();
						setRowVal(cols, model, row);
					}
				}else {
					int num=0;		//用索引copy
					for(String rowVal : split){
						String[] cols =rowVal.split("\\$");
						KTableModel model = table.getModel();
						// When there are fewer lines than selected rows, the remaining rows keep
						// their content.
						if(num<=rows.length-1){
							int row=rows[num];
							num++;
							setRowVal(cols, model, row);
						}
					}
				}
				table.redraw();
			}
		}else {
			return;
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
