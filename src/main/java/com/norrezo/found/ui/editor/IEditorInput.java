/*
 * Declares paired getters and setters for an editor's id, name, icon and an untyped data payload.
 */
package com.norrezo.found.ui.editor;

/**
 * 编辑内容接口类。
 */
public interface IEditorInput {

	String getEditorId();

	void setEditorId(String editorId);

	String getEditorName();

	void setEditorName(String editorName);
	
	String getIcon();
	
	void setIcon(String icon);

	Object getData();

	void setData(Object data);
}
