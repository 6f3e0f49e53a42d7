/*
 * Shows a fixed online help page in a WebView with JavaScript and pinch zoom enabled, scaled to
 * fit the screen width. Navigation requests from inside the page are intercepted and answered by
 * loading the same help page again.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class HelpActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBackIv;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.web_view_help)
    private WebView mHelpWb;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_isj;
    }

    @Override
    protected void initParams() {
        initWebView();
    }

    @Override
    protected void initView() {
        mBackIv.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_help_title);
    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID){

    }

    private void initWebView() {
        mHelpWb.getSettings().setJavaScriptEnabled(true);

        // 设置可以支持缩放
        mHelpWb.getSettings().setSupportZoom(true);
        mHelpWb.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
        // A wide viewport combined with overview mode lets the page lay out at its own width and
        // then zoom out to fit the screen.
        mHelpWb.getSettings().setUseWideViewPort(true);
        mHelpWb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕
        mHelpWb.getSettings().setLoadWithOverviewMode(true);

        // 所有跳转都重新加载帮助页
        mHelpWb.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // String-based callback: every link tap loads the help page again and returns
                // true, so the WebView does not follow the link itself.
                webView.loadUrl("http://203.0.113.10/smartHome/helpList.jsp");
                return true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer WebView versions call this overload, and on those the version check
                // passes, so it redirects like the string variant. Returning false would let the
                // WebView load the link normally.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    view.loadUrl("http://203.0.113.10/smartHome/helpList.jsp");
                    return true;
                }
                return false;
            }
        });
        // Initial load; the client is set just above, so navigation from this page is already
        // redirected.
        mHelpWb.loadUrl("http://203.0.113.10/smartHome/helpList.jsp");
    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }
    @Override
    public void devControlTimeOut() {

    }
}
