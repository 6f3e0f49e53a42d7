/*
 * Add-user command for a door unit. It inherits the device id, app id and result code from
 * DevCmdBean and adds a password, an admin id, a user type and a user id.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 向门口机添加用户(/wifi/user/add)。
 */
public class DevAddUser extends DevCmdBean {
    private String passwd;
    private String adminId;
    private String uType;
    private String userId;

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

    /**
     * The accessor names keep the field's lowercase u, so they are getuType and setuType, not
     * getUType.
     */
    public String getuType() {
        return uType;
    }

    public void setuType(String uType) {
        this.uType = uType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
