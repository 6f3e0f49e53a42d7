/*
 * Reply that lists a user's houses as nested HouseholdListBean entries, each with an int id and a
 * room-number string, plus the CommonBean flag and message.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 用户在小区里的房屋(/api/user/household/info)。
 */
public class UserHouseIdBean extends CommonBean {
    private List<HouseholdListBean> householdList;  //房屋列表

    public List<HouseholdListBean> getHouseholdList() {
        return householdList;
    }

    public void setHouseholdList(List<HouseholdListBean> householdList) {
        this.householdList = householdList;
    }

    public static class HouseholdListBean {
        /**
         * An unset id reads as 0, because the field is a primitive int.
         */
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

        /**
         * Returns only the room number, so anything that prints the object shows text such as
         * 1201. It returns null when roomNum is unset.
         */
        @Override
        public String toString() {
            return roomNum;
        }
    }
}
