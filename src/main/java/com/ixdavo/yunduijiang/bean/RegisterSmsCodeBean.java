/*
 * Verification-code reply that adds an int error code to CommonBean; an unset code reads as 0.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 注册/找回密码验证码的返回。
 */
public class RegisterSmsCodeBean extends CommonBean {
    private int errorCode;   //错误码，13 为该手机号已注册

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
