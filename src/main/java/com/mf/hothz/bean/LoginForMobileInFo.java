/*
 * User returned by a phone login: user_id, nick_name and head_url, each readable only through its
 * getter.
 */
package com.mf.hothz.bean;

/**
 * @describe 手机登录返回的用户信息
 */
public class LoginForMobileInFo {
	private String user_id;
	private String nick_name;
	private String head_url;

	public String getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getHead_url() {
		return head_url;
	}
}
