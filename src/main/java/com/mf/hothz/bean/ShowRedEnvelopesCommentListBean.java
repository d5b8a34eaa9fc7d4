/*
 * Serializable comment entry with the same fields and accessors as CommentListBean: commenter and
 * recipient ids and nicknames, comment id, avatar address, time and text. Accessors only store and
 * return values, so unset strings are null and submit_time is 0. The two classes are unrelated
 * types, so an instance of one cannot be passed where the other is expected without copying field
 * by field.
 */
package com.mf.hothz.bean;

import java.io.Serializable;

/**
 * @describe 红包评论实体
 */
public class ShowRedEnvelopesCommentListBean implements Serializable {


    /**
     * comment_id : 951825074
     * submit_time : 1508557201208
     * content : 666666
     */

    private String rec_user_id; //被评论用户id
    private String rec_nick_name; //被评论用户昵称
    private String cmt_user_id; //评论用户id
    private String cmt_nick_name; //评论用户昵称
    private String comment_id;
    private String head_url;
    /**
     * A long, so a value like the sample's 1508557201208 fits; it is larger than 2147483647 and
     * would not fit an int.
     */
    private long submit_time;
    private String content;

    public String getRec_user_id() {
        return rec_user_id;
    }

    public void setRec_user_id(String rec_user_id) {
        this.rec_user_id = rec_user_id;
    }

    public String getRec_nick_name() {
        return rec_nick_name;
    }

    public void setRec_nick_name(String rec_nick_name) {
        this.rec_nick_name = rec_nick_name;
    }

    public String getCmt_user_id() {
        return cmt_user_id;
    }

    public void setCmt_user_id(String cmt_user_id) {
        this.cmt_user_id = cmt_user_id;
    }

    public String getCmt_nick_name() {
        return cmt_nick_name;
    }

    public void setCmt_nick_name(String cmt_nick_name) {
        this.cmt_nick_name = cmt_nick_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }
}
