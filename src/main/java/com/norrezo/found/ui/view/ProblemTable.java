/*
 * Shows Problem rows in a KTable built from a TableConfig, with rendering handled by
 * ProblemTableModel. A Copy context action puts the toString of each selected problem on the
 * clipboard, one per line. Double-clicking a cell in the "desc" column opens ProblemDescDialog
 * when the selected problem has non-empty detail info. For export, the "icon" column is replaced
 * by a field named "level.desc", and every other column is passed through unchanged.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.common.util.ObjectUtil;
import com.norrezo.found.ui.action.MenuAction;
import com.norrezo.found.ui.model.IField;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.DefaultKTable;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.util.SwtUtil;

import de.kupzog.ktable.KTableCellDoubleClickListener;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ProblemTable extends RKTable {

    public ProblemTable(Composite parent, TableConfig config) {
        super(parent, config);
    }

    @Override
    protected void initUI() {
        // The model must be created before the DefaultKTable, which is built from it.
        tablemodel = new ProblemTableModel(this, config);
        table = new DefaultKTable(parent, tablemodel);
    }

    @Override
    protected void initOthers() {
        super.initOthers();
        actions.add(new CopyAction("复制"));
        getField("desc");

        table.addCellDoubleClickListener(new KTableCellDoubleClickListener() {
            public void fixedCellDoubleClicked(int col, int row, int statemask) {
            }

            public void cellDoubleClicked(int col, int row, int statemask) {
                // getField(col) maps the clicked column index to its field, so double-clicks on
                // any other column are ignored.
                if (!"desc".equals(getField(col).getName())) return;
                // The problem comes from the current selection, not from the row argument of the
                // double-click.
                Problem p = (Problem) getSelection();
                if (p.getDetailInfo() != null && p.getDetailInfo().length() > 0) {
                    // A fresh Shell is created to parent the dialog and is disposed as soon as
                    // open returns.
                    Shell shell = new Shell();
                    ProblemDescDialog d = new ProblemDescDialog(
                            shell, "问题详细列表", p.getDetailInfo().toString());
                    d.open();
                    shell.dispose();
                }
            }
        });
    }

    protected IField[] getExportFields() {
        IField[] fields = getFields();
        IField[] expFields = new IField[fields.length];
        for (int i = 0; i < fields.length; i++) {
            if ("icon".equals(fields[i].getName())) {
                // The rename is applied to the object returned by ObjectUtil.duplicate, not to
                // fields[i], and the result keeps the same index in the array.
                IField f = (IField) ObjectUtil.duplicate(fields[i]);
                f.setName("level.desc");
                expFields[i] = f;
            } else {
                expFields[i] = fields[i];
            }
        }
        return expFields;
    }

    class CopyAction extends MenuAction {
        public CopyAction(String text) {
            super(text);
        }

        @Override
        public void run() {
            List<Object> items = getSelections();
            StringBuilder sb = new StringBuilder();
            for (Object item : items) {
                // Every selected item is cast to Problem, and each is followed by "\n", so the
                // clipboard text ends with a newline.
                Problem p = (Problem) item; sb.append(p.toString()).append("\n");
            }
            SwtUtil.copyToClipBoard(sb.toString());
        }
    }
}
