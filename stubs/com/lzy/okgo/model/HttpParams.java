// Stand-in for okgo (com.lzy.okgo) HttpParams: the form fields of one request, in the order put.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<String, String>();

    public HttpParams() {
    }

    public HttpParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** The fields put so far. */
    public Map<String, String> getUrlParams() {
        return urlParamsMap;
    }
}
