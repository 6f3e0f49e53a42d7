/*
 * Immutable wrapper for one XML string, set once in the constructor and only read afterwards.
 */
package com.ixdavo.yunduijiang.bean;

/**
 * EventBus 事件：通话界面把通话时长等信息(xml 文本)交给设备测试界面。
 */
public class XmlEvent {
    private String xml;

    public XmlEvent(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }
}
