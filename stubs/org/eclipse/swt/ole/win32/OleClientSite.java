/*
 * Stand-in for SWT's Windows-only OLE support (org.eclipse.swt.ole.win32), written for this
 * project: instead of embedding Excel it shows a plain sheet (an SWT table of cells A1 to H20)
 * with the value and font that were set on each cell through OleAutomation.
 */
package org.eclipse.swt.ole.win32;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class OleClientSite extends Composite {

	// Excel's automation ids of the cell properties shown here
	private static final int VALUE = 6;
	private static final int FONT = 146;
	private static final int FONT_SIZE = 104;
	private static final int FONT_NAME = 110;
	private static final int BOLD = 96;
	private static final int COLOR_INDEX = 97;
	private static final int[] PALETTE = { -1, SWT.COLOR_BLACK, SWT.COLOR_WHITE, SWT.COLOR_RED,
			SWT.COLOR_GREEN, SWT.COLOR_BLUE, SWT.COLOR_YELLOW };

	private final Map<String, OleAutomation> cells = new LinkedHashMap<String, OleAutomation>();
	private final List<Font> fonts = new ArrayList<Font>();
	private Table sheet;

	/**
	 * The progId is ignored here, unlike SWT, whose constructor creates the OLE object that the
	 * progId names and throws an SWTException if it cannot.
	 */
	public OleClientSite(Composite parent, int style, String progId) {
		super(parent, style);
		setLayout(new FillLayout());
		addDisposeListener(e -> disposeFonts());
	}

	/**
	 * Only OLEIVERB_SHOW has an effect here, building the sheet the first time it is called, and 0
	 * comes back for every verb, whereas SWT passes each verb to the embedded object and returns
	 * that object's result code.
	 */
	public int doVerb(int verb) {
		if (verb == OLE.OLEIVERB_SHOW && sheet == null) {
			sheet = new Table(this, SWT.BORDER | SWT.FULL_SELECTION);
			sheet.setHeaderVisible(true);
			sheet.setLinesVisible(true);
			new TableColumn(sheet, SWT.NONE).setWidth(30);
			for (char c = 'A'; c <= 'H'; c++) {
				TableColumn column = new TableColumn(sheet, SWT.NONE);
				column.setText(String.valueOf(c));
				column.setWidth(80);
			}
			for (int row = 1; row <= 20; row++)
				new TableItem(sheet, SWT.NONE).setText(0, String.valueOf(row));
			layout();
			refresh();
		}
		return 0;
	}

	OleAutomation getCell(String address) {
		OleAutomation cell = cells.get(address.toUpperCase());
		if (cell == null) {
			cell = new OleAutomation(this);
			cells.put(address.toUpperCase(), cell);
		}
		return cell;
	}

	/** Shows every cell that was set. */
	void refresh() {
		if (sheet == null)
			return;
		disposeFonts();
		for (Map.Entry<String, OleAutomation> entry : cells.entrySet()) {
			String address = entry.getKey();
			int col = address.charAt(0) - 'A' + 1;
			int row = Integer.parseInt(address.substring(1)) - 1;
			if (col > 8 || row < 0 || row >= sheet.getItemCount())
				continue;
			TableItem item = sheet.getItem(row);
			Map<Integer, Variant> props = entry.getValue().properties;
			item.setText(col, props.containsKey(VALUE) ? String.valueOf(props.get(VALUE).value) : "");
			if (!props.containsKey(FONT))
				continue;
			Map<Integer, Variant> font = props.get(FONT).getAutomation().properties;
			FontData base = sheet.getFont().getFontData()[0];
			String name = font.containsKey(FONT_NAME) ? (String) font.get(FONT_NAME).value : base.getName();
			int size = font.containsKey(FONT_SIZE) ? (Integer) font.get(FONT_SIZE).value : base.getHeight();
			int bold = font.containsKey(BOLD) && (Boolean) font.get(BOLD).value ? SWT.BOLD : SWT.NORMAL;
			Font f = new Font(getDisplay(), name, size, bold);
			fonts.add(f);
			item.setFont(col, f);
			int color = font.containsKey(COLOR_INDEX) ? (Integer) font.get(COLOR_INDEX).value : 1;
			if (color > 0 && color < PALETTE.length)
				item.setForeground(col, getDisplay().getSystemColor(PALETTE[color]));
		}
	}

	private void disposeFonts() {
		for (Font f : fonts)
			f.dispose();
		fonts.clear();
	}
}
