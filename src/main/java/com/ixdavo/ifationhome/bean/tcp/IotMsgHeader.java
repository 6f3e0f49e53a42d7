/*
 * Generic envelope that pairs a typed data payload with toDev and fromDev strings. Each subclass
 * only fixes T. All three fields are plain mutable properties with no checks, so a null in any of
 * them is kept and printed as null.
 */
package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}；各 IotXxxHeader 只定下 data 的类型。
 */
public class IotMsgHeader<T> {
    private T data;
    private String toDev;
    private String fromDev;

    public T getData() {
        return data;
    }

    public void setData(T data) {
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
        // getClass().getSimpleName() makes the prefix the concrete subclass name, so an
        // IotSetSceneHeader prints as IotSetSceneHeader{...} rather than IotMsgHeader{...}.
        return getClass().getSimpleName() + "{" +
                "data=" + data +
                ", toDev='" + toDev + '\'' +
                ", fromDev='" + fromDev + '\'' +
                '}';
    }
}
