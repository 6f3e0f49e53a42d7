package com.ixdavo.yunduijiang.utils.net;

/**
 * HttpRequestMethod.doPost 的结果回调：onSuccess 收到返回的文本，fail 为服务器错误，NotNet 为网络异常。
 */
public interface HttpTaskListener {
    void onSuccess(String result);

    void fail();

    void NotNet();
}
