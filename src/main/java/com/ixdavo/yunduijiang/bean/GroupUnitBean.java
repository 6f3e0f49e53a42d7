/*
 * Reply that lists elevator-control units as GroupUnitListBean entries in the field houseList,
 * with the success flag and message from CommonBean.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 梯控单元列表(/api/user/groupUnit)。
 */
public class GroupUnitBean extends CommonBean {
    private List<GroupUnitListBean> houseList;   //单元

    public List<GroupUnitListBean> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<GroupUnitListBean> houseList) {
        this.houseList = houseList;
    }
}
