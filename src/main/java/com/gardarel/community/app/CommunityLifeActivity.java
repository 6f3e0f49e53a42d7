/*
 * Loads a community-life page into a WebView. initParams sends the ticket and villageId to
 * INeighborPresent with the wait dialog showing, and getCommunityLifeResult hides the dialog and
 * then either renders the returned HTML or shows the returned message.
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
import com.gardarel.community.module.neighbor.ICommunityCityView;
import com.gardarel.community.module.neighbor.INeighborPresent;

import java.util.Map;

/**
 * 社区生活：用ticket登录社区网站，显示当前小区（extra villageId）的页面
 */
public class CommunityLifeActivity extends BaseActivity implements ICommunityCityView {

    /**
     * Base used to resolve relative links and resources inside the returned HTML.
     */
    private static final String BASE_URL = "http://www.shop.example/";

    @ViewInject(R.id.action_title)
    private TextView actionTitle;
    @ViewInject(R.id.action_back)
    private ImageView actionBack;
    @ViewInject(R.id.web_view)
    private WebView mWebView;
    private INeighborPresent mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initParams() {
        String villageId = getIntent().getStringExtra("villageId");
        String ticket = getIntent().getStringExtra("ticket");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mPresenter = new INeighborPresent(this);
        // The dialog stays up until getCommunityLifeResult dismisses it.
        ShowLoaingViewDialog();
        mPresenter.requestCommunityLife(mContext, ticket, villageId);
    }

    @Override
    protected void initView() {
        actionBack.setVisibility(View.VISIBLE);
        actionTitle.setText("社区生活");
    }

    @OnClick(R.id.action_back)
    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void getCommunityCityResult(Map<String, Object> mMaps) {

    }

    @Override
    public void getCommunityLifeResult(Map<String, Object> mMaps) {
        disLoadingViewDialog();
        // isSuccess must be the string "1"; any other value, including a non-string 1, takes the
        // error path.
        if ("1".equals(mMaps.get("isSuccess"))) {
            // result_data is cast to String and loaded as UTF-8 HTML with BASE_URL as its origin.
            mWebView.loadDataWithBaseURL(BASE_URL, (String) mMaps.get("result_data"), "text/html", "utf-8", null);
        } else {
            showToast((String) mMaps.get("result_msg"));
        }
    }
}
