// Stand-in for okgo (com.lzy.okgo) BaseRequest: collects the url, tag, timeout, headers and
// params of one request and runs it through OkGo's OkHttpClient, reporting to an AbsCallback on
// the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {

    protected final String url;
    protected Object tag;
    protected long connectTimeout;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
    protected final HttpParams params = new HttpParams();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return this;
    }

    /** A null value leaves the header out. */
    public BaseRequest headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    public BaseRequest params(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                this.params.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Builds the OkHttp request of this method (url, body) with the headers and tag added. */
    protected abstract Request.Builder generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout > 0) {
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, new IllegalStateException("HTTP " + response.code()));
                        }
                    });
                    return;
                }
                try {
                    final T result = callback.convertSuccess(response);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.parseError(call, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
