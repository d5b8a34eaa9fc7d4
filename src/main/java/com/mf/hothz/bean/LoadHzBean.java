/*
 * Extends BaseBean with a list of LoadHzList entries, kept by reference and null until set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 加载汉字列表返回参数
 */
public class LoadHzBean extends BaseBean {
    private List<LoadHzList> hz_list;

    public List<LoadHzList> getHz_list() {
        return hz_list;
    }

    public void setHz_list(List<LoadHzList> hz_list) {
        this.hz_list = hz_list;
    }
}
