/*
 * Shared helpers for the table tests, all working on the shell and display that SwtTest provides.
 * They simulate clicks and context menus on cells, draw a single cell off-screen to sample its
 * colour, and read or write the AWT system clipboard.
 */
package com.norrezo.found.ui.u21.table;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import com.norrezo.found.ui.SwtTest;

import de.kupzog.ktable.KTable;

/** Helpers for the table tests: a BtnTable over a RowModel, clicks on cells, the clipboard. */
public abstract class TableTestBase extends SwtTest {

	/**
	 * newObject answers RowModel.Row.class. The fixed 800 by 500 size and the pump give the cells
	 * real bounds before any click.
	 */
	protected BtnTable btnTable(RowModel model, boolean excel, boolean cellSelection) {
		BtnTable table = new BtnTable(shell, model, excel, cellSelection, true) {
			public Class<?> newObject() {
				return RowModel.Row.class;
			}
		};
		table.setSize(800, 500);
		pump();
		return table;
	}

	protected static Button button(BtnTable table, String text) {
		return find(table, Button.class, b -> text.equals(b.getText()));
	}

	/**
	 * Presses and releases the given button (1 for left, 3 for right) at the cell's centre with
	 * the given modifier mask, such as SWT.SHIFT to extend a selection.
	 */
	protected static void click(KTable table, int button, int col, int row, int stateMask) {
		Rectangle r = table.getCellRectIgnoreSpan(col, row);
		mouse(table, SWT.MouseDown, button, r.x + r.width / 2, r.y + r.height / 2, stateMask);
		mouse(table, SWT.MouseUp, button, r.x + r.width / 2, r.y + r.height / 2, stateMask);
	}

	/** Right-clicks the cell and shows the table's context menu. */
	protected static Menu contextMenu(KTable table, int col, int row) {
		click(table, 3, col, row, 0);
		Menu menu = table.getMenu();
		// Sending SWT.Show runs the menu's show listeners, which build its items for the clicked
		// cell, without opening the native popup.
		menu.notifyListeners(SWT.Show, new Event());
		return menu;
	}

	protected static MenuItem item(Menu menu, String text) {
		for (MenuItem item : menu.getItems())
			if (text.equals(item.getText()))
				return item;
		// null when no item has that text.
		return null;
	}

	/**
	 * Draws the cell into a 100 by 24 image with its own renderer and content, then reads the
	 * colour at x on row 12, the vertical middle. x must be below 100.
	 */
	protected static RGB pixel(RowModel m, int col, int row, boolean focus, int x) {
		Image image = new Image(null, 100, 24);
		GC gc = new GC(image);
		m.getCellRenderer(col, row).drawCell(gc, new Rectangle(0, 0, 100, 24), col, row, m.getContentAt(col, row),
				focus, false, false, m);
		gc.dispose();
		// getPixel returns a raw pixel value, which the image's palette turns into RGB.
		RGB rgb = image.getImageData().palette.getRGB(image.getImageData().getPixel(x, 12));
		image.dispose();
		return rgb;
	}

	protected static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	protected static void setClipboard(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}
}
