/*
 * Extends BaseBean with a bjx_list of LoadBjxListBean entries. The list is stored and returned by
 * reference and is null until set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发送发起加载部件的请求返回参数
 */
public class LoadBjxBean extends BaseBean {
    private List<LoadBjxListBean> bjx_list;

    public List<LoadBjxListBean> getBjx_list() {
        return bjx_list;
    }

    public void setBjx_list(List<LoadBjxListBean> bjx_list) {
        this.bjx_list = bjx_list;
    }
}
