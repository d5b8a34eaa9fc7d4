/*
 * Serializable entry pairing a character with its submit time.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 汉字列表
 */
public class LoadUserHzListBean implements Serializable {
    private String hz_simple; //汉字

    /**
     * Held as a String, unlike the long submit_time in the other beans, so an unset value is null
     * rather than 0 and any ordering by time compares text, not numbers.
     */
    private String submit_time;


    public String getHz_simple() {
        return hz_simple;
    }

    public void setHz_simple(String hz_simple) {
        this.hz_simple = hz_simple;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }
}
