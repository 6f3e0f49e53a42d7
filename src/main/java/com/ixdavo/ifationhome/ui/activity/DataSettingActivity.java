/*
 * Shows the data settings screen with a back button and a title taken from the SDK's string
 * resources; pressing back finishes it.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class DataSettingActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_setting;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        // The title string comes from com.ixdavo.lib_sdk's R rather than the app's own R.
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_data_setting_title);
    }

    @Override
    protected void isWifiConnect(boolean iswificonect, String name) {

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * Of the ids listed here, only action_back has a case in the switch, and it finishes the
     * activity.
     */
    @OnClick(value = {R.id.action_back,R.id.data_setting_my_wisdom_rl,R.id.data_setting_learn_wisdom_rl,R.id.data_setting_operation_guide_rl,R.id.data_setting_warm_tips_rl,R.id.data_setting_temperature_unit_rl})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
        }
    }
}
