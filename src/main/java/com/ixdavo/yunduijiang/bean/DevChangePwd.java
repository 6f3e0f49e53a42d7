/*
 * Admin-password change command for a door unit; it sends both the old and the new password on top
 * of the common DevCmdBean fields.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 设置门口机管理密码(/wifi/admin_pwd)。
 */
public class DevChangePwd extends DevCmdBean {
    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
