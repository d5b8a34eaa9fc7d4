/*
 * Theme record holding an id, an image address, a publish time, tips and rules. theme_id and
 * image_url have getters but no setters, so only the two-argument constructor can fill them. The
 * no-argument constructor leaves them null, and no method here changes them afterwards.
 */
package com.mf.hothz.bean;

/**
 * @describe 主题信息
 */
public class ThemeInfo {
    private String theme_id;//主体id
    private String image_url;//image_url图片地址
    private long publish_time;
    private String theme_tips; //主题提示
    private String theme_rule;//主题规则

    public ThemeInfo(){}
    public ThemeInfo(String theme_id, String image_url) {
        this.theme_id = theme_id;
        this.image_url = image_url;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTheme_tips() {
        return theme_tips;
    }

    public void setTheme_tips(String theme_tips) {
        this.theme_tips = theme_tips;
    }

    public String getTheme_rule() {
        return theme_rule;
    }

    public void setTheme_rule(String theme_rule) {
        this.theme_rule = theme_rule;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }
}
