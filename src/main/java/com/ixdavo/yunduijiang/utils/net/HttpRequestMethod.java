/*
 * Sends form-encoded POST requests through OkGo and sends each reply either to a caller's listener
 * or, when the reply's isSuccess field marks the session as invalid, back to LoginActivity. One
 * shared instance from getDefault serves every caller. It holds no per-request state, so each
 * doPost or doPostvalidate call carries its own context, URL, authorization value, parameters and
 * listener. Replies arrive later in OkGo callbacks, which parse the body and check isSuccess
 * before any listener sees it.
 */
package com.ixdavo.yunduijiang.utils.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.bean.ValidateBean;
import com.ixdavo.yunduijiang.utils.AppManagerUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.gardarel.community.app.BaseApplication;
import com.gardarel.community.app.LoginActivity;

import okhttp3.Call;
import okhttp3.Response;

public class HttpRequestMethod {
    /**
     * Created on the first getDefault call and reused after that; nothing in this class ever
     * resets it.
     */
    private static HttpRequestMethod defaultInstance;

    public static HttpRequestMethod getDefault() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (defaultInstance == null) {
            synchronized (HttpRequestMethod.class) {
                if (defaultInstance == null) {
                    defaultInstance = new HttpRequestMethod();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Posts params to url with head as the authorization header and a 5000 ms (5 s) connect
     * timeout. The request is tagged with context so OkGo can cancel it by that tag. The listener
     * gets onSuccess with the raw body, fail for an unparsable body or an HTTP error, and NotNet
     * for an OkGo parse error. An empty body or a session-expired reply reaches no listener
     * method.
     */
    public void doPost(final Context context,
                       final String url,
                       final String head,
                       HttpParams params,
                       final HttpTaskListener task) {
        ((PostRequest) OkGo.post(url)//
                .tag(context)//
                .connTimeOut(5000L)//
                .headers("authorization", head)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // fastjson throws on a body that is not a JSON object; the catch
                                // below reports that as fail. A missing isSuccess field gives
                                // null, which falls through to the else branch.
                                String isSuccess = JSON.parseObject(s).getString("isSuccess");
                                // "3": the login is no longer valid, go back to the login screen
                                if ("3".equals(isSuccess)) {

                                    // Teardown runs before the login screen starts: the app
                                    // context helper is released and talk exits, then
                                    // LoginActivity is launched carrying the isauthorization
                                    // extra.
                                    BaseApplication.releaseAppContextHelper();
                                    talk.exit();
                                    Intent intent = new Intent();
                                    intent.putExtra("isauthorization", "isauthorization");
                                    intent.setClass(context, LoginActivity.class);
                                    context.startActivity(intent);
                                    Toast.makeText(context, "账号登陆异常，请重新登录", Toast.LENGTH_LONG).show();
                                    // Runs after startActivity and passes LoginActivity.class to
                                    // the app manager as the activity to filter while the others
                                    // are finished.
                                    AppManagerUtil.getAppManager().finishAllActivityFiltrationActivity(LoginActivity.class);
                                } else {
                                    // The listener runs inside the try, so an exception thrown
                                    // from it is also caught and reported through fail, after
                                    // onSuccess has already partly run.
                                    task.onSuccess(s);
                                    Log.e("返回成功", url + "-->" + s);
                                }
                            }
                        } catch (Exception e) {
                            Log.e("返回解析异常", url + "-->" + e.toString());
                            task.fail();
                        }
                    }

                    @Override
                    public void parseError(Call call, Exception e) {
                        super.parseError(call, e);
                        // A parse error is reported as NotNet rather than fail, so the listener
                        // tells it apart from server errors.
                        task.NotNet();
                        Log.e("网络异常", e.toString());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // fail is always called. The response summary is logged only when a
                        // response object exists and its text is not empty.
                        super.onError(call, response, e);
                        task.fail();
                        if (response != null) {
                            String responseInfo = response.toString();
                            if (!TextUtils.isEmpty(responseInfo)) {
                                Log.e("服务错误回调", responseInfo);
                            }
                        }
                    }
                });
    }

    /**
     * Posts params to a fixed address with no authorization header and no listener; the callback
     * passes nothing back to the caller.
     */
    public void doPostT(final Context context, HttpParams params) {
        ((PostRequest) OkGo.post("http://203.0.113.10:168/Api/GetBet")//
                .tag(context)//
                .connTimeOut(5000L)//
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                        }
                    }
                });
    }

    /**
     * Like doPost, but parses the body into a ValidateBean for a HttpTaskValidateListener, which
     * has only onSuccess. An empty body, a null bean or a thrown exception reach no callback, and
     * network errors are not overridden here.
     */
    public void doPostvalidate(final Context context,
                               final String url,
                               String head,
                               HttpParams params,
                               final HttpTaskValidateListener listent) {
        ((PostRequest) OkGo.post(url)
                .tag(context)
                .connTimeOut(5000L)
                .headers("authorization", head)
                .params(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                Log.e("doPostvalidate", s);
                                ValidateBean validateBean = JSON.parseObject(s, ValidateBean.class);
                                if (validateBean != null) {
                                    String isSuccess = validateBean.getIsSuccess();
                                    // "0": validation failed, return to the login screen with the error code
                                    if (!TextUtils.isEmpty(isSuccess) && "0".equals(isSuccess)) {
                                        int code = validateBean.getErrorCode();
                                        // Unlike doPost, every tracked activity is finished before
                                        // LoginActivity starts. The server's error code travels in
                                        // the user_error_code_key_key extra next to
                                        // isauthorization.
                                        AppManagerUtil.getAppManager().finishAllActivity();
                                        Intent intent = new Intent();
                                        intent.putExtra("user_error_code_key_key", code);
                                        intent.putExtra("isauthorization", "isauthorization");
                                        intent.setClass(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        listent.onSuccess(validateBean);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
