/*
 * Keeps a single shared instance that writes text into the message view registered under a fixed
 * id, doing each update on the SWT display thread. output and clear use syncExec, so the caller
 * waits until the view has changed; append uses asyncExec and returns at once. The view is looked
 * up on first use and kept in a static field once found. While the lookup returns null, every call
 * does nothing.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.common.util.StringUtil;

import org.eclipse.swt.widgets.Display;

public class ComMsgManager {

    private ComMsgManager() {
    }

    private static ComMsgManager logger = new ComMsgManager();
    private static ComMsgView log = null;

    public static ComMsgManager getInstance() {
        return logger;
    }

    /**
     * The lookup is retried only while nothing is cached, so once a view is found later calls
     * reuse that reference.
     */
    private void openView() {
        if (log == null)
            log = (ComMsgView) ViewManager.findView("com.norrezo.sct.common.commsgview");
    }

    /**
     * Empties the view and then writes msg with no newline or time prefix, so the view ends up
     * holding only this message.
     */
    public void output(final String msg) {
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                openView();
                if (log != null) {
                    log.clearInfo();
                    log.appendCheckInfo(msg);
                }
            }
        });
    }

    /**
     * With showTime true, "done" is written as "\n" + the time from StringUtil.getChineseTime() +
     * "：" + "done"; with false it is just "\ndone".
     */
    public void append(final String msg, final boolean showTime) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                openView();
                if (log != null) {
                    String time = showTime ? StringUtil.getChineseTime() +
                            "：" : "";
                    log.appendCheckInfo("\n" + time + msg);
                }
            }
        });
    }

    public void append(String msg) {
        append(msg, true);
    }

    public void clear() {
        Display.getDefault().syncExec(new Runnable() {
            public void run() {
                openView();
                if (log != null) {
                    log.clearInfo();
                }
            }
        });
    }
}
