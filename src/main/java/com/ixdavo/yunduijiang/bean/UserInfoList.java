/*
 * Holds one user's id and type as plain strings, with an empty constructor for building it field
 * by field and a two-argument one that sets both at once.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 门口机上的一个用户。
 */
public class UserInfoList {
    private String userId;
    private String userType;

    public UserInfoList() {
    }

    public UserInfoList(String userId, String userType) {
        this.userId = userId;
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
