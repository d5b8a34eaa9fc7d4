/*
 * Extends BaseBean with screen_list, a list of LoadScreenListBean entries kept by reference and
 * null until set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发送发起加载用户屏蔽过的吐槽返回参数
 */
public class LoadScreenBean extends BaseBean {

    private List<LoadScreenListBean> screen_list;

    public List<LoadScreenListBean> getScreen_list() {
        return screen_list;
    }

    public void setScreen_list(List<LoadScreenListBean> screen_list) {
        this.screen_list = screen_list;
    }
}
