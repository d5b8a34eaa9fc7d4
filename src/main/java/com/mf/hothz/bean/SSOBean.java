/*
 * The logged-in user, serialized into the "sso_login" value that MyHomeAct reads back for the
 * avatar and nickname. Its fields make up the stored form, so renaming or changing them can stop a
 * login that is already stored from being read back.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 登录用户信息，序列化后保存在 sso_login 中
 */
public class SSOBean implements Serializable {
	private int loginType; // 1 手机，2 QQ，3 微信
	private String openid;
	private String nick_name;
	private String head_url;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
}
