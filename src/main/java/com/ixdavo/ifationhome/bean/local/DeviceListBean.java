/*
 * Groups a gateway's device, scene and linkage lists into one Serializable object for sync with
 * the server. Devices and scenes use local item types, while linkage items use the http package
 * type.
 */
package com.ixdavo.ifationhome.bean.local;

import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * 网关设备列表（同步到服务器/从服务器获取）。
 */
public class DeviceListBean implements Serializable {
    private List<DeviceItemBean> deviceList;
    private List<SceneItemBean> sceneList;
    private List<LinkageItemBean> linkageList;

    public List<DeviceItemBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceItemBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<SceneItemBean> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<SceneItemBean> sceneList) {
        this.sceneList = sceneList;
    }

    /**
     * The linkage list is the same LinkageItemBean type that LinkageListBean carries.
     */
    public List<LinkageItemBean> getLinkageList() {
        return linkageList;
    }

    public void setLinkageList(List<LinkageItemBean> linkageList) {
        this.linkageList = linkageList;
    }

    @Override
    public String toString() {
        return "DeviceListBean{" +
                "deviceList=" + deviceList +
                ", sceneList=" + sceneList +
                ", linkageList=" + linkageList +
                '}';
    }
}
