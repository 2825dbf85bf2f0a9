/*
 * Lets the user choose which columns of a DefaultKTable stay visible. Every column except column 0
 * becomes a checkable row, checked when its current width is non-zero. A "select all" box checks
 * or unchecks every row at once. After every change, hideColumns is rebuilt from the headers of
 * the unchecked rows, and callers read it through getHideColumns once the dialog closes.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.ui.app.WrappedDialog;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.DefaultKTableModel;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class ColumnSettingDialog extends WrappedDialog {

	private DefaultKTable table;
	private TableViewer viewer;
	private Button btnSelectAll;
	private Set<String> hideColumns = new HashSet<String>();

	public ColumnSettingDialog(DefaultKTable table) {
		super(table.getShell());
		this.table = table;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("表格列显示配置");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		Composite composite = new Composite(container, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		btnSelectAll = new Button(composite, SWT.CHECK);
		btnSelectAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean isSelect = btnSelectAll.getSelection();
				// Programmatic setChecked sends no selection event, so updateState is called
				// explicitly after the loop.
				TableItem[] items = viewer.getTable().getItems();
				for(TableItem item : items)
					item.setChecked(isSelect);
				updateState();
			}
		});
		GridData gd_btnSelectAll = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnSelectAll.horizontalIndent = 5;
		btnSelectAll.setLayoutData(gd_btnSelectAll);
		btnSelectAll.setText("全选");
		
		viewer = new TableViewer(composite, SWT.BORDER | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// In a CHECK-style table, toggling a checkbox also sends a selection event, which keeps
		// hideColumns current.
		viewer.getTable().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				updateState();
			}
		});

		// Runs only after the viewer and the select-all button exist, because init uses both.
		init(composite);
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	public void init(Composite composite) {
		DefaultKTableModel tableModel = table.getTableModel();
		int checkedCount = 0;
		// Column 0 is skipped, so column i becomes item i - 1; e.g. a 5-column table lists 4
		// items.
		for (int i = 1; i < tableModel.getColumnCount(); i++) {
			viewer.add(tableModel.getColumnHeader(i));
			TableItem item = viewer.getTable().getItem(i - 1);
			item.setChecked(tableModel.getColumnWidth(i) != 0);
			if (item.getChecked())
				checkedCount ++;
		}

		// The select-all box starts checked only when all listed columns are currently visible.
		btnSelectAll.setSelection(checkedCount == tableModel.getColumnCount() - 1);
		updateState();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(400, 300);
	}

	private void updateState() {
		// Rebuilt from the check states, first by init and then after each change.
		hideColumns.clear();
		TableItem[] items = viewer.getTable().getItems();
		for (TableItem item : items) {
			if (!item.getChecked()) {
				// Headers are the keys, so columns with identical headers share one entry in the
				// set.
				hideColumns.add(item.getText());
			}
		}
	}

	public Set<String> getHideColumns() {
		return hideColumns;
	}

	public void setHideColumns(Set<String> hideColumns) {
		this.hideColumns = hideColumns;
	}

}
