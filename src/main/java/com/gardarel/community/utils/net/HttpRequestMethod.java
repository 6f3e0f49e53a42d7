/*
 * Sends form POST requests through the shared BaseApplication.httpUtils instance and reports the
 * outcome to an HttpTaskListener. Each method first checks CommonToolUtils.isNetworkAvailable;
 * when that returns false, no request is made and only NotNet() is called. Otherwise the request
 * is handed to send with a callback that turns both success and failure into one
 * onSuccess(boolean, String) call. doPostHead differs only in first attaching an authorization
 * header to the caller's params.
 */
package com.gardarel.community.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.gardarel.community.app.BaseApplication;
import com.ixdavo.ifationhome.tool.CommonToolUtils;

public class HttpRequestMethod {
    /**
     * 该方法主要发起一个post请求并拿到信息
     * @param context 上下文关联到本应用
     * @param url 需要请求网络的的地址
     * @param params 参数的封装存储
     * @param listener 请求任务监听
     */
    public synchronized static void doPost(Context context, String url, RequestParams params, final HttpTaskListener listener){
        if (CommonToolUtils.isNetworkAvailable(context)){
            // The expiry is set on the shared client, so it also applies to later requests sent
            // through BaseApplication.httpUtils; 10 * 1000 = 10000 ms.
            BaseApplication.httpUtils.configCurrentHttpCacheExpiry(10*1000);
            BaseApplication.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    // A null response is reported as a failure with an empty message instead of
                    // being dereferenced.
                    if (stringResponseInfo != null){
                        listener.onSuccess(true, stringResponseInfo.result);
                    } else {
                        listener.onSuccess(false, "");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Failures forward only the library's message string s; the exception e is not
                    // passed on.
                    listener.onSuccess(false, s);
                }
            });
        } else {
            listener.NotNet();
        }
    }

    /**
     * 增加带头的post
     * @param context 上下文关联到本应用
     * @param url 请求网络的url地址
     * @param params 参数的封装存储
     * @param headvalue 头的参数
     * @param listener 请求任务监听
     */
    public synchronized static void doPostHead(Context context, String url, RequestParams params,String headvalue,final HttpTaskListener listener){
        if (CommonToolUtils.isNetworkAvailable(context)){



            // TextUtils.isEmpty is true for null or an empty string, and then no header is added;
            // otherwise the header is added to the caller's params object itself.
            if (!TextUtils.isEmpty(headvalue)){
                params.addHeader("authorization",headvalue);
            }
            BaseApplication.httpUtils.getHttpClient();
            BaseApplication.httpUtils.configCurrentHttpCacheExpiry(10*1000);
            BaseApplication.httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    if (stringResponseInfo != null){
                        listener.onSuccess(true, stringResponseInfo.result);
                    } else {
                        listener.onSuccess(false, "");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    listener.onSuccess(false, s);
                }
            });
        } else {
            listener.NotNet();
        }
    }
}
