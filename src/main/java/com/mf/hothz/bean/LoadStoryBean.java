/*
 * Extends BaseBean with hz_list holding LoadStoryListBean entries, stored by reference and null
 * until set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 加载汉字故事列表返回参数
 */
public class LoadStoryBean extends BaseBean {
    private List<LoadStoryListBean> hz_list;

    public List<LoadStoryListBean> getHz_list() {
        return hz_list;
    }

    public void setHz_list(List<LoadStoryListBean> hz_list) {
        this.hz_list = hz_list;
    }
}
