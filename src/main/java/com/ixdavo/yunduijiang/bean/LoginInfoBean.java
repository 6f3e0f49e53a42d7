/*
 * Login result: a success flag, message, role, user ID, access token, the user's communities, and
 * SIP settings and credentials. Setters take the raw values, while three getters turn them into
 * booleans. isSuccess is true only for "1", and callSwitch and sipSwitch are true only for 0. Code
 * reading these switches must use the getters' meaning, not the stored ints.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

public class LoginInfoBean {
    private String isSuccess;               //是否登录成功
    private String msg;                     //提示信息
    private int roleId;                     //用户权限
    private int appUserId;                  //用户ID
    private List<CommunityListBean> communityList;//小区列表
    private String authorization;           //令牌
    private int callSwitch;                   //是否开启对讲屏对接
    private int sipSwitch;                   //sip 账号设备跟随
    private String sipNumber;               //SIP账号
    private String sipNumberName;           //SIP名称
    private String sipAccount;                //SIP账号（绑定对讲屏返回）
    private String sipPassword;             //SIP密码（绑定对讲屏返回）


    /**
     * Exact match on "1": null, "0", "true" or " 1" all give false, and the constant-first equals
     * avoids a null dereference.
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

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    /**
     * Returns the stored list reference itself, or null if setCommunityList was never called.
     */
    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public void setCommunityList(List<CommunityListBean> communityList) {
        this.communityList = communityList;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    /**
     * Inverted mapping: a stored 0 gives true and any other value, such as 1 or -1, gives false.
     * Since an unset int field is 0, a fresh bean reports true.
     */
    public boolean getCallSwitch() {
        return callSwitch == 0;
    }

    public void setCallSwitch(int callSwitch) {
        this.callSwitch = callSwitch;
    }

    /**
     * Same rule as getCallSwitch: 0 gives true, anything else gives false, and unset reads as
     * true.
     */
    public boolean getSipSwitch() {
        return sipSwitch == 0;
    }

    public void setSipSwitch(int sipSwitch) {
        this.sipSwitch = sipSwitch;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
    }

    public String getSipNumberName() {
        return sipNumberName;
    }

    public void setSipNumberName(String sipNumberName) {
        this.sipNumberName = sipNumberName;
    }
}
