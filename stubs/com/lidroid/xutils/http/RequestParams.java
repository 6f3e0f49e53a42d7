// Stand-in for xUtils 2 (com.lidroid.xutils) RequestParams: the form fields and headers of one
// request, sent by HttpUtils.
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<String[]> headers = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    /** The form fields as {name, value} pairs, in the order they were added. */
    public List<String[]> getBodyParams() {
        return bodyParams;
    }

    /** The headers as {name, value} pairs, in the order they were added. */
    public List<String[]> getHeaders() {
        return headers;
    }
}
