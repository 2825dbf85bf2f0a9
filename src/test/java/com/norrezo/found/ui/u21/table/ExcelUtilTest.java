package com.norrezo.found.ui.u21.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import com.norrezo.found.ui.SwtTest;

class ExcelUtilTest extends SwtTest {

	@Test
	void excelPartShowsHelloInA3WithItsFont() {
		Group group = new Group(shell, SWT.NONE);
		group.setLayout(new GridLayout());
		ExcelUtil.createExcelPart(group);

		TableItem a3 = find(group, Table.class, t -> true).getItem(2);
		assertEquals("Hello OLE!", a3.getText(1));
		FontData font = a3.getFont(1).getFontData()[0];
		assertEquals("Arial Black", font.getName());
		assertEquals(32, font.getHeight());
		assertEquals(SWT.BOLD, font.getStyle() & SWT.BOLD);
		assertEquals(display.getSystemColor(SWT.COLOR_RED), a3.getForeground(1));
	}
}
