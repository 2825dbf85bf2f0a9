package com.norrezo.found.ui.util;

import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 文件选择等对话框。
 */
public class DialogHelper {

	private DialogHelper() {
	}

	/**
	 * @param style SWT.SAVE 或 SWT.OPEN
	 * @param extensions 过滤的扩展名，如 "*.txt"
	 * @return 选中的文件路径，取消时为null
	 */
	public static String selectFile(Shell shell, int style, String[] extensions) {
		FileDialog dialog = new FileDialog(shell, style);
		dialog.setFilterExtensions(extensions);
		return dialog.open();
	}
}
