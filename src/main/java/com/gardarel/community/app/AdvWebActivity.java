/*
 * Shows the ad page passed in the adv_url extra in a WebView with JavaScript on, and steps back
 * through the page history before leaving the screen.
 */
package com.gardarel.community.app;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 首页轮播广告详情：打开广告的链接（extra adv_url）
 */
public class AdvWebActivity extends BaseActivity {

    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.web_view)
    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initParams() {
        // Runs after initView, on the first onResume as handled by BaseActivity.
        String url = getIntent().getStringExtra("adv_url");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("广告详情");
    }

    @OnClick(R.id.action_back)
    private void onBackClick(View v) {
        // The title-bar back button leaves at once, unlike the system back key below, which first
        // goes back through the page history.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
