/*
 * Serializable column definition implementing IField; title, width and editability are fixed at
 * construction, and setName is the only mutator.
 */
package com.norrezo.found.ui.model;

import java.io.Serializable;

/**
 * 表格配置中的一列。
 */
public class Field implements IField, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String title;
	private int width;
	/**
	 * RKTableModel reads this to decide whether a body cell gets a text editor; header cells never
	 * get one.
	 */
	private boolean editable;

	public Field(String name, String title, int width, boolean editable) {
		this.name = name;
		this.title = title;
		this.width = width;
		this.editable = editable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public boolean isEditable() {
		return editable;
	}
}
