/*
 * One surname's detail: its name and content text, both read-only.
 */
package com.mf.hothz.bean;

/**
 * @describe 百家姓详情
 */
public class LoadBjxDetailInFo {
	private String name;
	private String content;

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
