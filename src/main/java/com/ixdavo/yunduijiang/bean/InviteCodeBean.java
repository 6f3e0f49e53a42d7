/*
 * Reply that carries one invite code and its end date as strings, with the success flag and
 * message from CommonBean.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 访客邀请码。
 */
public class InviteCodeBean extends CommonBean {
    private String inviteCode;   //邀请码
    private String endDate;   //失效时间

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
