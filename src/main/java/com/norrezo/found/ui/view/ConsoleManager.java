/*
 * Keeps a single shared instance that writes text into the console view, queuing every update with
 * asyncExec on the SWT display thread. After each write it stores the string returned by
 * appendCheckInfo in textOldData, and clear resets it to empty. The view is looked up again on
 * every call. When a lookup finds that the view was absent beforehand, openView writes the stored
 * text into it before the new message is added.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.common.util.StringUtil;

import org.eclipse.swt.widgets.Display;

public class ConsoleManager {

    private ConsoleManager() {
    }

    private static ConsoleManager logger = new ConsoleManager();
    private static ConsoleView console = null;
    /**
     * Holds the last string returned by appendCheckInfo, or empty after clear; it is only read and
     * written on the display thread.
     */
    private String textOldData = "";

    public static ConsoleManager getInstance() {
        return logger;
    }

    private void openView() {
        // Existence is checked before findView, so the replay below runs only when the view was
        // absent before this lookup.
        boolean isExists = ViewManager.existsView("com.norrezo.found.ui.view.ConsoleView");
        console = (ConsoleView) ViewManager.findView("com.norrezo.found.ui.view.ConsoleView");
        if (!isExists && !StringUtil.isEmpty(textOldData) && console != null) {
            console.appendCheckInfo(textOldData);
        }
    }

    public void output(final String msg) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                openView();
                if (console != null) {
                    console.clearInfo();
                    textOldData = console.appendCheckInfo(msg);
                }
            }
        });
    }

    public void append(final String msg, final boolean showTime) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                openView();
                // Messages that StringUtil.isEmpty reports as empty are skipped, so they add no
                // blank line and do not change textOldData.
                if (console != null && !StringUtil.isEmpty(msg)) {
                    String time = showTime ? StringUtil.getChineseTime() +
                            "：" : "";
                    textOldData = console.appendCheckInfo("\n" + time + msg);
                }
            }
        });
    }

    public void append(String msg) {
        append(msg, true);
    }

    public void clear() {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                openView();
                if (console != null) {
                    console.clearInfo();
                    // Resetting the stored text means a console reopened later is not given the
                    // cleared content again.
                    textOldData = "";
                }
            }
        });
    }
}
