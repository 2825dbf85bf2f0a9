/*
 * Stand-in for SWT's Windows-only OLE support (org.eclipse.swt.ole.win32), written for this
 * project: an object of the plain sheet that keeps the properties set on it. A property read
 * that was never set gives a new sub-object (a worksheet, a font); a property read with a cell
 * address such as "A3" gives that cell of the sheet.
 */
package org.eclipse.swt.ole.win32;

import java.util.HashMap;
import java.util.Map;

public class OleAutomation {

	final OleClientSite site;
	final Map<Integer, Variant> properties = new HashMap<Integer, Variant>();
	private final Map<String, Variant> children = new HashMap<String, Variant>();

	public OleAutomation(OleClientSite site) {
		this.site = site;
	}

	public Variant getProperty(int dispId) {
		Variant v = properties.get(dispId);
		if (v == null) {
			v = new Variant(new OleAutomation(site));
			properties.put(dispId, v);
		}
		return v;
	}

	public Variant getProperty(int dispId, Variant[] args) {
		Object arg = args[0].value;
		if (arg instanceof String)
			return new Variant(site.getCell((String) arg));
		String key = dispId + ":" + arg;
		Variant v = children.get(key);
		if (v == null) {
			v = new Variant(new OleAutomation(site));
			children.put(key, v);
		}
		return v;
	}

	public boolean setProperty(int dispId, Variant value) {
		properties.put(dispId, value);
		site.refresh();
		return true;
	}
}
