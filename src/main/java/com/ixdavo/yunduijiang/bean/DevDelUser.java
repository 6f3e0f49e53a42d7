/*
 * Delete-user command for a door unit. It does not extend DevCmdBean, declares devId and res
 * itself, and has no appId.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 从门口机删除用户(/wifi/user/del)。
 */
public class DevDelUser {
    private String devId;
    private String passwd;
    private String adminId;
    private String userId;
    private String res;

    /**
     * Sets every field to null so that one instance can be reused for the next delete; without
     * this, an old res would still be readable after a new request is filled in.
     */
    public void reset() {
        devId = null;
        passwd = null;
        adminId = null;
        userId = null;
        res = null;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }
}
