/*
 * Outgoing request holder: a cmd string plus optional fields for theme, character, paging, type
 * codes, a post, a screen target, a comment, a like id and an encoded file. The only constructor
 * takes cmd, so every instance starts with one. All other fields keep their defaults (null or 0)
 * until set, so a request carries only what the caller fills in. Nothing here checks that the
 * filled fields fit the chosen cmd.
 */
package com.mf.hothz.bean;

/**
 * @describe Java发送给服务器的请求参数
 */
public class RequestParams {
    /**
     * Given at construction and replaceable through setCmd; neither path validates it.
     */
    private String cmd;
    private String theme_id; //选中主题id
    private HzInfo hz_info; //获取制定汉字id
    /**
     * page and page_size default to 0 and are stored as given without range checks, so zero or
     * negative values pass through unchanged.
     */
    private int page; //第几页
    private int page_size; //每一页显示数量
    private int type; //请求类型
    private int type_login; //登录类型
    private long submit_time; //提交时间

    //发表吐槽相关参数
    private ShowInfo showInfo; //吐槽内容

    //用于屏蔽用户功能
    private long screen_id; //被屏蔽的用户id

    //评论功能相关
    private CommentInfo comment;//评论的内容
    /**
     * Kept separate from the comment object's own act_record_id; setting one does not update the
     * other.
     */
    private String act_record_id; //被评论得吐槽id

    //用于判断是否点过赞
    private String like_id; //点赞收藏id
    /**
     * Nothing here encodes or length-checks this text, so any encoding must be done before
     * setBase64String is called.
     */
    private String base64String;

    private String  file_name;

    public RequestParams(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public HzInfo getHz_info() {
        return hz_info;
    }

    public void setHz_info(HzInfo hz_info) {
        this.hz_info = hz_info;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType_login() {
        return type_login;
    }

    public void setType_login(int type_login) {
        this.type_login = type_login;
    }

    public ShowInfo getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(ShowInfo showInfo) {
        this.showInfo = showInfo;
    }

    public long getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(long screen_id) {
        this.screen_id = screen_id;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public String getAct_record_id() {
        return act_record_id;
    }

    public void setAct_record_id(String act_record_id) {
        this.act_record_id = act_record_id;
    }

    public long getSubmit_time() {
        return submit_time;
    }

    public void setSubmit_time(long submit_time) {
        this.submit_time = submit_time;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }

    public String getBase64String() {
        return base64String;
    }

    public void setBase64String(String base64String) {
        this.base64String = base64String;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
