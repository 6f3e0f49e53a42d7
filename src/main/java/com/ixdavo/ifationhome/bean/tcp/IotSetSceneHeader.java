package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 SetSceneSendBean。
 */
public class IotSetSceneHeader {
    private SetSceneSendBean data;
    private String toDev;
    private String fromDev;

    public SetSceneSendBean getData() {
        return data;
    }

    public void setData(SetSceneSendBean data) {
        this.data = data;
    }

    public String getToDev() {
        return toDev;
    }

    public void setToDev(String toDev) {
        this.toDev = toDev;
    }

    public String getFromDev() {
        return fromDev;
    }

    public void setFromDev(String fromDev) {
        this.fromDev = fromDev;
    }

    @Override
    public String toString() {
        return "IotSetSceneHeader{" +
                "data=" + data +
                ", toDev='" + toDev + '\'' +
                ", fromDev='" + fromDev + '\'' +
                '}';
    }
}
