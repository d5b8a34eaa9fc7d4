/*
 * Extends BaseBean with one list of banner entries. The setter keeps the caller's list reference
 * and the getter hands that same reference back, so it is null if never set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发送发起请求轮播图领参数
 */
public class LoadBannerBean extends BaseBean {
    private List<LoadBannerListBean> banner_list;

    public List<LoadBannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<LoadBannerListBean> banner_list) {
        this.banner_list = banner_list;
    }
}
