/*
 * Mutable record for one character entry: id, simplified and traditional forms, time, type code
 * and explanation. The one-argument constructor fills only hz_simple, leaving hz_id and the other
 * strings null, type_hz 0 and submit_time 0. RequestParams and RespondParams both embed it, and
 * RespondParams also holds a list of them.
 */
package com.mf.hothz.bean;

/**
 * @describe 漢字内容
 */
public class HzInfo {
    private String hz_id; //汉字id
    private String hz_simple;//汉字内容
    private String hz_tradition;//繁体汉字内容
    private long submit_time;//发表时间
    /**
     * Plain int with no range check; 0 doubles as the unset value.
     */
    private int type_hz; //汉字类型
    private String hz_explain;//汉字讲解

    public HzInfo() {
    }

    public HzInfo(String hz_simple) {
        this.hz_simple = hz_simple;
    }

    public String getHz_simple() {
        return hz_simple;
    }

    public void setHz_simple(String hz_simple) {
        this.hz_simple = hz_simple;
    }

    public String getHz_id() {
        return hz_id;
    }

    public void setHz_id(String hz_id) {
        this.hz_id = hz_id;
    }

    public String getHz_tradition() {
        return hz_tradition;
    }

    public void setHz_tradition(String hz_tradition) {
        this.hz_tradition = hz_tradition;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public int getType_hz() {
        return type_hz;
    }

    public void setType_hz(int type_hz) {
        this.type_hz = type_hz;
    }

    public String getHz_explain() {
        return hz_explain;
    }

    public void setHz_explain(String hz_explain) {
        this.hz_explain = hz_explain;
    }
}
