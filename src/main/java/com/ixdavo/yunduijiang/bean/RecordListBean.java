/*
 * One invite-code record: the code, the end of its validity, its status, its use count, its type
 * and the device group id.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 一条访客邀请码记录。
 */
public class RecordListBean {
    private String inviteCode;   //邀请码
    private String validityEndTime;   //有效期截止
    /**
     * An int field reads as 0 when unset, and under the meaning noted here 0 is the same as
     * invalid.
     */
    private int dataStatus;   //0 失效 1 有效
    /**
     * The use count holds only the last value that was set; nothing here counts uses.
     */
    private int useTimes;   //已使用次数
    /**
     * An unset type reads as 0, the unlimited kind, so a missing value cannot be told apart from
     * an explicit 0.
     */
    private int inviteCodeType;   //0 不限次 1 单次
    private String deviceGroupId;   //设备组ID

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public int getInviteCodeType() {
        return inviteCodeType;
    }

    public void setInviteCodeType(int inviteCodeType) {
        this.inviteCodeType = inviteCodeType;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }
}
