/*
 * Immutable entry: the title, introduce text and int type are set only by the constructor, and
 * there are no setters.
 */
package com.mf.hothz.bean;

/**
 * @describe 汉字百科分类：标题、定义和汉字类型
 */
public class ChineseCharactersBean {
	private String title;
	private String introduce;
	private int type;

	public ChineseCharactersBean(String title, String introduce, int type) {
		this.title = title;
		this.introduce = introduce;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public int getType() {
		return type;
	}
}
