package com.norrezo.found.ui.view;

import java.lang.reflect.Proxy;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;

/** Plays the workbench's part for a view: a view site whose action bars hold the given tool bar. */
public class ViewHost {

	public static IViewSite site(Shell shell, IToolBarManager toolBar) {
		IActionBars bars = (IActionBars) Proxy.newProxyInstance(ViewHost.class.getClassLoader(),
				new Class<?>[] { IActionBars.class },
				(proxy, method, args) -> "getToolBarManager".equals(method.getName()) ? toolBar : null);
		return (IViewSite) Proxy.newProxyInstance(ViewHost.class.getClassLoader(), new Class<?>[] { IViewSite.class },
				(proxy, method, args) -> "getActionBars".equals(method.getName()) ? bars
						: "getShell".equals(method.getName()) ? shell : null);
	}
}
