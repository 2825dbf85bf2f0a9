/*
 * Holder passed from TableManager to RKTable: the row class that RKTable.newItem instantiates
 * reflectively and the ordered column list, kept as given.
 */
package com.norrezo.found.ui.model;

import java.util.List;

/**
 * 表格配置：行对象的类（新增空行时创建）和各列。
 */
public class TableConfig {

	private Class<?> itemClass;
	private List<IField> fields;

	public TableConfig(Class<?> itemClass, List<IField> fields) {
		this.itemClass = itemClass;
		this.fields = fields;
	}

	public Class<?> getItemClass() {
		return itemClass;
	}

	public List<IField> getFields() {
		return fields;
	}
}
