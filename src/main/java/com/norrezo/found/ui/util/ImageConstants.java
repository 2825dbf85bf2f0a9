/*
 * Icon file paths relative to the classpath root, the form ImgDescManager passes to the class
 * loader's getResource, so each resolves only when that file is packaged under icons/ on the
 * classpath.
 */
package com.norrezo.found.ui.util;

/**
 * 图标资源的路径(类路径下)。
 */
public class ImageConstants {

	public static final String TABLE_ADD = "icons/table_add.png";
	public static final String TABLE_INSERT = "icons/table_insert.png";
	public static final String TABLE_DELETE = "icons/table_delete.png";
	public static final String TABLE_UP = "icons/table_up.png";
	public static final String TABLE_DOWN = "icons/table_down.png";
	public static final String TABLE_SEARCH = "icons/table_search.png";
	public static final String TABLE_EXPORT_EXCEL = "icons/table_export_excel.png";
	public static final String TABLE_IMPORT_EXCEL = "icons/table_import_excel.png";
	public static final String TABLE_SETTING = "icons/table_setting.png";
	public static final String WARN = "icons/warn.png";
	public static final String ERROR = "icons/error.png";
	public static final String CLEAR_CO = "icons/clear_co.png";
	public static final String EDIT_EXPORT = "icons/edit_export.png";
	public static final String FILTER = "icons/filter.png";

	/**
	 * Private, so the class, which holds only constants, cannot be instantiated.
	 */
	private ImageConstants() {
	}
}
