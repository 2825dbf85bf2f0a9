package com.norrezo.found.ui.util;

/**
 * 菜单分隔线，放在RKTable的actions中。
 */
public class Separator extends org.eclipse.jface.action.Separator {
}
