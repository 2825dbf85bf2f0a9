/*
 * Eclipse view that lists problems in a ProblemTable, backed by one in-memory list. It registers
 * itself with EventManager after its controls and toolbar exist, and removes itself on dispose.
 * execute adds one problem or a list of problems on the append event, or empties the list on the
 * clear event, and then shows the full list again. The toolbar offers clear, Excel export, and a
 * drop-down that filters by level. Selecting a cell broadcasts the selected rows as the select
 * event.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.common.event.Context;
import com.norrezo.found.common.event.EventManager;
import com.norrezo.found.common.event.IEventHandler;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.model.TableManager;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.table.TableBuilder;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.SwtUtil;

import de.kupzog.ktable.KTableCellSelectionAdapter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.part.ViewPart;

public class ProblemView extends ViewPart implements IEventHandler {

    /**
     * The view id is this class's fully qualified name.
     */
    public static final String ID = ProblemView.class.getName();

    /**
     * execute compares incoming event names to these strings with equals; they are instance
     * fields, not static constants.
     */
    String APPEND_PROBLEM = "append problems";
    String CLEAR_PROBLEM = "clear problems";
    String SELECT_PROBLEM = "select problem";

    String TABLE_PROBLEM = "com/norrezo/found/ui/view/tb_problem.xml"; //$NON-NLS-1$

    private RKTable pbTable;
    private List<Problem> problems;

    public void createPartControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);

        container.setLayout(new FillLayout());
        TableManager tm = new TableManager(getClass());
        TableConfig tableCfg = tm
                .getTableConfig(TABLE_PROBLEM); //$NON-NLS-1$
        pbTable = TableBuilder.createKTable(ProblemTable.class,
                container, tableCfg);
        // This list is the one every append, clear and unfiltered refresh uses; it is passed to
        // the table directly.
        problems = new ArrayList<Problem>();
        pbTable.setInput(problems);
        pbTable.getTable().addCellSelectionListener(
                new KTableCellSelectionAdapter() {
                    public void cellSelected(int col, int row, int statemask) {
                        // Fires on every cell selection and sends the table's current selections,
                        // not the clicked cell.
                        EventManager.getDefault().notify(SELECT_PROBLEM,
                                pbTable.getSelections());
                    }
                });

        createActions();
        initializeToolBar();
        initializeMenu();

        // register event handler
        EventManager.getDefault().registEventHandler(this);
    }

    @Override
    public void dispose() {
        // remove event handler
        EventManager.getDefault().removeEventHandler(this);
        super.dispose();
    }

    private void createActions() {
    }

    private void initializeToolBar() {
        IToolBarManager toolbarManager = getViewSite().getActionBars()
                .getToolBarManager();
        toolbarManager.add(new ClearAction());
        toolbarManager.add(new ExportAction());
        toolbarManager.add(new FilterActionGroup());
    }

    private void initializeMenu() {
    }

    public void setFocus() {
    }

    /**
     * Events other than append and clear return early without touching the table.
     */
    public void execute(Context context) {
        String event = context.getEventName();
        if (APPEND_PROBLEM.equals(event)) {
            Object data = context.getData();
            // For a List, every element must be a Problem or the loop throws ClassCastException.
            // Data of any other type adds nothing but still leads to a refresh below.
            if (data instanceof List) {
                List<Problem> list = (List<Problem>) data;
                for (Problem p : list) append(p);
            } else if (data instanceof Problem) {
                Problem p = (Problem) data;
                append(p);
            }
        } else if (CLEAR_PROBLEM.equals(event)) {
            problems.clear();
        } else {
            return;
        }
        // Runs only for these two events. It resets the input to the full list, which drops any
        // active level filter.
        doRefresh();
    }

    private void doRefresh() {
        pbTable.setInput(problems);
    }

    private void append(Problem p) {
        // The oldest entry is removed only when the size is already above 30000. Sizes therefore
        // go 30000 → 30001 on the next add, and then stay at 30001 (remove to 30000, add to
        // 30001).
        if (problems.size() > 30000) {
            problems.remove(0);
        }
        problems.add(p);
        // Any time already set on the problem is overwritten with the moment it was appended.
        p.setTime(new Timestamp(System.currentTimeMillis()));
        int size = problems.size();
        // The id is the previous last id plus one, so dropping the oldest entry does not renumber:
        // ids 1–3 followed by an append give 4. After a clear, numbering restarts at 1.
        if (size > 1) {
            // 设置下当前行的ID
            p.setId(problems.get(size - 2).getId() + 1);
        } else {
            // 第一行的情况下ID为1
            p.setId(1);
        }
    }

    /**
     * Levels are compared by identity. A filtered view is a new list built once, so problems
     * appended later show up only after execute resets the input to the full list.
     */
    private void doFilter(LEVEL level) {
        if (level != null) {
            List<Problem> list = new ArrayList<Problem>();
            for (Problem p : problems) {
                if (p.getLevel() == level) {
                    list.add(p);
                }
            }
            pbTable.setInput(list);
        } else {
            pbTable.setInput(problems);
        }
    }

    /**
     * Empties the shared list and refreshes, the same as the clear event.
     */
    class ClearAction extends Action {
        public ClearAction() {
            setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.CLEAR_CO));
            setText("清空");
        }

        @Override
        public void run() {
            problems.clear();
            doRefresh();
        }
    }

    class ExportAction extends Action {
        public ExportAction() {
            setImageDescriptor(ImgDescManager.getImageDesc(ImageConstants.EDIT_EXPORT));
            setText("导出Excel");
        }

        @Override
        public void run() {
            pbTable.exportExcel("问题报告");
        }
    }

    class FilterAction extends Action {

        private LEVEL level;

        /**
         * A null level stands for "show all" and gets a text label but no icon.
         */
        public FilterAction(LEVEL level) {
            this.level = level;

            if (level == null) {
                setText("全部");
            } else {
                setImageDescriptor(ImgDescManager.getImageDesc(level.getIcon()));
                setText(level.getDesc());
            }
        }

        @Override
        public void run() {
            doFilter(level);
        }

    }

    class FilterActionGroup extends ContributionItem {
        public FilterActionGroup() {
        }

        /**
         * A new set of actions is built each time the toolbar fills this item, in the order error,
         * warning, all; OK has no filter entry.
         */
        public void fill(ToolBar parent, int index) {
            Action[] actions = new Action[]{
                    new FilterAction(LEVEL.ERROR), new FilterAction(LEVEL.WARNING),
                    new FilterAction(null)
            };
            SwtUtil.addToolItemMenus(parent, ImageConstants.FILTER, actions);
        }
    }
}
