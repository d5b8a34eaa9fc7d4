/*
 * One surname in the list: its numeric id and its name.
 */
package com.mf.hothz.bean;

/**
 * @describe 百家姓列表项
 */
public class LoadBjxListBean {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
