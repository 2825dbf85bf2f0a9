/*
 * Static string helpers: null-safe emptiness checks, lenient integer parsing, validators that
 * return null for valid input or an error message otherwise, and the current time as formatted
 * text.
 */
package com.norrezo.found.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类。
 */
public class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/** 转为整数，null或非数字返回0 */
	public static int getIntegerValue(String str) {
		try {
			// trim allows surrounding spaces, so " 42 " gives 42; null raises NullPointerException
			// inside the try, so it yields 0, as do out-of-range numbers.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 校验布尔值，合法返回null，否则返回错误信息 */
	public static String checkBooleanValid(String str) {
		// Case-insensitive, so "TRUE" passes; null fails both checks and gets the message.
		if ("true".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str))
			return null;
		return "(" + str + ") 不是合法的布尔值(true/false)!";
	}

	public static String checkIntegerValid(String str) {
		try {
			// null or text such as "1.5" lands in the catch and returns the message.
			Integer.parseInt(str.trim());
			return null;
		} catch (Exception e) {
			return "(" + str + ") 不是合法的整数!";
		}
	}

	public static String checkFloatValid(String str) {
		try {
			Float.parseFloat(str.trim());
			return null;
		} catch (Exception e) {
			return "(" + str + ") 不是合法的浮点数!";
		}
	}

	/** 当前时间，如 2024年05月01日 13:05:09 */
	public static String getChineseTime() {
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date());
	}
}
