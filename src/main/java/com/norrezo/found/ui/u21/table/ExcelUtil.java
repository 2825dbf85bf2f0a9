package com.norrezo.found.ui.u21.table;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleClientSite;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.ole.win32.Variant;
import org.eclipse.swt.widgets.Composite;

/**
 * Depends on SWT's win32 OLE classes, so it runs only on Windows with the "Excel.Sheet" ProgID
 * registered.
 */
public class ExcelUtil {

	/**
	 * OLE automation IDs for workbooks, cells etc.
	 */
	private static final int SHEET_ID = 0x1e5;    // DISPID_WORKSHEET
	private static final int CELL_ID  = 0x0c5;    // DISPID_RANGE
	private static final int CELL_VALUE_ID = 6;   // DISPID_VALUE

	private static final int FONT_SIZE = 104;     // DISPID_FONTSIZE

	private static final int FONT_NAME = 110;        // DISPID_FONTNAME
	private static final int COLOR_INDEX = 97;       // DISPID_COLORINDEX
	private static final int FONT = 146;             // DISPID_FONT
	private static final int BOLD = 96;

	private static final int RED = 3;
	
	/**
	 * The parent must use a GridLayout, because the frame is given GridData. Embeds a sheet,
	 * writes text into A3 and formats that cell.
	 */
	public static void createExcelPart(Composite parent) {
		// prepare the Composite to contain Excel
		OleFrame frame = new OleFrame(parent, SWT.NONE);
		frame.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));    

		// create excel subcomponent
		OleClientSite clientSite = new OleClientSite(frame, SWT.NONE, "Excel.Sheet");

		// insert an empty spreadsheet
		clientSite.doVerb(OLE.OLEIVERB_SHOW);

		// access spreadsheet
		OleAutomation workbook = new OleAutomation(clientSite);
		// Excel collections are indexed from 1, so index 1 is the first worksheet.
		Variant worksheets = workbook.getProperty(SHEET_ID, new Variant[] {new Variant(1)});

		if (worksheets != null) {
			OleAutomation worksheet = worksheets.getAutomation();

			// set text in a cell
			Variant cellRange = worksheet.getProperty(CELL_ID, new Variant[] {new Variant("A3")});                
			OleAutomation cellA3 = cellRange.getAutomation();
			cellA3.setProperty(CELL_VALUE_ID, new Variant("Hello OLE!"));

			// format cell A3's font
			setFontStyle(cellA3);

		}
	}
	
	/**
	 * Format the font in the given cell.
	 */
	private static void setFontStyle(OleAutomation cell) {
		OleAutomation font = cell.getProperty(FONT).getAutomation();

		font.setProperty(FONT_SIZE   , new Variant(32));         // 32 points
		font.setProperty(FONT_NAME  , new Variant("Arial Black"));
		font.setProperty(BOLD  , new Variant(true));      // make it bold
		// ColorIndex takes an index into the workbook palette, not an RGB value.
		font.setProperty(COLOR_INDEX, new Variant(RED));      // make it red

	} 

}
