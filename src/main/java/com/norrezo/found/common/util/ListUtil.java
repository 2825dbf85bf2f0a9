/*
 * Static list helper that swaps two elements in place.
 */
package com.norrezo.found.common.util;

import java.util.List;

/**
 * 列表工具类。
 */
public class ListUtil {

	private ListUtil() {
	}

	/** 交换两个位置的元素，任一位置越界时不做处理 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void swap(List list, int i, int j) {
		if (i < 0 || j < 0 || i >= list.size() || j >= list.size())
			return;
		// set returns the old value at j, so one statement moves element i to j and the old j to
		// i.
		list.set(i, list.set(j, list.get(i)));
	}
}
