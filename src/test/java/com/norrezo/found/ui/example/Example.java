/*
 * main builds every widget on one shell laid out as a two-column grid, feeds a few problems to the
 * view, opens the shell and runs the SWT event loop until the shell is closed, disposing the
 * display last. Task is a plain bean whose getters and setters the BtnRxTable reads and writes
 * under the Field names. The ProblemView gets its site from ViewHost, so it runs in this bare
 * shell with its own tool bar above it.
 */
package com.norrezo.found.ui.example;

import java.io.File;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.ui.model.Field;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.u21.table.BtnRxTable;
import com.norrezo.found.ui.u21.table.BtnTable;
import com.norrezo.found.ui.u21.table.RowModel;
import com.norrezo.found.ui.view.LEVEL;
import com.norrezo.found.ui.view.Problem;
import com.norrezo.found.ui.view.ProblemView;
import com.norrezo.found.ui.view.ViewHost;

/**
 * Opens one window, as a host program would: a BtnTable with CSV import/export, a BtnRxTable of
 * tasks and the ProblemView fed with a few problems.
 */
public class Example {

	/** A row of the BtnRxTable. */
	public static class Task {
		/**
		 * Starts empty rather than null, so a new row shows a blank name.
		 */
		private String name = "";
		private int hours;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getHours() {
			return hours;
		}

		public void setHours(int hours) {
			this.hours = hours;
		}
	}

	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("com.norrezo.found.ui");
		// Two equal columns: the two tables side by side, with the problem area below spanning
		// both.
		shell.setLayout(new GridLayout(2, true));

		RowModel model = new RowModel(RowModel.row("alpha", "1", true), RowModel.row("beta", "2", false),
				RowModel.row("gamma", "3", true));
		BtnTable btnTable = new BtnTable(shell, model, true, true) {
			public Class<?> newObject() {
				return RowModel.Row.class;
			}
		};
		btnTable.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Export and import use example.csv in the system temp directory.
		btnTable.setExcelFilePath(new File(System.getProperty("java.io.tmpdir"), "example.csv").getPath());

		Composite tasks = new Composite(shell, SWT.NONE);
		tasks.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The Field names match Task's name and hours properties, which the table reads and sets.
		new BtnRxTable(tasks, BtnRxTable.BTS_BASE | BtnRxTable.BT_EXPORT, new TableConfig(Task.class,
				List.<IField>of(new Field("name", "任务", 150, true), new Field("hours", "工时", 80, true))));

		Composite problems = new Composite(shell, SWT.BORDER);
		// Spans both grid columns with a 200 pixel height hint.
		GridData problemsData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		problemsData.heightHint = 200;
		problems.setLayoutData(problemsData);
		problems.setLayout(new GridLayout());
		ToolBarManager toolBar = new ToolBarManager(SWT.FLAT);
		toolBar.createControl(problems);
		Composite viewArea = new Composite(problems, SWT.NONE);
		viewArea.setLayoutData(new GridData(GridData.FILL_BOTH));
		viewArea.setLayout(new FillLayout());
		ProblemView view = new ProblemView();
		// init must come before createPartControl, as in the Eclipse part life cycle; the site is
		// built from this shell and tool bar.
		view.init(ViewHost.site(shell, toolBar));
		view.createPartControl(viewArea);
		// Forces the tool bar to rebuild, so items the view contributed during init appear.
		toolBar.update(true);

		Problem error = new Problem(LEVEL.ERROR, "编译", "main.c:12", "缺少分号(双击查看详细)");
		error.getDetailInfo().append("main.c 第12行: 语句末尾缺少分号");
		// The view receives problems through this EventManager event, so it is created before the
		// notify.
		EventManager.getDefault().notify("append problems", List.of(error,
				new Problem(LEVEL.WARNING, "编译", "main.c:30", "变量 x 未使用"),
				new Problem(LEVEL.OK, "链接", "app", "链接完成")));

		shell.setSize(1250, 950);
		shell.open();
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}
}
