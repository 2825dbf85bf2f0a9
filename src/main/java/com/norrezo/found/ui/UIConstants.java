/*
 * SWT colours for panels and for table rows that alternate white and light blue.
 */
package com.norrezo.found.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * 界面常用颜色。
 */
public class UIConstants {

	public static final Color WHITE = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
	public static final Color PANEL_BACK = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
	/** 表格奇数行的底色 */
	private static final Color ROW_BACK = new Color(235, 242, 250);

	private UIConstants() {
	}

	/** 表格行的底色，奇偶行交替 */
	public static Color getRowColor(int row) {
		// Example: row 2 gets WHITE and row 3 ROW_BACK; a negative odd row gives remainder -1 and
		// also gets ROW_BACK.
		return row % 2 == 0 ? WHITE : ROW_BACK;
	}
}
