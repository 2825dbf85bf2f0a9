/*
 * Stand-in for SWT's Windows-only OLE support (org.eclipse.swt.ole.win32), written for this
 * project: only what ExcelUtil calls. It hosts a plain sheet instead of Excel.
 */
package org.eclipse.swt.ole.win32;

public class OLE {

	/** Verb that shows the embedded object. */
	public static final int OLEIVERB_SHOW = -1;

	private OLE() {
	}
}
