/*
 * Builds a panel with a row of buttons above an RKTable, picking the buttons from the bits set in
 * a style mask. The constructor gives the parent a one-column grid, then creates the buttons and
 * then the table, so the button row sits above the table. Each button's listener reads the rtable
 * field only when clicked, which is after the constructor has assigned it.
 */
package com.norrezo.found.ui.u21.table;

import com.norrezo.found.ui.model.TableConfig;
import com.norrezo.found.ui.table.RKTable;
import com.norrezo.found.ui.table.action.ClearAction;
import com.norrezo.found.ui.table.action.CopyAction;
import com.norrezo.found.ui.table.action.DeleteAction;
import com.norrezo.found.ui.table.action.InsertAction;
import com.norrezo.found.ui.table.action.PasteAction;
import com.norrezo.found.ui.util.ImageConstants;
import com.norrezo.found.ui.util.ImgDescManager;
import com.norrezo.found.ui.util.Separator;
import com.norrezo.found.ui.util.SwtUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class BtnRxTable {

	public static final int BT_ADD = 0x0001;
	public static final int BT_INSERT = 0x0002;
	public static final int BT_DEL = 0x0004;
	public static final int BT_UP = 0x0008;
	public static final int BT_DOWN = 0x0010;
	public static final int BT_FIND = 0x0020;
	public static final int BT_COLSET = 0x0040;
	public static final int BT_IMPORT = 0x0080;
	public static final int BT_EXPORT = 0x0100;
	
	/**
	 * Default mask of six flags, leaving out find, column settings and export.
	 */
	public static final int BTS_BASE = BT_ADD | BT_INSERT | BT_DEL | BT_UP | BT_DOWN | BT_IMPORT;
	/**
	 * Maps each single-bit flag to its label (index 0) and image key (index 1).
	 */
	public static final Map<Integer, String[]> BTS_MAP = new HashMap<Integer, String[]>();
	
	static {
		BTS_MAP.put(BT_ADD, new String[] { "增加", ImageConstants.TABLE_ADD });
		BTS_MAP.put(BT_INSERT, new String[] { "插入", ImageConstants.TABLE_INSERT });
		BTS_MAP.put(BT_DEL, new String[] { "删除", ImageConstants.TABLE_DELETE });
		BTS_MAP.put(BT_UP, new String[] { "上移", ImageConstants.TABLE_UP });
		BTS_MAP.put(BT_DOWN, new String[] { "下移", ImageConstants.TABLE_DOWN });
		BTS_MAP.put(BT_FIND, new String[] { "查找", ImageConstants.TABLE_SEARCH });
		BTS_MAP.put(BT_COLSET, new String[] { "设置", ImageConstants.TABLE_SETTING });
		BTS_MAP.put(BT_IMPORT, new String[] { "导入", ImageConstants.TABLE_IMPORT_EXCEL });
		BTS_MAP.put(BT_EXPORT, new String[] { "导出", ImageConstants.TABLE_EXPORT_EXCEL });
	}
	
	protected int style;
	protected Composite parent;
	protected List<Button> btnList = new ArrayList<Button>();
	protected RKTable rtable;
	protected TableConfig config;
	
	public BtnRxTable(Composite parent, int style, TableConfig config) {
		this.parent = parent;
		this.style = style;
		this.config = config;
		parent.setLayout(SwtUtil.getGridLayout(1));
		createButtons();
		createTable();
	}

	protected void createButtons() {
		Composite cmpBtns = new Composite(parent, SWT.NONE);
		cmpBtns.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		List<Integer> bts = new ArrayList<Integer>();
		bts.addAll(BTS_MAP.keySet());
		// HashMap iteration order is unspecified, so sorting fixes buttons in ascending flag
		// order; style BT_DEL | BT_ADD shows add (1) before delete (4).
		Collections.sort(bts);
		for (final int bt : bts) {
			// Every flag is a positive single bit, so a nonzero AND means the bit is set.
			if ((style & bt) > 0) {
				final Button btn = new Button(cmpBtns, SWT.NONE);
				btn.setText(BTS_MAP.get(bt)[0]);
				btn.setImage(ImgDescManager.createImage(BTS_MAP.get(bt)[1]));
				// The flag is stored on the widget so the shared listener can recover which button
				// fired.
				btn.setData(bt);
				// Fixed width of 60 pixels; -1 leaves the height at its default.
				btn.setLayoutData(new GridData(60, -1));
				btnList.add(btn);
				btn.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						int btStyle = (Integer) ((Button) e.getSource()).getData();
						switch (btStyle) {
							case BT_ADD:rtable.addBlank(1, 0);break;
							case BT_INSERT:rtable.addBlank(1, 1);break;
							case BT_DEL:rtable.handleDelete();break;
							case BT_UP:rtable.moveUp(1);break;
							case BT_DOWN:rtable.moveDown(1);break;
							case BT_COLSET:break;
							case BT_IMPORT:rtable.importExcel();break;
							case BT_EXPORT:rtable.exportExcel("");break;
							default:break;
						}
					};
				});
			}
		}
		// One column per created button keeps them all on a single row; the count is only known
		// after the loop.
		cmpBtns.setLayout(SwtUtil.getGridLayout(btnList.size()));
		cmpBtns.layout();
	}
	
	protected void createTable() {
		// Anonymous subclass fills the table's actions list in this order, with a separator before
		// delete and clear.
		rtable = new RKTable(parent, config) {
			@Override
			protected void initOthers() {
				actions.add(new CopyAction(this));
				actions.add(new PasteAction(this));
				actions.add(new InsertAction(this));
				actions.add(new Separator());
				actions.add(new DeleteAction(this));
				actions.add(new ClearAction(this));
			}
		};
		// The table takes all remaining space below the button row.
		rtable.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
	}
	
	public RKTable getRtable() {
		return rtable;
	}

}
