/*
 * One hot record: the image_url path that StaggeredAdapter joins to photoImgUrl, and its content
 * text.
 */
package com.mf.hothz.bean;

/**
 * @describe 热门列表项
 */
public class LoadPoolRecordListBean {
	private String image_url;
	private String content;

	public String getImage_url() {
		return image_url;
	}

	public String getContent() {
		return content;
	}
}
