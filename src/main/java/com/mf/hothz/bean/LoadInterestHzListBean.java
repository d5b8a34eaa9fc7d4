/*
 * Serializable list entry pairing an id with a character. The one-argument constructor sets only
 * hz_simple, leaving hz_id null until setHz_id is called. The no-argument constructor leaves both
 * fields null.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 加载趣味识字列表汉字数据
 */
public class LoadInterestHzListBean implements Serializable {
    private String hz_id;
    private String hz_simple;//汉字

    public LoadInterestHzListBean() {
    }

    public LoadInterestHzListBean(String hz_simple) {
        this.hz_simple = hz_simple;
    }

    public String getHz_id() {
        return hz_id;
    }

    public void setHz_id(String hz_id) {
        this.hz_id = hz_id;
    }

    public String getHz_simple() {
        return hz_simple;
    }

    public void setHz_simple(String hz_simple) {
        this.hz_simple = hz_simple;
    }
}
