/*
 * JFace Dialog subclass that only passes the parent shell to Dialog.
 */
package com.norrezo.found.ui.app;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * 本库对话框的基类。
 */
public class WrappedDialog extends Dialog {

	public WrappedDialog(Shell parentShell) {
		super(parentShell);
	}
}
