package com.gardarel.community.model;

import java.io.Serializable;

/**
 * 邻居账号信息（cas/checkOut接口的userInfo）
 */
public class UserInfoNeighborBean implements Serializable {
    private String userId;//账号id
    private String loginName;//登录名
    private String enjoyPwd;//开门密码

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getEnjoyPwd() {
        return enjoyPwd;
    }

    public void setEnjoyPwd(String enjoyPwd) {
        this.enjoyPwd = enjoyPwd;
    }
}
