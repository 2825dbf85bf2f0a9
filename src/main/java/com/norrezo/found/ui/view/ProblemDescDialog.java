/*
 * Shows a description string in a read-only, scrolling, wrapping text area, with one button that
 * saves that string to a .txt file the user picks. When the button is pressed, okPressed asks for
 * a path, adds the extension if needed, and opens the file in append mode. It then writes the
 * bytes and closes the stream. If the user cancels the chooser, or the file cannot be opened or
 * written, the dialog stays open. getFileName returns the last chosen path.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.dialog.MessageDialog;
import com.norrezo.found.ui.util.DialogHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProblemDescDialog extends WrappedDialog {

    private Text txtFile;

    private String title;
    private String fileName;
    private String desc;

    private List<String> selectedIeds;

    public static final int FILE = 0;
    public static final int DIRECTORY = 1;

    public ProblemDescDialog(Shell parentShell, String title, String desc) {
        super(parentShell);
        this.title = title;
        this.desc = desc;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite container = (Composite) super.createDialogArea(parent);
        container.setLayout(new GridLayout(1, false));

        txtFile = new Text(container, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY
                | SWT.V_SCROLL | SWT.WRAP);
        GridData gd_txtFile = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        // The small width hint stops the wrapped text from asking for the width of its longest
        // line; the real width comes from the grab flags and the 700-pixel initial size.
        gd_txtFile.widthHint = 10;
        gd_txtFile.heightHint = 60;
        txtFile.setLayoutData(gd_txtFile);
        txtFile.setText(desc);

        return container;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // Registered under the OK id as the default button, so clicking it or pressing Enter runs
        // okPressed; no Cancel button is added to the bar.
        createButton(parent, OK, "保存到文本", true);
    }

    protected void okPressed() {
        OutputStream out = null;
        Shell shell = Display.getDefault().getActiveShell();
        // selectFile returns null when the user cancels, and the early return below then leaves
        // the dialog open.
        fileName = DialogHelper.selectFile(shell, SWT.SAVE, new String[]{"*.txt"});
        if (fileName != null) {
            // The check is case-sensitive: "report" becomes "report.txt", while "a.TXT" becomes
            // "a.TXT.txt".
            if (!fileName.endsWith(".txt")) {
                fileName += ".txt";
            }
        } else {
            return;
        }

        File f = new File(fileName);
        try {
            // Append mode means saving twice to the same file adds the text a second time instead
            // of replacing it.
            out = new FileOutputStream(f, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The dialog stays open, so the user can choose another file.
            MessageDialog.openError(getShell(), "错误", "保存失败: " + fileName);
            return;
        }

        // getBytes() with no argument encodes using the platform default charset.
        byte[] data = desc.getBytes();
        boolean written = true;
        // Bytes are written one at a time. A failed write only clears the flag, so the loop still
        // tries every remaining byte before the stream is closed.
        for (byte temp : data) {
            try {
                out.write(temp);
            } catch (IOException e) {
                e.printStackTrace();
                written = false;
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The dialog closes only when every write succeeded.
        if (!written) {
            MessageDialog.openError(getShell(), "错误", "保存失败: " + fileName);
            return;
        }
        // Only reached after a fully successful write; the parent method closes the dialog with
        // the OK return code.
        super.okPressed();
    }

    @Override
    protected Point getInitialSize() {
        return new Point(700, 400);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(title);
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getSelectedIeds() {
        return selectedIeds;
    }

}
