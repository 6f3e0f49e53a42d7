/*
 * Loads the address from the web_path extra into a WebView with JavaScript enabled, under a title
 * bar whose back button closes the screen.
 */
package com.gardarel.community.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarel.community.R;

/**
 * 推送消息中的网页（地址由推送接收时放在 intent 的 extra web_path）
 */
public class WebActivity extends FragmentActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.action_back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // bind must follow setContentView, since it looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        mBack.setVisibility(View.VISIBLE);
        action_title.setText("消息详情");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("web_path"));
    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        finish();
    }
}
