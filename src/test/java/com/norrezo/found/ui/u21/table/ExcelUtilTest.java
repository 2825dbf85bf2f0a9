/*
 * Opens the Excel view of a BtnTable and checks the sheet it shows, found as the first SWT Table
 * under the BtnTable. The sheet must be visible in a parent with a real size. Its third row must
 * hold "Hello OLE!" in column 1, set in 32-point bold Arial Black and coloured red.
 */
package com.norrezo.found.ui.u21.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

class ExcelUtilTest extends TableTestBase {

	@Test
	void editExcelShowsHelloInA3WithItsFont() {
		BtnTable table = btnTable(new RowModel(), false, true);
		table.editExcel(null);
		Table sheet = find(table, Table.class, t -> true);
		assertTrue(sheet.isVisible());
		assertTrue(sheet.getParent().getSize().x > 0 && sheet.getParent().getSize().y > 0);
		TableItem a3 = sheet.getItem(2);
		assertEquals("Hello OLE!", a3.getText(1));
		FontData font = a3.getFont(1).getFontData()[0];
		assertEquals("Arial Black", font.getName());
		assertEquals(32, font.getHeight());
		assertEquals(SWT.BOLD, font.getStyle() & SWT.BOLD);
		assertEquals(display.getSystemColor(SWT.COLOR_RED), a3.getForeground(1));
	}
}
