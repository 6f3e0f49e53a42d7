package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 访客记录分页(/api/common/openHistory)。
 */
public class RecordBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private List<RecordListBean> list;   //记录

    /**
     * 服务器返回 "1" 为成功。
     */
    public boolean getIsSuccess() {
        return "1".equals(isSuccess);
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<RecordListBean> getList() {
        return list;
    }

    public void setList(List<RecordListBean> list) {
        this.list = list;
    }
}
