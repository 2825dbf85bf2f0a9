/*
 * Stand-in for SWT's Windows-only OLE support (org.eclipse.swt.ole.win32), written for this
 * project: a value passed to or returned by an automation object.
 */
package org.eclipse.swt.ole.win32;

public class Variant {

	final Object value;

	public Variant(int value) {
		this.value = value;
	}

	public Variant(String value) {
		this.value = value;
	}

	public Variant(boolean value) {
		this.value = value;
	}

	Variant(OleAutomation value) {
		this.value = value;
	}

	public OleAutomation getAutomation() {
		return (OleAutomation) value;
	}
}
