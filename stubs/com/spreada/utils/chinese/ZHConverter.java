/*
 * Replacement for the converter library under com.spreada.utils.chinese, which no registry serves:
 * it hands each call on to the served zhconverter 0.0.4 (the continuation of that converter).
 */
package com.spreada.utils.chinese;

import com.github.nobodxbodon.zhconverter.简繁转换类;

public class ZHConverter {

	/** Converts the text to traditional (0) or simplified (1) characters. */
	public static String convert(String text, int converterType) {
		return 简繁转换类.转换(text, converterType == 0 ? 简繁转换类.目标.繁体 : 简繁转换类.目标.简体);
	}
}
