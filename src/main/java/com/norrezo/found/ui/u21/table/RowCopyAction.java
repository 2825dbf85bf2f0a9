/*
 * Copies the selected rows to the clipboard in ascending order, one CRLF-terminated line per row,
 * joining columns 1 onward with "$". Column 0 is skipped. String, Integer and Boolean values are
 * written as text, and other values leave an empty field. Cells "A", 5 and true in columns 1 to 3
 * become "A$5$true". This is the layout the paste and insert actions split back into cells.
 */
package com.norrezo.found.ui.u21.table;

import de.kupzog.ktable.KTableModel;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;

import org.eclipse.jface.action.Action;

public class RowCopyAction extends Action {
	
	private CTable table;
	
	public RowCopyAction(CTable table){
		super("拷贝");
		this.table = table;
	}
	
	public void run(){
		if(table.isRowSelectMode()){
			int[] rows = table.getRowSelection();
			if(rows == null)
				return;
			StringBuffer bf = new StringBuffer();
			Arrays.sort(rows);
			for(int row : rows){
				KTableModel model = table.getModel();
				for(int col = 1; col < model.getColumnCount(); col++){
					Object obj = model.getContentAt(col, row);
					if(obj instanceof String){
						bf.append((String)obj);
					}else if(obj instanceof Integer){
						bf.append((Integer)obj);
					}else if(obj instanceof Boolean){
						bf.append(((Boolean)obj).toString());
					}
					// No separator follows the last column, so n copied columns give n-1 dollar
					// signs.
					if(col != model.getColumnCount()-1)
						bf.append("$");
				}
				bf.append("\r\n");
			}
			String text = new String(bf);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();
			Transferable trans = new StringSelection(text);
			clipboard.setContents(trans,null);
		}
	}

}
