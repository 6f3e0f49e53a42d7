/*
 * Shows a "set new password" screen with a back button and a next-step button; next step only
 * shows a toast and starts no request or navigation.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 设置新密码
 */

public class NewPassWordActivity extends BaseActivity {
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_psw;
    }

    /**
     * Nothing needs loading before the views are shown, so this stays empty.
     */
    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText ("设置新密码");
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }
    @OnClick ({R.id.action_back,R.id.new_psw_next_step})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.new_psw_next_step:
               // Only displays the message; the screen stays open and no password is sent
               // anywhere.
               showToast("注册成功");
                break;
        }
    }
}
