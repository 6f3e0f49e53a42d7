/*
 * Reply with one room-number string for testing, plus the CommonBean flag and message.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 设备测试用的房号(/api/common/testRoomNum)。
 */
public class TestRoomBean extends CommonBean {
    private String roomNum;

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
