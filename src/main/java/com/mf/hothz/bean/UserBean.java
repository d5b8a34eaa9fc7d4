package com.mf.hothz.bean;

/**
 * @describe 用户信息
 */
public class UserBean {
}
