/*
 * Extends BaseBean with one UserBean in user_info, stored as given and null until set.
 */
package com.mf.hothz.bean;

/**
 * @describe 用户信息
 */
public class UserInFo extends BaseBean {
    private UserBean user_info;

    public UserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserBean user_info) {
        this.user_info = user_info;
    }
}
