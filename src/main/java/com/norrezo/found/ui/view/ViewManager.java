package com.norrezo.found.ui.view;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Finds views on the active page of the running workbench.
 */
public class ViewManager {

    private ViewManager() {
    }

    /**
     * The view with this id, opened when absent. null when no workbench runs or the view cannot
     * be opened.
     */
    public static IViewPart findView(String id) {
        IWorkbenchPage page = getActivePage();
        if (page == null)
            return null;
        IViewPart view = page.findView(id);
        if (view == null) {
            try {
                view = page.showView(id);
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    public static boolean existsView(String id) {
        IWorkbenchPage page = getActivePage();
        return page != null && page.findView(id) != null;
    }

    private static IWorkbenchPage getActivePage() {
        if (!PlatformUI.isWorkbenchRunning())
            return null;
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        return window == null ? null : window.getActivePage();
    }
}
