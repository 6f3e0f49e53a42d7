package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 ReadDevCountBean。
 */
public class IotDevCountsHeader {
    private ReadDevCountBean data;
    private String toDev;
    private String fromDev;

    public ReadDevCountBean getData() {
        return data;
    }

    public void setData(ReadDevCountBean data) {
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
        return "IotDevCountsHeader{" +
                "data=" + data +
                ", toDev='" + toDev + '\'' +
                ", fromDev='" + fromDev + '\'' +
                '}';
    }
}
