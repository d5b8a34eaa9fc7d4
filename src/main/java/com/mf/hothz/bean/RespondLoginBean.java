/*
 * A login reply: BaseBean's code and msg plus the user_id.
 */
package com.mf.hothz.bean;

/**
 * @describe 第三方登录返回参数
 */
public class RespondLoginBean extends BaseBean {
	private String user_id;

	public String getUser_id() {
		return user_id;
	}
}
