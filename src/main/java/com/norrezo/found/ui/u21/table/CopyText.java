/*
 * Copies table content to the system clipboard as plain text, in two ways. The KTable overload
 * writes a header line from row 0 of each column, then each selected row, padding every cell with
 * spaces to 15 characters and ending each line with CRLF. The CTable overload copies a selection
 * of cells, one value per line, if all the cells are in one column, and otherwise shows an error
 * dialog. Both overloads rebuild the shared textBuff field on each call, so it holds only the
 * latest copy.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.ui.dialog.MessageDialog;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.graphics.Point;

public class CopyText {

	private StringBuffer textBuff;
	
	public void getContent(KTableModel model,KTable kt) {
		// Fixed column width in characters. A 4-character value such as "Name" gets 11 trailing
		// spaces, while a value of 15 or more characters gets none, so later columns shift.
		int SPACE=15;		
		textBuff = new StringBuffer();		
		for(int i=0;i<model.getColumnCount();i++){
			// Row 0 is read as the header and cast to String, so every column's row-0 content must
			// be a String.
			String value=(String) model.getContentAt(i,0);
			textBuff.append(value);
			//将数据的位置对齐
			for(int k=0;k<SPACE-value.length();k++){
				textBuff.append(" ");
			}					
		}
		textBuff.append("\r\n");		
		int[] selectRow=kt.getRowSelection();			//获取选中行号			
		// Sorting puts the rows top to bottom, whatever order getRowSelection returns them in.
		Arrays.sort(selectRow);
		for(int i=0;i<selectRow.length;i++){
			for(int j=0;j<model.getColumnCount();j++){
				Object value = model.getContentAt(j,selectRow[i]);		//获取数据
				KTableCellEditor cellEditor = model.getCellEditor(j, selectRow[i]);
				String cellText = new String();
				// Checkbox cells are recognised by their editor, not by the value's type, and the
				// value is cast to Boolean.
				if(cellEditor instanceof KTableCellEditorCheckbox) {
					cellText = ((Boolean)value).booleanValue() ? "true" : "false";
					textBuff.append(cellText);
				} else {
					//数据类型判断
					if(value instanceof Integer){
						cellText = value+"";			
					}
					else if(value instanceof Float){
						cellText = value+"";			
					}
					else if(value instanceof Double){
						cellText = value+"";			
					}
					else if(value instanceof String){
						cellText = (String) value;
						if(cellText.equals("")){	//将空格用默认的三个空格表示
							cellText="   ";
						}					
					}
					textBuff.append(cellText);
				}
				
				//数据对齐
				for(int k=0;k<SPACE-cellText.length();k++){
					textBuff.append(" ");
				}					
			}
			textBuff.append("\r\n");
		}
		String text = new String(textBuff);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		//获取系统剪贴板
		Clipboard clipboard = toolkit.getSystemClipboard();
			 
		//封装文本内容
		Transferable trans = new StringSelection(text);
		//把文本内容设置到系统剪贴板上
		clipboard.setContents(trans,null);	
	}
	
	public void getContent(KTableModel model, CTable table) {
		textBuff = new StringBuffer();	
		// Cells are copied in the order getSortedCellSelection returns them.
		Point[] cellSelection = table.getSortedCellSelection();
		if(canCopy(cellSelection)) {
			for(Point point : cellSelection) {
				Object value = model.getContentAt(point.x,point.y);		//获取数据
				if(value instanceof String){
					textBuff.append((String)value);
				}
				else if(value instanceof Boolean){
					textBuff.append(((Boolean)value).toString());
				}
				else if(value instanceof Number){
					textBuff.append(value.toString());
				}
				textBuff.append("\r\n");
			}
			String text = new String(textBuff);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			//获取系统剪贴板
			Clipboard clipboard = toolkit.getSystemClipboard();
			//封装文本内容
			Transferable trans = new StringSelection(text);
			//把文本内容设置到系统剪贴板上
			clipboard.setContents(trans,null);	
		} else {
			MessageDialog.openError(table.getShell(), "", "仅支持连续单元格拷贝");
		}
	}
	
	/**
	 * Returns false for a null or empty selection, or when the points span more than one column.
	 * Points (3,0) and (3,4) give cols {3} and pass; (3,0) and (4,0) give {3,4} and fail. Row
	 * adjacency is not checked.
	 */
	private boolean canCopy(Point[] cellSelection) {
		if(cellSelection == null || cellSelection.length == 0)
			return false;
		Set<Integer> cols = new HashSet<Integer>();
		for(Point point : cellSelection)
			cols.add(point.x);
		if(cols.size() > 1)
			return false;
		return true;
	}
	
}
