package com.ixdavo.yunduijiang.bean;

/**
 * 设备测试用的房号(/api/common/testRoomNum)。
 */
public class TestRoomBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private String roomNum;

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

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }
}
