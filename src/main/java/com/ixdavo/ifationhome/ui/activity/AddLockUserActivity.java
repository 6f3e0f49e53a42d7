/*
 * Shows a form for adding a door-lock user with name, phone and code fields, and routes clicks
 * through one xUtils-bound handler. A tap on the send-code text starts a countdown on that text,
 * while the back and right actions both close the screen.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.yunduijiang.utils.CountDownTimerUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 门锁——添加用户
 *
 */
public class AddLockUserActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_right)
    private TextView mRightAdd;
    @ViewInject(R.id.edit_name)
    private EditText mEditName;
    @ViewInject(R.id.edit_phone)
    private EditText mEditPhone;
    @ViewInject(R.id.tv_send_code)
    private TextView mTvSendCode;
    @ViewInject(R.id.edit_msg_pass)
    private EditText mEditCode;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lock_user;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void isWifiConnect(boolean isConnect, String wifiName) {

    }

    /**
     * The OnClick annotation binds this handler to three view ids, so the switch only receives
     * those, and any other id falls through with no action.
     */
    @Override
    @OnClick({R.id.action_back,R.id.action_right,R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                finish();
                break;
            case R.id.tv_send_code:
                // Each tap builds a new timer that drives the send-code text view for 60000 ms in
                // 1000 ms steps, which is 60 ticks.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mTvSendCode, 60000L, 1000L);
                countDownTimerUtils.start();
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }
}
