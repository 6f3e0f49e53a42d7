/*
 * Holds an event name and an image address as two strings that are null until set; neither value
 * is checked or parsed here.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * SIP 消息里带来的抓拍图片：MySaxHandler 解析时填入事件和图片地址。
 */
public class SIpImgBean {
    private String event;   //事件
    private String url;     //图片地址

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
