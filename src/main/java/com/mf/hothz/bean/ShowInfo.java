package com.mf.hothz.bean;

/**
 * @describe 吐槽内容
 */
public class ShowInfo {
}
