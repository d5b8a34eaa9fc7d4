/*
 * Extends BaseBean with a single LoadBjxDetailInFo in bjx_info, stored and returned as given, and
 * null until set.
 */
package com.mf.hothz.bean;

/**
 * @describe 部件汉字信息
 */
public class LoadBjxDetail extends BaseBean {
    private LoadBjxDetailInFo bjx_info;

    public LoadBjxDetailInFo getBjx_info() {
        return bjx_info;
    }

    public void setBjx_info(LoadBjxDetailInFo bjx_info) {
        this.bjx_info = bjx_info;
    }
}
