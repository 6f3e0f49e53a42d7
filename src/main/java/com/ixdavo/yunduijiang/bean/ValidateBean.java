/*
 * Carries the result of the login check as three fields read through getters and written through
 * setters; isSuccess and isReceived are flag strings, errorCode a number.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 登录校验(/base/validate)。isSuccess "0" 表示被挤下线。
 */
public class ValidateBean {
    private String isSuccess;
    /**
     * An int, so it reads 0 when the response never set it.
     */
    private int errorCode;
    private String isReceived;   //"1" 已接听

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getIsReceived() {
        return isReceived;
    }

    public void setIsReceived(String isReceived) {
        this.isReceived = isReceived;
    }
}
