/*
 * Column contract that RKTable, its model, and the copy, paste and CSV code read.
 */
package com.norrezo.found.ui.model;

/**
 * 表格的一列：对象的属性名（可为路径，如 "level.desc"）、标题和宽度。
 */
public interface IField {

	String getName();

	void setName(String name);

	String getTitle();

	int getWidth();

	/** 单元格是否可编辑 */
	boolean isEditable();
}
