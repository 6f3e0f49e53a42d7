// Stand-in for okgo (com.lzy.okgo) AbsCallback: turns a response into T and receives the outcome
// on the main thread: onSuccess for a 2xx answer, onError for a failed call or another status,
// parseError when the body cannot be converted.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void parseError(Call call, Exception e) {
    }
}
