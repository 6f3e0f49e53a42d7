package com.ixdavo.ifationhome.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 智能家居云接口的回调。回复为 {"code":"0","msg":"...","data":...}：
 * code 为 "0" 时，data 是对象回调 onObjectData(data, 整个回复)，是数组回调 onArrayData，
 * 没有 data 回调 onSuccess；code 非 "0" 回调 onError(msg, code)；连不上服务器回调 onNetworkError。
 * 所有回调都在主线程执行，界面按需覆盖。
 */
public class CommonResultListener {

    public void onSuccess() {
    }

    public void onObjectData(JSONObject data, JSONObject root) {
    }

    public void onArrayData(JSONArray data, JSONObject root) {
    }

    public void onError(String msg, String code) {
    }

    public void onNetworkError() {
    }
}
