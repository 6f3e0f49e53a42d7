package com.gardarel.community.utils.net;

/**
 * onSuccess carries both outcomes; the boolean tells which, and msg holds the body or the error
 * text.
 */
public interface HttpTaskListener {
    /**
     * 任务的成功信息以及出错的avg
     * @param success
     * @param msg
     */
    public void onSuccess(boolean success, String msg);
    /**
     * 网络中断，本无网络
     */
    public void NotNet();
}
