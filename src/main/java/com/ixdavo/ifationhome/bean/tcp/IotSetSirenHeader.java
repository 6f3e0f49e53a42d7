package com.ixdavo.ifationhome.bean.tcp;

/**
 * 发往网关的消息外壳 {data, toDev, fromDev}，data 为 SirenSetBean。
 */
public class IotSetSirenHeader extends IotMsgHeader<SirenSetBean> {
}
