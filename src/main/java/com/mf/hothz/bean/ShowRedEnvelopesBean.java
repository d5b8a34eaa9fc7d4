/*
 * Reply holding a page of records: BaseBean's code and msg plus act_record_list, which MyShowAct
 * treats as an empty page when it is null.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发现列表返回参数
 */
public class ShowRedEnvelopesBean extends BaseBean {
	private List<ShowRedEnvelopesRecordListBean> act_record_list;

	public List<ShowRedEnvelopesRecordListBean> getAct_record_list() {
		return act_record_list;
	}
}
