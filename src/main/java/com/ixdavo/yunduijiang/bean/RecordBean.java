/*
 * One page of invite-code records: a RecordListBean list plus the CommonBean flag and message.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 访客记录分页(/api/common/openHistory)。
 */
public class RecordBean extends CommonBean {
    private List<RecordListBean> list;   //记录

    public List<RecordListBean> getList() {
        return list;
    }

    public void setList(List<RecordListBean> list) {
        this.list = list;
    }
}
