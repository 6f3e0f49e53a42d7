package com.ixdavo.yunduijiang.bean;

/**
 * 注册/找回密码验证码的返回。
 */
public class RegisterSmsCodeBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息
    private int errorCode;   //错误码，13 为该手机号已注册

    /**
     * 服务器返回 "1" 为成功。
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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
