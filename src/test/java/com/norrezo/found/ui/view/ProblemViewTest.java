/*
 * Tests ProblemView by sending events through the shared EventManager and checking its table, tool
 * bar and menus. Each test opens a fresh view in the shell with its own tool bar, finds the view's
 * DefaultKTable and registers a listener that records the data of every "select problem" event.
 * Afterwards the listener is removed and the view disposed. Row counts include the header row.
 */
package com.norrezo.found.ui.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.u21.table.TableTestBase;

import de.kupzog.ktable.KTableModel;

class ProblemViewTest extends TableTestBase {

	private ProblemView view;
	private ToolBar toolBar;
	private DefaultKTable table;
	private KTableModel model;
	/**
	 * Data of each "select problem" event, in order.
	 */
	private List<Object> selected = new ArrayList<Object>();
	private IEventHandler listener = c -> {
		if ("select problem".equals(c.getEventName()))
			selected.add(c.getData());
	};

	@BeforeEach
	void openView() throws Exception {
		// The manager is updated after createPartControl so the view's actions appear as tool
		// items. The tests use item 0 to clear, item 1 to export and item 2 for the filter
		// drop-down.
		toolBar = new ToolBar(shell, SWT.FLAT);
		toolBar.setBounds(0, 0, 300, 30);
		ToolBarManager manager = new ToolBarManager(toolBar);
		view = new ProblemView();
		view.init(ViewHost.site(shell, manager));
		Composite parent = new Composite(shell, SWT.NONE);
		parent.setBounds(0, 40, 880, 500);
		parent.setLayout(new FillLayout());
		view.createPartControl(parent);
		manager.update(true);
		parent.layout(true, true);
		table = find(parent, DefaultKTable.class, t -> true);
		model = table.getModel();
		EventManager.getDefault().registEventHandler(listener);
	}

	@AfterEach
	void closeView() {
		// EventManager.getDefault is shared, so a listener left registered would record events
		// from later tests.
		EventManager.getDefault().removeEventHandler(listener);
		view.dispose();
	}

	private static void send(String event, Object data) {
		EventManager.getDefault().notify(event, data);
	}

	/** Picks an entry of the filter drop-down on the view's tool bar. */
	private void filter(String entry) {
		// A display filter catches the menu that opens when item 2 is pressed. The filter is
		// removed before the entry is chosen, and the menu is hidden afterwards.
		List<Menu> shown = new ArrayList<Menu>();
		Listener filter = e -> shown.add((Menu) e.widget);
		display.addFilter(SWT.Show, filter);
		select(toolBar.getItem(2));
		waitUntil(() -> !shown.isEmpty());
		display.removeFilter(SWT.Show, filter);
		select(item(shown.get(0), entry));
		shown.get(0).setVisible(false);
	}

	@Test
	void listsProblemsFromEventsAndActsOnThem(@TempDir Path dir) throws Exception {
		Problem error = new Problem(LEVEL.ERROR, "模块A", "行 1", "参数缺失");
		error.getDetailInfo().append("缺少参数 x");
		Problem warning = new Problem(LEVEL.WARNING, "模块B", "行 2", "未使用");
		// A list and a single Problem are both accepted as event data. The three problems get ids
		// 1 to 3 in column 0 and a time on arrival.
		send("append problems", List.of(error, warning));
		send("append problems", new Problem(LEVEL.OK, "模块C", "", "完成"));
		assertEquals(4, model.getRowCount());
		assertEquals(List.of(1, 2, 3), List.of(model.getContentAt(0, 1), model.getContentAt(0, 2), model.getContentAt(0, 3)));
		assertNotNull(error.getTime());
		assertEquals(LEVEL.ERROR.getImage(), model.getContentAt(1, 1));
		// The description column uses different renderers for the error row and the warning row.
		assertNotSame(model.getCellRenderer(5, 2), model.getCellRenderer(5, 1));

		// Clicking row 1 sends one event carrying a list with the clicked problem. Copy puts that
		// problem's text plus a newline on the clipboard.
		click(table, 1, 2, 1, 0);
		assertEquals(List.of(List.of(error)), selected);
		select(item(contextMenu(table, 2, 1), "复制"));
		Clipboard clipboard = new Clipboard(display);
		assertEquals(error + "\n", clipboard.getContents(TextTransfer.getInstance()));
		clipboard.dispose();

		List<String> details = new ArrayList<String>();
		whenShellOpens("问题详细列表", s -> {
			details.add(find(s, Text.class, t -> true).getText());
			s.close();
		});
		// Double-clicking the description cell opens the detail dialog showing the problem's
		// detail text.
		Rectangle desc = table.getCellRectIgnoreSpan(5, 1);
		mouse(table, SWT.MouseDoubleClick, 1, desc.x + 5, desc.y + 5, 0);
		assertEquals(List.of("缺少参数 x"), details);

		// The error filter leaves only the header and the error row, a click does not change that,
		// and "全部" brings all three rows back.
		filter("错误");
		assertEquals(2, model.getRowCount());
		click(table, 1, 2, 1, 0);
		assertEquals(2, model.getRowCount());
		filter("全部");
		assertEquals(4, model.getRowCount());

		// Export adds ".csv" to the chosen name and writes a header line, then one line per
		// problem: id, level, time, source, location and description.
		answerFileChooser(dir.resolve("report").toString());
		select(toolBar.getItem(1));
		List<String> lines = Files.readAllLines(dir.resolve("report.csv"));
		assertEquals("序号,级别,时间,来源,位置,描述", lines.get(0));
		assertEquals("1,错误," + error.getTime() + ",模块A,行 1,参数缺失", lines.get(1));

		// Clear leaves only the header, and copying from the header row must not fail.
		select(toolBar.getItem(0));
		assertEquals(1, model.getRowCount());
		select(item(contextMenu(table, 2, 0), "复制"));
	}

	@Test
	void idsRiseAfterTheCapAndRestartAfterAClear() {
		List<Problem> many = new ArrayList<Problem>();
		// 30001 warnings plus one error exceed the cap, so 30001 rows stay. The oldest, "p0", is
		// dropped, leaving "p1" in row 1, yet ids still count up to 30002.
		for (int i = 0; i < 30001; i++)
			many.add(new Problem(LEVEL.WARNING, "", "", "p" + i));
		send("append problems", many);
		Problem last = new Problem(LEVEL.ERROR, "", "", "last");
		send("append problems", last);
		assertEquals(30002, model.getRowCount());
		assertEquals("p1", model.getContentAt(5, 1));
		assertEquals(30002, last.getId());

		filter("错误");
		assertEquals(2, model.getRowCount());
		// Appending while filtered shows the whole list again, still capped.
		send("append problems", new Problem(LEVEL.WARNING, "", "", "new"));
		assertEquals(30002, model.getRowCount());

		// Clear empties the list and restarts ids at 1.
		send("clear problems", null);
		assertEquals(1, model.getRowCount());
		Problem first = new Problem(LEVEL.OK, "", "", "first");
		send("append problems", first);
		assertEquals(1, first.getId());
	}
}
