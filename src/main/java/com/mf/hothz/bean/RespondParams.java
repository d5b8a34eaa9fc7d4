/*
 * Holder for a server reply: code and msg, plus optional payloads for themes, share text,
 * characters, user identity, posts, a version address, a screen id, comments, a like id and an
 * image address. Every field is a plain private value with a getter and setter. Fields a reply
 * does not fill stay null, or 0 for code and count_total. hz_info and hz_list carry the same note
 * yet differ: one holds a single entry and the other a list. Ids here are Strings, while
 * RequestParams holds screen_id as a long.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 服务器返回的请求参数
 */
public class RespondParams {

    /**
     * Defaults to 0, so an unpopulated reply cannot be told apart from one whose code really is 0
     * by this field alone.
     */
    private int code;
    private String msg;
    private ThemeInfo theme_info; //主题信息

    private List<ThemeInfo> theme_list;

    private String share_tips; //分享提示
    private String share_content; //分享的内容

    private HzInfo hz_info; //加载拆分1个汉字信息【带拆分1个汉字解释】
    private List<HzInfo> hz_list; //加载拆分1个汉字信息【带拆分1个汉字解释】

    /**
     * An int, so totals above 2147483647 cannot be held; it reads 0 when absent.
     */
    private int count_total; //汉字分字总数
    private String user_id;
    private String nick_name;
    private String head_url;
    private String act_record_id;

    /**
     * Reuses ShowInfo, the same type RequestParams sends as showInfo, so posts sent and received
     * share one shape.
     */
    private List<ShowInfo> act_record_list; //进行吐槽


    private String new_version_url;
    private String screen_id;
    /**
     * Reuses CommentInfo, the same type RequestParams sends as comment, so comments sent and
     * received share one shape.
     */
    private List<CommentInfo> comment_list;
    private String like_id;


    private String image_url;




    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ThemeInfo> getTheme_list() {
        return theme_list;
    }

    public void setTheme_list(List<ThemeInfo> theme_list) {
        this.theme_list = theme_list;
    }

    public ThemeInfo getTheme_info() {
        return theme_info;
    }

    public void setTheme_info(ThemeInfo theme_info) {
        this.theme_info = theme_info;
    }

    public String getShare_tips() {
        return share_tips;
    }

    public void setShare_tips(String share_tips) {
        this.share_tips = share_tips;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public List<HzInfo> getHz_list() {
        return hz_list;
    }

    public void setHz_list(List<HzInfo> hz_list) {
        this.hz_list = hz_list;
    }

    public HzInfo getHz_info() {
        return hz_info;
    }

    public void setHz_info(HzInfo hz_info) {
        this.hz_info = hz_info;
    }

    public int getCount_total() {
        return count_total;
    }

    public void setCount_total(int count_total) {
        this.count_total = count_total;
    }

    public String getNew_version_url() {
        return new_version_url;
    }

    public void setNew_version_url(String new_version_url) {
        this.new_version_url = new_version_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getAct_record_id() {
        return act_record_id;
    }

    public void setAct_record_id(String act_record_id) {
        this.act_record_id = act_record_id;
    }

    public List<ShowInfo> getAct_record_list() {
        return act_record_list;
    }

    public void setAct_record_list(List<ShowInfo> act_record_list) {
        this.act_record_list = act_record_list;
    }

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public List<CommentInfo> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentInfo> comment_list) {
        this.comment_list = comment_list;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
