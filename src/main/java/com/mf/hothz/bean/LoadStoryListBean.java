/*
 * Serializable entry for one character story: the character, the story text, a time, and the
 * author's id, avatar address and nickname. All accessors just store and return values, so unset
 * strings read null and both longs read 0.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 汉字故事列表
 */
public class LoadStoryListBean implements Serializable {
    private String hz_simple; //汉字
    private String story; //汉字故事
    private long submit_time;
    /**
     * A long here, while the comment beans keep user ids as Strings, so copying an id between them
     * needs a conversion.
     */
    private long user_id;
    private String head_url;
    private String nick_name;

    public String getHz_simple() {
        return hz_simple;
    }

    public void setHz_simple(String hz_simple) {
        this.hz_simple = hz_simple;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
