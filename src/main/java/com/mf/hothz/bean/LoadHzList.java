/*
 * Holds one character's hz_simple text, with a getter only.
 */
package com.mf.hothz.bean;

/**
 * @describe 清明活动已选汉字
 */
public class LoadHzList {
	private String hz_simple;

	public String getHz_simple() {
		return hz_simple;
	}
}
