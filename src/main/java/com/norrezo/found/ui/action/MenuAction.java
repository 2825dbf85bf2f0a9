/*
 * JFace Action labelled by its text; the table's context-menu actions extend it and override run.
 */
package com.norrezo.found.ui.action;

import org.eclipse.jface.action.Action;

/**
 * 表格右键菜单中的动作。
 */
public class MenuAction extends Action {

	public MenuAction(String text) {
		super(text);
	}
}
