/*
 * Bundles three lists (linkages, devices and scenes) into one object sent to the server. Each list
 * stays null until it is set.
 */
package com.ixdavo.ifationhome.bean.http;

import java.io.Serializable;
import java.util.List;

/**
 * 联动列表（同步到服务器）
 */
public class LinkageListBean implements Serializable {
    private List<LinkageItemBean> linkageList;
    private List<AddDeviceBean> deviceList;
    private List<SceneBean> sceneList;

    /**
     * The getters return the stored lists themselves, so changes a caller makes to them show up in
     * the object that is sent.
     */
    public List<LinkageItemBean> getLinkageList() {
        return linkageList;
    }

    public void setLinkageList(List<LinkageItemBean> linkageList) {
        this.linkageList = linkageList;
    }

    public List<AddDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<AddDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<SceneBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<SceneBean> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public String toString() {
        // Calls toString on each list, and through it on every element.
        return "LinkageListBean{" +
                "linkageList=" + linkageList +
                ", deviceList=" + deviceList +
                ", sceneList=" + sceneList +
                '}';
    }
}
