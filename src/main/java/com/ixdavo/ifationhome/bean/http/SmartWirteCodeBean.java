/*
 * Holds a login name and password as two strings, and toString prints both.
 */
package com.ixdavo.ifationhome.bean.http;

/**
 * 小白账号
 */
public class SmartWirteCodeBean {
    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "SmartWirteCodeBean{" +
                "loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
