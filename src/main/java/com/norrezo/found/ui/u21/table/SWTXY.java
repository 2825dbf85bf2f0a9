package com.norrezo.found.ui.u21.table;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws cell text and images. Alignment bits: ALIGN_LEFT and ALIGN_RIGHT, both for centre;
 * ALIGN_TOP and ALIGN_BOTTOM, both for the middle. Other bits are not used, so 55 (0x37) and
 * 2359 (0x937) both centre the text in the cell.
 */
public class SWTXY {

	private static final int ALIGN_LEFT = 0x01;
	private static final int ALIGN_RIGHT = 0x02;
	private static final int ALIGN_TOP = 0x10;
	private static final int ALIGN_BOTTOM = 0x20;

	private static final Map<String, Point> extents = new HashMap<String, Point>();

	/** Text extents are cached per font and text. */
	public static Point getCachedStringExtent(GC gc, String text) {
		String key = gc.getFont().getFontData()[0] + "\n" + text;
		Point extent = extents.get(key);
		if (extent == null) {
			extent = gc.textExtent(text);
			extents.put(key, extent);
		}
		return extent;
	}

	/**
	 * Draws the image and then the text in the area after it, each placed by its alignment and
	 * clipped to the area.
	 */
	public static void drawTextImage(GC gc, String text, int textAlign, Image image, int imageAlign,
			int x, int y, int w, int h) {
		Rectangle clip = gc.getClipping();
		gc.setClipping(new Rectangle(x, y, w, h).intersection(clip));
		if (image != null) {
			Rectangle b = image.getBounds();
			gc.drawImage(image, place(imageAlign, ALIGN_LEFT, ALIGN_RIGHT, x, w, b.width),
					place(imageAlign, ALIGN_TOP, ALIGN_BOTTOM, y, h, b.height));
			x += b.width + 2;
			w -= b.width + 2;
		}
		if (text != null && text.length() > 0) {
			Point e = getCachedStringExtent(gc, text);
			gc.drawText(text, place(textAlign, ALIGN_LEFT, ALIGN_RIGHT, x, w, e.x),
					place(textAlign, ALIGN_TOP, ALIGN_BOTTOM, y, h, e.y), true);
		}
		gc.setClipping(clip);
	}

	private static int place(int align, int low, int high, int start, int space, int size) {
		if ((align & low) != 0 && (align & high) != 0)
			return start + (space - size) / 2;
		if ((align & high) != 0)
			return start + space - size;
		return start;
	}
}
