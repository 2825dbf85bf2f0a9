/*
 * Static helpers that forward error and information prompts to JFace's MessageDialog, which opens
 * a modal box and returns when it is closed.
 */
package com.norrezo.found.ui.dialog;

import org.eclipse.swt.widgets.Shell;

/**
 * 提示框，交给JFace的MessageDialog显示。
 */
public class MessageDialog {

	private MessageDialog() {
	}

	public static void openError(Shell parent, String title, String message) {
		// Fully qualified because this class has the same simple name as the JFace class.
		org.eclipse.jface.dialogs.MessageDialog.openError(parent, title, message);
	}

	public static void openInformation(Shell parent, String title, String message) {
		org.eclipse.jface.dialogs.MessageDialog.openInformation(parent, title, message);
	}
}
