package com.norrezo.found.ui.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Read-only message view (id "com.norrezo.sct.common.commsgview"). ComMsgManager writes to it.
 */
public class ComMsgView extends ViewPart {

    private Text text;

    public void createPartControl(Composite parent) {
        text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
    }

    public void setFocus() {
        text.setFocus();
    }

    /**
     * Appends msg at the end and returns the whole text the view now holds.
     */
    public String appendCheckInfo(String msg) {
        text.append(msg);
        return text.getText();
    }

    public void clearInfo() {
        text.setText("");
    }
}
