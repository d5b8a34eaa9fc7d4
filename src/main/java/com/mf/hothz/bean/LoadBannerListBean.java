/*
 * One banner: its image_url, the url it leads to and an int type, all read-only.
 */
package com.mf.hothz.bean;

/**
 * @describe 轮播图，url 的第六段为 screen_id
 */
public class LoadBannerListBean {
	private String image_url;
	private String url;
	private int type;

	public String getImage_url() {
		return image_url;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}
}
