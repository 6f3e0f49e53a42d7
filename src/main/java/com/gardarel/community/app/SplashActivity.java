/*
 * Waits AppConfig.SPLASH_DELAY_SHORT_MILLIS, then forwards any incoming extras to the next screen
 * and closes itself. It opens LoginActivity when no login ticket is stored, or
 * NeighborMainActivity with the stored account, password and ticket.
 */
package com.gardarel.community.app;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.gardarel.community.R;
import com.gardarel.community.config.AppConfig;

/**
 * 启动页（点击推送通知时打开）：已登录进入首页，否则进入登录页；推送带来的参数一并转交
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParams() {
        // new Handler() binds to the looper of the calling thread, so the delayed Runnable runs on
        // that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent();
                if (getIntent().getExtras() != null) {
                    // Copying the incoming extras keeps data this screen was started with, such as
                    // push parameters, available to whichever screen follows.
                    mIntent.putExtras(getIntent().getExtras());
                }
                String ticket = getStringShareValue(AppConfig.LOGIN_TICKET);
                // TextUtils.isEmpty treats both null and "" as not logged in.
                if (TextUtils.isEmpty(ticket)) {
                    mIntent.setClass(mContext, LoginActivity.class);
                } else {
                    mIntent.putExtra(AppConfig.LOGIN_ACCOUNT, getStringShareValue(AppConfig.LOGIN_ACCOUNT));
                    mIntent.putExtra(AppConfig.LOGIN_PWD, getStringShareValue(AppConfig.LOGIN_PWD));
                    mIntent.putExtra(AppConfig.LOGIN_TICKET, ticket);
                    mIntent.setClass(mContext, NeighborMainActivity.class);
                }
                startActivity(mIntent);
                // finish removes the splash from the back stack, so back from the next screen does
                // not show it again.
                finish();
            }
        }, AppConfig.SPLASH_DELAY_SHORT_MILLIS);
    }

    @Override
    protected void initView() {

    }
}
