/*
 * Runs one gateway send on a background thread. Subscriptions are set up first, on the UI thread,
 * in onPreExecute. doInBackground calls CommonTcp.send, and onPostExecute reports a nonzero result
 * through CommonTcp.postError. Replies are not handled here.
 */
package com.ixdavo.ifationhome.service.protocol.pInterface;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 在后台发送一条网关消息。json 为空的任务（read_Net / read_dev_count / read_alarm）不发消息，
 * 只让监听订阅对应的推送；isLock 为 true 的门锁请求同时订阅门锁事件。
 * 回复由 CommonTcp 按 uuid 交回监听。
 */
public class CommonAsyncTask extends AsyncTask<Void, Void, Integer> {

    private final Context mContext;
    private final String action;
    private final String uuid;
    private final String json;
    private final boolean isLock;
    private final CommonTcp commonTcp;

    public CommonAsyncTask(Context context, String action, String uuid, String json, CommonTcp commonTcp) {
        this(context, action, uuid, json, false, commonTcp);
    }

    public CommonAsyncTask(Context context, String action, String uuid, String json, boolean isLock, CommonTcp commonTcp) {
        this.mContext = context;
        this.action = action;
        this.uuid = uuid;
        this.json = json;
        this.isLock = isLock;
        this.commonTcp = commonTcp;
    }

    @Override
    protected void onPreExecute() {
        // An empty json means nothing is sent. The task only registers this CommonTcp for the push
        // channel named by action.
        if (TextUtils.isEmpty(json)) {
            commonTcp.subscribe(action);
        }
        // The lock subscription is independent of json, so a lock request both sends its message
        // and listens for cmtLockEvt.
        if (isLock) {
            commonTcp.subscribeLockState();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // Returning 0 in the subscribe-only case keeps onPostExecute from reporting an error.
        if (TextUtils.isEmpty(json)) {
            return 0;
        }
        return commonTcp.send(action, uuid, json);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // For example, send returning -1 after the native call throws leads to onError(action, -1)
        // on the listener.
        if (result != null && result != 0) {
            commonTcp.postError(action, result);
        }
    }
}
