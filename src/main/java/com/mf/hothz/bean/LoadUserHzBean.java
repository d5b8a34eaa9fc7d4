/*
 * Extends BaseBean with hz_list of LoadUserHzListBean entries, kept by reference and null until
 * set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发送发起加载个人识字的请求返回参数
 */
public class LoadUserHzBean extends BaseBean {

    private List<LoadUserHzListBean> hz_list;

    public List<LoadUserHzListBean> getHz_list() {
        return hz_list;
    }

    public void setHz_list(List<LoadUserHzListBean> hz_list) {
        this.hz_list = hz_list;
    }
}
