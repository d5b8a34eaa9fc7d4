/*
 * One home-list entry: its type, the screen_id of its activity, and the title that MainListAdapter
 * shows.
 */
package com.mf.hothz.bean;

/**
 * @describe 首页功能列表项
 */
public class LoadScreenListBean {
	private int type;
	private int screen_id;
	private String title;

	public int getType() {
		return type;
	}

	public int getScreen_id() {
		return screen_id;
	}

	public String getTitle() {
		return title;
	}
}
