/*
 * Receives SAX callbacks while a message is parsed: the text of each element is gathered in one
 * buffer and, when the element ends, url or event values are copied into the bean given at
 * construction.
 */
package com.ixdavo.yunduijiang.utils;

import com.ixdavo.yunduijiang.bean.SIpImgBean;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析门口机发来的抓拍消息(&lt;params&gt;&lt;event&gt;..&lt;/event&gt;&lt;url&gt;http://..&lt;/url&gt;)，
 * 图片地址同时放进静态字段 url。
 */
public class MySaxHandler extends DefaultHandler {
    /**
     * Shared by all instances and overwritten by every parse that finds a URL; it starts as an
     * empty string.
     */
    public static String url = "";
    private final SIpImgBean bean;
    private final StringBuilder text = new StringBuilder();

    public MySaxHandler(SIpImgBean bean) {
        this.bean = bean;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The buffer is cleared at every element start and end, so only text after a parent's last
        // child reaches the parent's endElement.
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // Falls back to localName when qName is null or empty.
        String name = qName != null && qName.length() > 0 ? qName : localName;
        String value = text.toString().trim();
        if ("url".equals(name)) {
            bean.setUrl(value);
            url = value;
        } else if ("event".equals(name)) {
            bean.setEvent(value);
        } else if (value.startsWith("http://")) {
            bean.setUrl(value);
            url = value;
        }
        text.setLength(0);
    }
}
