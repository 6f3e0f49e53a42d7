/*
 * Shared request path for the cloud API classes. post turns the parameters into JSON and runs a
 * blocking HttpURLConnection POST on a shared cached thread pool. It then hands the raw text back
 * to the main thread, where handleResult parses it and calls at most one listener method. A
 * connect failure, a non-200 status or text that will not parse all become onNetworkError. A code
 * other than "0" becomes onError. Otherwise the shape of data picks onObjectData, onArrayData or
 * onSuccess.
 */
package com.ixdavo.ifationhome.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.constant.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 三个接口类共用的请求：以 JSON 请求体 POST 到 AppConfig.SMART_HOME_SERVER_URL + path，
 * 在主线程按 CommonResultListener 的约定回调。
 */
class BaseManagerHttp {
    private static final String TAG = "smartHomeHttp";
    private static final String SUCCESS_CODE = "0";
    /**
     * One cached pool is shared by every subclass instance. Threads are created on demand, so
     * several calls run at once, and their results can arrive in completion order rather than call
     * order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever pool thread
     * finished the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected final Context mContext;
    protected final CommonResultListener mListener;
    protected final String mTag;

    BaseManagerHttp(Context context, CommonResultListener listener, String tag) {
        this.mContext = context;
        this.mListener = listener;
        this.mTag = tag;
    }

    /**
     * 发送请求，params 为请求体
     */
    protected void post(final String path, final Object params) {
        // Serialized on the calling thread before the task is queued, so changes made to params
        // after post returns do not affect the sent body.
        final String body = JSON.toJSONString(params);
        Log.e(TAG, mTag + " " + path + " " + body);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // Any exception here, such as a timeout or an unreachable host, leaves text
                    // null, and handleResult reports that as onNetworkError.
                    text = request(AppConfig.SMART_HOME_SERVER_URL + path, body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResult(path, result);
                    }
                });
            }
        });
    }

    /**
     * Returns the UTF-8 response body, or null for any status other than 200. Connect and read
     * each time out after 15 seconds, and exceptions propagate to the caller in post.
     */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            return null;
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies the body in 4096-byte chunks until the stream reports its end.
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        conn.disconnect();
        return bytes.toString("UTF-8");
    }

    private void handleResult(String path, String text) {
        Log.e(TAG, mTag + " " + path + " -> " + text);
        // With no listener the result is only logged and then discarded.
        if (mListener == null) {
            return;
        }
        if (text == null) {
            mListener.onNetworkError();
            return;
        }
        JSONObject root;
        try {
            // Text that is not a JSON object throws here and is handled the same way as no
            // response at all.
            root = JSON.parseObject(text);
        } catch (Exception e) {
            mListener.onNetworkError();
            return;
        }
        // A missing code is null, which also fails the check, so onError can receive null for both
        // msg and code.
        String code = root.getString("code");
        if (!SUCCESS_CODE.equals(code)) {
            mListener.onError(root.getString("msg"), code);
            return;
        }
        // For example, data {"id":1} goes to onObjectData and data [] goes to onArrayData. A
        // missing data, or a scalar such as 5, goes to onSuccess and the value is dropped.
        Object data = root.get("data");
        if (data instanceof JSONObject) {
            mListener.onObjectData((JSONObject) data, root);
        } else if (data instanceof JSONArray) {
            mListener.onArrayData((JSONArray) data, root);
        } else {
            mListener.onSuccess();
        }
    }

    /**
     * 带帐号和令牌的请求参数
     */
    protected static JSONObject userParams(String accountId, String token) {
        // Base parameter object holding accountId and token. Callers and subclass overloads put
        // their own keys into the returned object before posting it.
        JSONObject params = new JSONObject();
        params.put("accountId", accountId);
        params.put("token", token);
        return params;
    }
}
