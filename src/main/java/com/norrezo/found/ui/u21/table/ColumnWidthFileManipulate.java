/*
 * Saves and restores the header-row height and every column's width in an XML file at the table's
 * column-config path. Columns are matched by header text rather than position, so a width survives
 * a column reorder but is shared by columns with the same header. Both methods do nothing when the
 * table has no config path.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.common.util.StringUtil;
import com.norrezo.found.file.xml.XMLFileManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ColumnWidthFileManipulate {
	
	public static void write(CTable table) throws IOException {
        String path = table.getColumnConfigPath();
        if (path == null)
        	return;
        
        Document doc = DocumentHelper.createDocument();
        Element elRoot = doc.addElement("TABLE");
        // Both methods use the attribute name exactly as spelled here.
        elRoot.addAttribute("headerRowHight", String.valueOf(table.getModel().getRowHeight(0)));
        
        int columnCount = table.getModel().getColumnCount();
    	// One COL element is written per column, including column 0.
    	for (int i = 0; i < columnCount; i++) {
    		//取列宽
    		int columnWidth = table.getTableModel().getColumnWidth(i);
    		String columnHeader = table.getTableModel().getColumnHeader(i);
    		Element el = elRoot.addElement("COL");
    		el.addAttribute("header", columnHeader);
    		el.addAttribute("width", String.valueOf(columnWidth));
    	}
    	XMLFileManager.saveUTF8Document(doc, path);
    }
	
	public static void read(CTable table) {
        String path = table.getColumnConfigPath();
        if (path == null)
        	return;
        
        Document doc = XMLFileManager.readXml(path);
        if (doc == null)
        	return;
        
        Map<String, Integer> columnWidthMap = new HashMap<String, Integer>();
        Element rootEl = doc.getRootElement();
        int rowHight = StringUtil.getIntegerValue(rootEl.attributeValue("headerRowHight"));
        // A missing or zero height falls back to the initial row height.
        if(rowHight==0)
        	rowHight = CTableModel.INITIAL_ROW_HEIGHT;
       
        table.getModel().setRowHeight(0, rowHight);
        
        List<Element> elements = rootEl.elements("COL");
        for(Element ele : elements){
        	// If two COL elements share a header, the later one's width is kept.
        	columnWidthMap.put(ele.attributeValue("header"), StringUtil.getIntegerValue(ele.attributeValue("width")));
        }
            
        int columnCount = table.getModel().getColumnCount();
        for (int i = 0; i < columnCount; i++) {
        	String columnHeader = table.getTableModel().getColumnHeader(i);         	        	
        	// Columns whose header is not in the file keep their current width, and file entries
        	// for headers the table no longer has are ignored.
        	if(columnWidthMap.containsKey(columnHeader)){
        		Integer val = columnWidthMap.get(columnHeader);
                table.getTableModel().setColumnWidth(i, val.intValue());
        	}
		}
    }
}
