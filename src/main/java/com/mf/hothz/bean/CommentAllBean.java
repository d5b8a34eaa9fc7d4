/*
 * Reply listing one record's comments: BaseBean's code and msg, the act_record_id asked about, and
 * its comment_list.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 评论列表返回参数
 */
public class CommentAllBean extends BaseBean {
	private String act_record_id;
	private List<CommentListBean> comment_list;

	public String getAct_record_id() {
		return act_record_id;
	}

	public List<CommentListBean> getComment_list() {
		return comment_list;
	}
}
