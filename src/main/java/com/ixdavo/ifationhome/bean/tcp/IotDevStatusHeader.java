package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 ReadDevStatusBean。
 */
public class IotDevStatusHeader {
    private ReadDevStatusBean data;
    private String toDev;
    private String fromDev;

    public ReadDevStatusBean getData() {
        return data;
    }

    public void setData(ReadDevStatusBean data) {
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
        return "IotDevStatusHeader{" +
                "data=" + data +
                ", toDev='" + toDev + '\'' +
                ", fromDev='" + fromDev + '\'' +
                '}';
    }
}
