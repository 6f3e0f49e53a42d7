package com.ixdavo.yunduijiang.bean;

/**
 * 访客邀请码。
 */
public class InviteCodeBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private String inviteCode;   //邀请码
    private String endDate;   //失效时间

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
