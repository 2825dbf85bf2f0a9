package com.norrezo.found.ui.editor;

import org.eclipse.swt.widgets.Composite;

/**
 * 配置文件编辑器接口类。
 */
public interface IConfigEditor {
	
	/** 初始化操作 */
	void init();
	/** 初始化数据 */
	void initData();
	/** 初始化界面 */
	void buildUI(Composite parent);
	/** 销毁 */
	void dispose();
	/** 刷新 */
	void refresh();
	/**
	 * Refreshes against the given input rather than the current one.
	 */
	void refresh(IEditorInput input);
	
	/** 设置编辑内容 */
	void setInput(IEditorInput input);
	/** 获取编辑内容 */
	IEditorInput getInput();
	
	/** 判断内容是否被修改 */
	boolean isDirty();
	/** 保存 */
	boolean doSave();
	/** 设置被修改标志 */
	void setDirty(boolean dirty);
	/**
	 * The disposed state is a separate flag that callers can set, apart from dispose().
	 */
	boolean isDisposed();
	void setDisposed(boolean disposed);
}
