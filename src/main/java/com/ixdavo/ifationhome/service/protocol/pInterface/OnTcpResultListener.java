package com.ixdavo.ifationhome.service.protocol.pInterface;

import com.alibaba.fastjson.JSONObject;

/**
 * 网关消息的回调。界面按需覆盖其中几个方法，未覆盖的什么也不做。
 * 所有回调都在主线程执行。
 */
public class OnTcpResultListener {

    /**
     * 请求成功，json 为回复的 data 内容
     */
    public void onSuccess(String json) {
    }

    /**
     * 请求成功，同时带上请求的 action（绑定、门锁用户等按 action 区分）
     */
    public void onSuccessWithAction(String action, String json) {
    }

    /**
     * 网关返回错误码（ErrorCode），或消息发不出去
     */
    public void onError(String action, int errorCode) {
    }

    /**
     * 带数据的回复（devList 等）
     */
    public void onObjectData(String action, JSONObject object) {
    }

    /**
     * 网关推送的设备状态变化 cmtDevInfo
     */
    public void onCmtDevInfoData(String action, JSONObject object) {
    }

    /**
     * 网关推送的门锁事件 cmtLockEvt
     */
    public void onLockStateData(String action, JSONObject object) {
    }

    /**
     * 网关推送的场景执行 cmtSceneNo
     */
    public void onCmtSceneNo() {
    }

    /**
     * 网关推送的告警 cmtAlarm
     */
    public void onAlarmData(String action, JSONObject object) {
    }
}
