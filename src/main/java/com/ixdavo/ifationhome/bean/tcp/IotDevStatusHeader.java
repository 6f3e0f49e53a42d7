package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 ReadDevStatusBean。
 */
public class IotDevStatusHeader extends IotMsgHeader<ReadDevStatusBean> {
}
