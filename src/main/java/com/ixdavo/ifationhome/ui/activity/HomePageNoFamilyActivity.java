/*
 * Screen with three bound tap targets, of which only one does anything: it opens EditHomeActivity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class HomePageNoFamilyActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_no_family;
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

    /**
     * Three views are bound, but only add_new_family_rel has a case; taps on the other two fall
     * through the switch and do nothing.
     */
    @OnClick({R.id.add_new_family_rel,R.id.add_new_device_rel,R.id.no_family_help_tv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.add_new_family_rel:
                startActivity(EditHomeActivity.class);
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }
}
