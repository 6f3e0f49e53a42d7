/*
 * Overrides each BaseActivity hook with an empty body and returns 0 as its layout id, adding no
 * behavior of its own.
 */
package com.ixdavo.ifationhome.ui.activity;

import com.ixdavo.ifationhome.base.BaseActivity;

public class LinkageConditionDeviceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void isWifiConnect(boolean NetMode, String SSID) {

    }

    @Override
    public void devControlTimeOut() {

    }
}
