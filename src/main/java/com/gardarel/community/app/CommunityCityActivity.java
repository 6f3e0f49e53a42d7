/*
 * Hosts the community shop in a WebView and links its checkout to WeChat payment. initView posts
 * the login ticket with xUtils, copies the response cookies into BaseApplication's shared store
 * and then into the WebView's CookieManager, and only then loads the shop home page, so the page
 * carries the session. Page scripts call startFunction with an order JSON, which becomes a PayReq
 * sent to the WeChat app. The outcome comes back as a local broadcast that WXPayBroadcastReceiver
 * hands to the page through JavaScript. The receiver is registered in initParams and unregistered
 * in onDestroy.
 */
package com.gardarel.community.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gardarel.community.R;
import com.gardarel.community.module.neighbor.ICommunityCityView;
import com.gardarel.community.module.neighbor.INeighborPresent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCityActivity extends BaseActivity implements ICommunityCityView {
    private String UTF8 = "utf-8";
    /**
     * Login page address; onBackPressed compares the current page with it, so pressing back on
     * that page leaves the activity instead of walking earlier history.
     */
    private String url = "";
    private String ticket = "";
    private String phone = "";
    @ViewInject(R.id.webview)
    private WebView mWebView;
    private INeighborPresent mPresenter;
    public static String APP_ID = "WECHAT_APP_ID_PLACEHOLDER"; // 微信分配的公众账号ID
    private LocalBroadcastManager broadcastManager;
    private WXPayBroadcastReceiver mWXPayReceiver;
    /**
     * Created while the fields are initialised, so it exists before initParams registers it under
     * APP_ID.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    private StringBuffer sb;
    /**
     * One PayReq is reused; sendPayReq overwrites its fields for each payment.
     */
    private PayReq req;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_city;
    }

    @Override
    protected void initParams() {
        // Registered here so payment results broadcast while this activity lives reach the page;
        // onDestroy removes it again.
        registerWxPayBroadcastReceiver();
        req = new PayReq();
        msgApi.registerApp(APP_ID);
        sb = new StringBuffer();
    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        mPresenter = new INeighborPresent(this);
        if (null != mIntent) {
            // The loading dialog is shown only when an intent is present; it is closed by
            // onFailure of the login POST or by onPageFinished once a page loads.
            ShowLoaingViewDialog();
            // ticket and phone are null if the extras are missing; ticket goes into the login POST
            // and phone becomes the login_name cookie.
            ticket = mIntent.getStringExtra("ticket");
            phone = mIntent.getStringExtra("phone");
            url = "http://www.shop.example/wap.php?g=Wap&c=Login&a=index";
        }

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName(UTF8);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // 不允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Exposes this activity's @JavascriptInterface methods, here startFunction, to page
        // scripts as the object named android.
        mWebView.addJavascriptInterface(this, "android");
        // 设置定位权限
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Every origin that asks is granted location at once, with no prompt shown to the
            // user.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // The cookies read in onSuccess come from this instance's client, so the same instance
        // must send the request and be read afterwards.
        HttpUtils http = new HttpUtils();
        String url = "http://www.shop.example/wap.php?g=Wap&c=Login&a=index";
        RequestParams params = new RequestParams();
        params.addBodyParameter("ticket", ticket);
        params.addBodyParameter("posPage", "Home/index");
        params.addBodyParameter("login_type", "app");
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("成功了", "失败：" + arg1);
                disLoadingViewDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("成功了", "成功了" + response.result);
                // The cast assumes xUtils backs HttpUtils with a DefaultHttpClient, whose cookie
                // store holds what the login response set.
                DefaultHttpClient defaultHttpClient = (DefaultHttpClient) http.getHttpClient();
                CookieStore cookieStore = defaultHttpClient.getCookieStore();
                List<Cookie> cookies = cookieStore.getCookies();
                // Every cookie is copied into the shared store, and PHPSESSID is also kept alone
                // in BaseApplication.phpssionid; if it appears twice, the last one in the list
                // wins.
                for (Cookie cookie : cookies) {
                    if ("PHPSESSID".equals(cookie.getName())) {
                        BaseApplication.phpssionid = cookie.getValue();
                    }
                    BaseApplication.presCookieStore.addCookie(cookie);
                }
                // The response body is passed in as the url argument, but synCookies always loads
                // the fixed home page, so only its cookie work depends on this call.
                synCookies(mContext, response.result);
            }
        });
    }

    @JavascriptInterface
    public void startFunction(final String json) {
        // Calls from page scripts arrive on a WebView background thread, so the work moves to the
        // UI thread before req and msgApi are touched.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject myjson = new JSONObject(json);
                    sendPayReq(myjson);
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the page gets no reply and no payment starts.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Expects result.weixin_param.prepay_result to hold appid, partnerid, prepayid, package,
     * noncestr and timestamp, with sign one level up in weixin_param. A missing key throws
     * JSONException and returns before sending, but fields already written to the reused req keep
     * their new values.
     */
    private void sendPayReq(JSONObject myjson) {

        Log.e("支付", myjson.toString());
        try {
            req.appId = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("appid");
            req.partnerId = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("partnerid");
            req.prepayId = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("prepayid");
            req.packageValue = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("package");
            req.nonceStr = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("noncestr");
            req.timeStamp = myjson.getJSONObject("result").getJSONObject("weixin_param").getJSONObject("prepay_result").getString("timestamp");

            req.sign = myjson.getJSONObject("result").getJSONObject("weixin_param").getString("sign");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        // The app id from the payload is registered again before sending, so it is the one in
        // force for this request, not the APP_ID used at start.
        msgApi.registerApp(req.appId);
        // sendReq only reports whether the request reached the WeChat app; the payment outcome
        // arrives later through WXPayBroadcastReceiver.
        boolean backreq = msgApi.sendReq(req);
        sb.append("\n backreq:" + backreq);

    }


    /**
     * 注册微信支付回调的广播
     */
    private void registerWxPayBroadcastReceiver() {

        // 通过广播，将微信支付成功与否回调给本页面，其中resultStr是微信返回的状态码
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // The success and fail actions go to the same receiver, which reads the result code from
        // the extra, not from the action.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("dfkj.du.wx.pay.success");
        mIntentFilter.addAction("dfkj.du.wx.pay.fail");
        mWXPayReceiver = new WXPayBroadcastReceiver();
        broadcastManager.registerReceiver(mWXPayReceiver, mIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // The null check pairs with registerWxPayBroadcastReceiver, so unregistering happens only
        // for a receiver that was created.
        if (mWXPayReceiver != null) {
            broadcastManager.unregisterReceiver(mWXPayReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history, except that on the login page it leaves the activity
        // even when history remains.
        if (mWebView.canGoBack()) {
            if (this.mWebView.getUrl().equals(url)) {
                super.onBackPressed();
            } else {
                this.mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The session cookie and login_name are written into the WebView's CookieManager first, and
     * only then is the home page requested, so that request carries them.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies from an earlier visit are cleared before the new ones are written.
        cookieManager.removeSessionCookie();// 移除
        Log.e("cookie", "count: " + BaseApplication.presCookieStore.getCookies().size());
        for (Cookie cookie : BaseApplication.presCookieStore.getCookies()) {
            if ("PHPSESSID".equals(cookie.getName())) {
                // Only PHPSESSID is passed on from the shared store; other cookies stay on the
                // HTTP side, and a later PHPSESSID overwrites an earlier one for the same host.
                cookieManager.setCookie("www.shop.example", "PHPSESSID=" + cookie.getValue());
            }
        }
        cookieManager.setCookie("www.shop.example", "login_name=" + phone);
        // The sync pushes the written cookies to the WebView before loadUrl below.
        CookieSyncManager.getInstance().sync();
        mWebView.loadUrl("http://www.shop.example/wap.php?g=Wap&c=Home&a=index");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("intent") || url.startsWith("youku") || url.startsWith("qq")) {
                    return true;
                } else if (!"www.shop.example".equals(Uri.parse(url).getHost())) {
                    openInBrowser(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every page that finishes, so later navigations close the dialog
                // again.
                disLoadingViewDialog();
            }
        });
    }

    @Override
    public void getCommunityCityResult(Map<String, Object> datas) {
        // isSuccess "1" carries result_data and "4" means a network error; any other value is
        // ignored.
        switch ((String) datas.get("isSuccess")) {
            case "1":
                String url = (String) datas.get("result_data");
                Log.e("跳转地址", url);
                mWebView.getSettings().setAllowFileAccess(true);
                mWebView.getSettings().setJavaScriptEnabled(true);
                //设置 缓存模式
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.getSettings().setAllowFileAccess(true);
                mWebView.getSettings().setAppCacheEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setDatabaseEnabled(true);
                mWebView.getSettings().setDefaultTextEncodingName(UTF8);
                // result_data is loaded as the HTML body, not fetched as an address, with the
                // login page as base URL so relative links resolve against the shop host.
                mWebView.loadDataWithBaseURL("http://www.shop.example/wap.php?g=Wap&c=Login&a=index", url, "text/html", "utf-8", null);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("intent") || url.startsWith("youku") || url.startsWith("qq")) {
                            return true;
                        } else if (!"www.shop.example".equals(Uri.parse(url).getHost())) {
                            openInBrowser(url);
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        disLoadingViewDialog();
                        // synCookies loads the home page and installs its own client, which
                        // replaces this one, so this re-sync runs once and does not loop.
                        synCookies(mContext, "http://www.shop.example/wap.php?g=Wap&c=Login&a=index");
                    }
                });
                break;

            case "4":
                showToast("网络异常!");
                break;
        }
    }

    /**
     * 其他网站的页面交给浏览器打开，不在带支付接口的WebView里加载
     */
    private void openInBrowser(String url) {
        // If no app can handle the link, the exception is only logged and the tap does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by ICommunityCityView; this screen ignores the result.
     */
    @Override
    public void getCommunityLifeResult(Map<String, Object> datas) {

    }

    /**
     * Passes the payment result code to the page by calling its weixinapp_notify function.
     */
    class WXPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the resultStr extra sends -1 to the page.
            int resultStr = intent.getIntExtra("resultStr", -1);
            mWebView.loadUrl("javascript:weixinapp_notify(" + resultStr + ")");
        }
    }
}
