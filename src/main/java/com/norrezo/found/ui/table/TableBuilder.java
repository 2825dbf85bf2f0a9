package com.norrezo.found.ui.table;

import com.norrezo.found.ui.model.TableConfig;

import org.eclipse.swt.widgets.Composite;

/**
 * Creates RKTables of a given class.
 */
public class TableBuilder {

	private TableBuilder() {
	}

	/** The class needs a constructor (Composite, TableConfig), as RKTable has. */
	public static RKTable createKTable(Class<? extends RKTable> tableClass, Composite parent, TableConfig config) {
		try {
			return tableClass.getConstructor(Composite.class, TableConfig.class).newInstance(parent, config);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("无法创建表格: " + tableClass, e);
		}
	}
}
