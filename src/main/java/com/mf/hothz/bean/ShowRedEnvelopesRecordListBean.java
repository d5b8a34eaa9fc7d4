/*
 * One posted record: who posted it, its content and image_url, its submit_time, its like_id and
 * its comments. like_id is the only field with a setter, so it is the one value that can be
 * changed in place after loading.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发现列表的一条记录
 */
public class ShowRedEnvelopesRecordListBean {
	private String act_record_id;
	private String user_id;
	private String nick_name;
	private String head_url;
	private String content;
	private String image_url;
	private long submit_time;
	private String like_id;
	private List<ShowRedEnvelopesCommentListBean> comment_list;

	public String getAct_record_id() {
		return act_record_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getHead_url() {
		return head_url;
	}

	public String getContent() {
		return content;
	}

	public String getImage_url() {
		return image_url;
	}

	public long getSubmit_time() {
		return submit_time;
	}

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}

	public List<ShowRedEnvelopesCommentListBean> getComment_list() {
		return comment_list;
	}
}
