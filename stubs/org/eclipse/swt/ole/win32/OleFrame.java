/*
 * Stand-in for SWT's Windows-only OLE support (org.eclipse.swt.ole.win32), written for this
 * project: the frame is a plain composite that holds the client site.
 */
package org.eclipse.swt.ole.win32;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class OleFrame extends Composite {

	public OleFrame(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
	}
}
