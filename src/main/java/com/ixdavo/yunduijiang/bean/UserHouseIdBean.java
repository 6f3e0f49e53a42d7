package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 用户在小区里的房屋(/api/user/household/info)。
 */
public class UserHouseIdBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;         //提示信息
    private List<HouseholdListBean> householdList;  //房屋列表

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

    public List<HouseholdListBean> getHouseholdList() {
        return householdList;
    }

    public void setHouseholdList(List<HouseholdListBean> householdList) {
        this.householdList = householdList;
    }

    public static class HouseholdListBean {
        private int householdId;    //房屋ID
        private String roomNum;     //房号

        public int getHouseholdId() {
            return householdId;
        }

        public void setHouseholdId(int householdId) {
            this.householdId = householdId;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        @Override
        public String toString() {
            return roomNum;
        }
    }
}
