/*
 * Extends BaseBean with act_record_list, a list of LoadPoolRecordListBean entries. The setter
 * stores the given reference and the getter returns it, so it is null if never set.
 */
package com.mf.hothz.bean;

import java.util.List;

/**
 * @describe 发送发起加载吐槽池列表返回参数
 */
public class LoadPoolBean extends BaseBean {
    private List<LoadPoolRecordListBean> act_record_list;

    public List<LoadPoolRecordListBean> getAct_record_list() {
        return act_record_list;
    }

    public void setAct_record_list(List<LoadPoolRecordListBean> act_record_list) {
        this.act_record_list = act_record_list;
    }
}
