/*
 * Fields shared by the replies that extend it: code and msg, plus like_id and image_url, which
 * only some replies use.
 */
package com.mf.hothz.bean;

/**
 * @describe 返回参数的公共部分：code 为 "0" 表示成功
 */
public class BaseBean {
	private String code;
	private String msg;
	private String like_id;
	private String image_url;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getLike_id() {
		return like_id;
	}

	public String getImage_url() {
		return image_url;
	}
}
