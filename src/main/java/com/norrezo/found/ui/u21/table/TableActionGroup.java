/*
 * Builds the right-click context menu for a CTable and rebuilds its entries each time it opens,
 * based on the cell under the pointer that the model reports through getHoverX and getHoverY. The
 * header row lists column-display actions, the fixed first column lists row actions in row-select
 * mode, and any other cell lists the settings action followed by the table's own enabled actions.
 */
package com.norrezo.found.ui.u21.table;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.actions.ActionGroup;

/**
 * Represents a contextmenu to a {@link CTable}.  
 */
public class TableActionGroup extends ActionGroup
{
	private CTable table;

	/**
	 * The constructor.
	 */
	public TableActionGroup(CTable table)
	{
		this.table = table;
	}

	/**
	 * Implements the right-click contextmenu.
	 * 
	 * @param mgr the menu manager
	 */
	public void fillContextMenu(IMenuManager mgr)
	{
		MenuManager menuManager = (MenuManager) mgr;
		Menu menu = menuManager.createContextMenu(table);
		table.setMenu(menu);
		// Because all entries are removed whenever the menu is shown, menuAboutToShow must add
		// every entry again on each opening.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener()
		{
			public void menuAboutToShow(IMenuManager manager)
			{
				CTableModel model = (CTableModel) table.getModel();
				int columnCount = model.getColumnCount();
				int y = model.getHoverY(); // 获取的是鼠标右击当前所在的行数
				int x = model.getHoverX(); // 获取的是鼠标右击当前所在的列数
				// The header row case covers columns 1 and above; column 0 of the header row falls
				// to the else branch, as do all body cells.
				if(y == 0 && x > 0) { // 鼠标事件在表格的头部
					for(int i = 1; i < columnCount; i++)
						manager.add(new ShowColumnAction(table, i, model.getColumnHeader(i)));
				} else if(x == 0 && y > 0) { // 鼠标事件在表格的固定列上
					// When the table is not in row-select mode, a right click on the fixed column
					// produces an empty menu.
					if(table.isRowSelectMode()) { // 鼠标事件在表格的某一行
						manager.add(new RowCopyAction(table));
						manager.add(new RowPasteAction(table));
						manager.add(new Separator());
						manager.add(new RowInsertAction(table));
						manager.add(new RowDeleteAction(table));
						manager.add(new RowClearAction(table));
					}
				} else { // 鼠标事件在正常单元格
					manager.add(new SettingAction(table));
					List<Action> menuActions = table.getMenuActions();
					// With no extra actions, the menu holds only the settings entry and no
					// separator; each extra action is added only if canAddMenu accepts it, with
					// its enabled state refreshed first.
					if(menuActions.isEmpty()) return;
					manager.add(new Separator());
					for(Action action : menuActions) {
						if(table.canAddMenu(action)) {
							action.setEnabled(table.isActionEnabled(action));
							manager.add(action);
						}
					}
				}
			}
		});
	}
}
