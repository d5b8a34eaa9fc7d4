/*
 * Extends BaseBean with an hz_list of LoadInterestHzListBean entries. The list reference is stored
 * as given and is null until set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 趣味识字汉字列表返回参数
 */
public class LoadInterestHzBean extends BaseBean {

    private List<LoadInterestHzListBean> hz_list;

    public List<LoadInterestHzListBean> getHz_list() {
        return hz_list;
    }

    public void setHz_list(List<LoadInterestHzListBean> hz_list) {
        this.hz_list = hz_list;
    }
}
