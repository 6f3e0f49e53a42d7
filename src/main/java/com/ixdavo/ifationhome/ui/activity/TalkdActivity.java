/*
 * Shows the activity_talk layout with no other behaviour. Every hook required by BaseActivity
 * (params, view, Wi-Fi state and device timeout) is left empty.
 */
package com.ixdavo.ifationhome.ui.activity;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.gardarel.community.R;

public class TalkdActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk;
    }


    @Override
    protected void isWifiConnect(boolean isWifiConnect, String type) {

    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void devControlTimeOut() {

    }
}
