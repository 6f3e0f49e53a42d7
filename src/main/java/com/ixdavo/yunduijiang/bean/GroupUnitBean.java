package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 梯控单元列表(/api/user/groupUnit)。
 */
public class GroupUnitBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private List<GroupUnitListBean> houseList;   //单元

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

    public List<GroupUnitListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<GroupUnitListBean> houseList) {
        this.houseList = houseList;
    }
}
