// Stand-in for okgo (com.lzy.okgo) GetRequest: sends the params in the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
            target.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(target.build()).get();
    }
}
