/*
 * Base class for server replies that carry a success flag and a message; several reply beans
 * extend it to add a payload.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * 通用返回：isSuccess 与 msg。
 */
public class CommonBean {
    private String isSuccess;   //是否成功 "1"/"0"
    private String msg;   //提示信息

    /**
     * 服务器返回 "1" 为成功。
     */
    public boolean getIsSuccess() {
        // Null or any text other than "1" gives false, and the literal is on the left so a missing
        // flag cannot throw.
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
}
