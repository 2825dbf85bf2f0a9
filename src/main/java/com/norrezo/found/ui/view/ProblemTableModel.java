/*
 * Changes the cell renderer for column 5 of the problem table only. For a data row whose problem
 * has non-empty detail info, it returns the shared text renderer with that row's background
 * colour. Every other cell uses the base model's renderer.
 */
package com.norrezo.found.ui.view;

import com.norrezo.found.ui.UIConstants;
import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTableModel;
import com.norrezo.found.ui.table.XOTable;

import de.kupzog.ktable.KTableCellRenderer;

public class ProblemTableModel extends RKTableModel {

    public ProblemTableModel(XOTable table, TableConfig config) {
        super(table, config);
    }

    @Override
    public KTableCellRenderer doGetCellRenderer(int col, int row) {
        // Row 0 is excluded, so only data rows can get the special renderer.
        if (row > 0 && col == 5) {
            Problem p = (Problem) getItem(row);
            if (p.getDetailInfo() != null && p.getDetailInfo().length() > 0) {
                // m_textRendererComm is shared by all rows, so its background is reset from the
                // row number on every call before it is returned.
                m_textRendererComm.setBackground(UIConstants.getRowColor(row));
                return m_textRendererComm;
            } else {
                return super.doGetCellRenderer(col, row);
            }
        } else {
            return super.doGetCellRenderer(col, row);
        }
    }
}
