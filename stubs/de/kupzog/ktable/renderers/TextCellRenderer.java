/*
 * Stand-in for the KTable grid library (de.kupzog.ktable), written for this project from its
 * callers: draws a cell's text (or image) on its background, with grid lines, selection colours
 * and an optional comment mark.
 */
package de.kupzog.ktable.renderers;

import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class TextCellRenderer implements KTableCellRenderer {

	/** Style bits: a selected cell gets a focus frame */
	public static final int STYLE_FOCUS = 0x10;
	/** a selected cell is filled with the selection colour */
	public static final int STYLE_ROW_FOCUS = 0x20;
	/** a comment mark in the cell's top right corner */
	public static final int STYLE_COMMENT = 0x80;

	public static final Color COLOR_BGFOCUS = new Color(220, 232, 252);
	public static final Color COLOR_BGROWFOCUS = Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION);
	public static final Color COLOR_FGROWFOCUS = Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
	public static final Color COLOR_FIXEDHIGHLIGHT = new Color(255, 236, 180);
	public static final Color COLOR_LINE_LIGHTGRAY = new Color(215, 215, 215);
	private static final Color COLOR_FIXED = Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
	private static final Color COLOR_COMMENT = Display.getDefault().getSystemColor(SWT.COLOR_RED);

	protected int m_Style;
	/** Alignment bits: 1 left, 2 right, both centre; 0x30 the middle (text is always drawn there) */
	private int m_Alignment = 0x31;
	private Color m_Background = Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
	private Color m_Foreground = Display.getDefault().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	private Font m_OldFont;

	public TextCellRenderer(int style) {
		m_Style = style;
	}

	public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed,
			boolean clicked, KTableModel model) {
		applyFont(gc);
		Image img = content instanceof Image ? (Image) content : null;
		String text = content == null || img != null ? "" : content.toString();
		if (focus && (m_Style & STYLE_FOCUS) != 0) {
			rect = drawDefaultSolidCellLine(gc, rect, COLOR_LINE_LIGHTGRAY, COLOR_LINE_LIGHTGRAY);
			drawCellContent(gc, rect, text, img, getForeground(), COLOR_BGFOCUS);
			gc.drawFocus(rect.x, rect.y, rect.width, rect.height);
		} else if (focus && (m_Style & STYLE_ROW_FOCUS) != 0) {
			rect = drawDefaultSolidCellLine(gc, rect, COLOR_BGROWFOCUS, COLOR_BGROWFOCUS);
			drawCellContent(gc, rect, text, img, COLOR_FGROWFOCUS, COLOR_BGROWFOCUS);
		} else {
			rect = drawDefaultSolidCellLine(gc, rect, COLOR_LINE_LIGHTGRAY, COLOR_LINE_LIGHTGRAY);
			Color back = fixed ? (focus ? COLOR_FIXEDHIGHLIGHT : COLOR_FIXED) : getBackground();
			drawCellContent(gc, rect, text, img, getForeground(), back);
		}
		if ((m_Style & STYLE_COMMENT) != 0)
			drawCommentSign(gc, rect);
		resetFont(gc);
	}

	/** Draws the right and bottom grid lines and returns the area inside them. */
	protected Rectangle drawDefaultSolidCellLine(GC gc, Rectangle rect, Color vertical, Color horizontal) {
		gc.setForeground(vertical);
		gc.drawLine(rect.x + rect.width - 1, rect.y, rect.x + rect.width - 1, rect.y + rect.height - 1);
		gc.setForeground(horizontal);
		gc.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
		return new Rectangle(rect.x, rect.y, rect.width - 1, rect.height - 1);
	}

	protected void drawCellContent(GC gc, Rectangle rect, String text, Image img, Color textColor, Color backColor) {
		gc.setBackground(backColor);
		gc.setForeground(textColor);
		gc.fillRectangle(rect);
		Rectangle clip = gc.getClipping();
		gc.setClipping(rect.intersection(clip));
		int x = rect.x + 3;
		if (img != null) {
			Rectangle bounds = img.getBounds();
			gc.drawImage(img, x, rect.y + (rect.height - bounds.height) / 2);
			x += bounds.width + 3;
		}
		Point size = gc.textExtent(text);
		int space = rect.x + rect.width - 3 - x;
		if ((m_Alignment & 3) == 3)
			x += (space - size.x) / 2;
		else if ((m_Alignment & 2) != 0)
			x += space - size.x;
		gc.drawText(text, x, rect.y + (rect.height - size.y) / 2, true);
		gc.setClipping(clip);
	}

	protected void drawCommentSign(GC gc, Rectangle rect) {
		int right = rect.x + rect.width;
		gc.setBackground(COLOR_COMMENT);
		gc.fillPolygon(new int[] { right - 6, rect.y, right, rect.y, right, rect.y + 6 });
	}

	/**
	 * In this stub this only remembers the GC's font and sets none. KTable's renderers set their
	 * own font here, using the system font when none was given.
	 */
	protected void applyFont(GC gc) {
		m_OldFont = gc.getFont();
	}

	protected void resetFont(GC gc) {
		gc.setFont(m_OldFont);
	}

	public int getAlignment() {
		return m_Alignment;
	}

	public void setAlignment(int alignment) {
		m_Alignment = alignment;
	}

	public Color getBackground() {
		return m_Background;
	}

	public void setBackground(Color background) {
		m_Background = background;
	}

	public Color getForeground() {
		return m_Foreground;
	}
}
