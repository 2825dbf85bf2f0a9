/*
 * Shows a modal progress dialog driven as an Observer: update parses each comma-separated
 * notification and posts it via asyncExec to the SWT display thread, which sets the bar and label.
 * Reaching 100 percent fills the bar and closes the dialog through okPressed. The cancel button's
 * enabled state comes from a flag read when the button bar is built.
 */
package com.norrezo.found.ui.dialog;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.util.SwtUtil;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class ProgressBarU21 extends WrappedDialog implements Observer {
	
	private ProgressBar progress;
	private Label lblMessage;
	private boolean cancelEnabled = true;
	
	private String title;

	public ProgressBarU21(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	@Override
	protected void setShellStyle(int newShellStyle) {
		// The requested style is discarded, so the dialog is always application modal with only a
		// title bar.
		super.setShellStyle(SWT.APPLICATION_MODAL | SWT.TITLE);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(427, 130);
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		Button btnCancel = createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);
		// cancelEnabled is read only when buttons are built, so call setCancelEnable before the
		// dialog opens.
		btnCancel.setEnabled(cancelEnabled);
	}
	
	@Override
	protected Control createDialogArea(Composite container) {
		container.setLayout(SwtUtil.getGridLayout(1));
		progress = new ProgressBar(container, SWT.BORDER);
		progress.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		lblMessage = new Label(container, SWT.WRAP);
		lblMessage.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return container;
	}
	
	public void setCancelEnable(boolean cancelEnabled) {
		this.cancelEnabled = cancelEnabled;
	}
	
	public void update(Observable o, Object arg) {
		// A non-String arg or a non-numeric percent field throws on the notifying thread.
		final String text = (String)arg;
		final String[] parts = text.split(",");
		// A message containing a comma changes the part count and the notification is dropped;
		// "load,40,Reading" shows "Reading    40%".
		if (parts.length == 3) {		// format: tag,percent,message
			final int value = Integer.parseInt(parts[1]);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// The dialog may have closed before this runs on the display thread.
					if (null == lblMessage || lblMessage.isDisposed())
						return;
					lblMessage.setText(parts[2] + "    " + value + "%");
					// Any value of 100 or more shows a full bar and closes the dialog.
					if (value >= 100) {
						progress.setSelection(100);
						okPressed();
					} else
						progress.setSelection(value);
				}
			});
		} else if (parts.length == 2) {		// format: percent,message
			// Here the percent comes first: "100,Done" shows "Done    100%" and closes the dialog.
			final int value = Integer.parseInt(parts[0]);
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					if (null == lblMessage || lblMessage.isDisposed())
						return;
					lblMessage.setText(parts[1] + "    " + value + "%");
					if (value >= 100) {
						progress.setSelection(100);
						okPressed();
					} else
						progress.setSelection(value);
				}
			});
		} else
			return;
	}
}
