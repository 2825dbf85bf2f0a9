package com.norrezo.found.ui.util;

import org.eclipse.swt.layout.GridLayout;

/**
 * SWT的常用操作。
 */
public class SwtUtil {

	private SwtUtil() {
	}

	public static GridLayout getGridLayout(int numColumns) {
		return new GridLayout(numColumns, false);
	}
}
