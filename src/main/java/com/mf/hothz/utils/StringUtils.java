package com.mf.hothz.utils;

/**
 * 功能：字符串工具类
 */
public class StringUtils {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text such as " " is not empty here.
		return str == null || str.length() == 0;
	}
}
