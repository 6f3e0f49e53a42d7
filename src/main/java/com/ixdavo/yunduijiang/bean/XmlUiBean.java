/*
 * Groups the settings that share one parent node; in DeviceSettingActivity the title is that group
 * element's name and the list holds its items in document order.
 */
package com.ixdavo.yunduijiang.bean;

import java.util.List;

/**
 * 设备配置界面的一组：组名和组里的各个配置项。
 */
public class XmlUiBean {
    private String title;
    private List<XmlLabelBean> xmlLabelBeenList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<XmlLabelBean> getXmlLabelBeenList() {
        return xmlLabelBeenList;
    }

    public void setXmlLabelBeenList(List<XmlLabelBean> xmlLabelBeenList) {
        this.xmlLabelBeenList = xmlLabelBeenList;
    }
}
