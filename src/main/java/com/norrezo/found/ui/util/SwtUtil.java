/*
 * Static SWT helpers: a grid layout, copying text to the system clipboard, and a drop-down tool
 * item whose icon comes from the shared IconsManager cache and whose menu is built from JFace
 * actions.
 */
package com.norrezo.found.ui.util;

import com.norrezo.found.common.util.StringUtil;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * SWT的常用操作。
 */
public class SwtUtil {

	private SwtUtil() {
	}

	public static GridLayout getGridLayout(int numColumns) {
		// false lets the columns take different widths.
		return new GridLayout(numColumns, false);
	}

	/** 把文字放到系统剪贴板，空文字不改变剪贴板 */
	public static void copyToClipBoard(String text) {
		if (StringUtil.isEmpty(text))
			return;
		// The clipboard holds a native resource, so each call opens one and disposes it right
		// after setting the text.
		Clipboard clipboard = new Clipboard(Display.getDefault());
		clipboard.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
		clipboard.dispose();
	}

	/** 在工具栏上加一个带下拉菜单的按钮，菜单项为这些动作 */
	public static void addToolItemMenus(ToolBar bar, String imageKey, Action[] actions) {
		ToolItem item = new ToolItem(bar, SWT.DROP_DOWN);
		item.setImage(IconsManager.getInstance().getImage(imageKey));
		Menu menu = new Menu(bar.getShell(), SWT.POP_UP);
		// Index -1 appends each action's item, so the menu keeps the array order.
		for (Action action : actions)
			new ActionContributionItem(action).fill(menu, -1);
		item.addListener(SWT.Selection, e -> {
			Rectangle bounds = item.getBounds();
			// Opens the menu under the button: the item's bottom-left corner, in tool bar
			// coordinates, is converted to display coordinates.
			menu.setLocation(bar.toDisplay(bounds.x, bounds.y + bounds.height));
			menu.setVisible(true);
		});
		// The menu's parent is the shell, so disposing the item alone would leave the menu alive.
		item.addListener(SWT.Dispose, e -> menu.dispose());
	}
}
