/*
 * Holds the verification code returned for registration or password recovery, and toString prints
 * it.
 */
package com.ixdavo.ifationhome.bean.http;

/**
 * 注册/找回密码验证码
 */
public class RegisterVerifyCodeBean {
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        return "RegisterVerifyCodeBean{" +
                "verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
