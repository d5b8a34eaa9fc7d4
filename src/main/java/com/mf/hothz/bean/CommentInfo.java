/*
 * Mutable holder for a single comment: who wrote it, whom it answers, when, its text, and the
 * record it belongs to. Every field is private with a plain getter and setter, so nothing is
 * checked or derived. Unset strings stay null and submit_time stays 0. Unlike the comment
 * list-entry beans, it does not implement Serializable, and it adds act_record_id.
 */
package com.mf.hothz.bean;

/**
 * @describe 吐槽的内容
 */
public class CommentInfo {
    private String cmt_user_id; //评论用户id
    private String cmt_nick_name;//评论用户昵称
    private String head_url;//头像地址
    private String comment_id;
    /**
     * Plain long with no conversion here; 0 means it was never set.
     */
    private long submit_time;//提交时间
    private String content;//评论内容

    private String rec_user_id;//被评论的用户id
    private String rec_nick_name;//被评论的用户名称

    /**
     * RequestParams holds both a CommentInfo and its own act_record_id, so the two values can
     * differ if they are set separately.
     */
    private String act_record_id;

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

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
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

    public String getAct_record_id() {
        return act_record_id;
    }

    public void setAct_record_id(String act_record_id) {
        this.act_record_id = act_record_id;
    }
}
