/*
 * Extends BaseBean with a single LoginForMobileInFo in user_info, stored as given and null until
 * set.
 */
package com.mf.hothz.bean;

/**
 * @describe 手机登录返回参数
 */
public class LoginForMobileBean extends BaseBean {
    private LoginForMobileInFo user_info;

    public LoginForMobileInFo getUser_info() {
        return user_info;
    }

    public void setUser_info(LoginForMobileInFo user_info) {
        this.user_info = user_info;
    }
}
