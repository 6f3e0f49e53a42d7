package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 SirenSetBean。
 */
public class IotSetSirenHeader {
    private SirenSetBean data;
    private String toDev;
    private String fromDev;

    public SirenSetBean getData() {
        return data;
    }

    public void setData(SirenSetBean data) {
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
        return "IotSetSirenHeader{" +
                "data=" + data +
                ", toDev='" + toDev + '\'' +
                ", fromDev='" + fromDev + '\'' +
                '}';
    }
}
