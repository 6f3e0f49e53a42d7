/*
 * Reminder settings with four switches that are all forced open when the screen starts. Tapping
 * any of the switches only shows a toast saying closing is not available yet, so no setting is
 * read, stored or sent to a server. The back button finishes the activity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 描述：提醒设置
 */

public class RemindSettingActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.switch_nofication_remind)
    private SwitchButton mSwitchNoficationRemind;
    @ViewInject(R.id.switch_door_remind)
    private SwitchButton mSwitchDoorRemind;
    @ViewInject(R.id.switch_stress_pass_remind)
    private SwitchButton mSwitchStressPassRemind;
    @ViewInject(R.id.switch_low_voltage_remind)
    private SwitchButton mSwitchLowVoltageRemind;

    /**
     * Set in initView and used there to look up the title string.
     */
    private Resources mRes;
    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean havenet, String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void initParams() {
        // Every switch starts open without reading any stored value.
        mSwitchNoficationRemind.open();
        mSwitchDoorRemind.open();
        mSwitchStressPassRemind.open();
        mSwitchLowVoltageRemind.open();
    }

    @Override
    protected void initView() {
        mRes = getResources();
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(mRes.getString(R.string.remind_set));
        initListener();

    }

    /**
     * Left empty; clicks are bound through the OnClick annotation on onClick instead.
     */
    private void initListener() {

    }


    /**
     * All four switch ids share the same toast and change no stored setting.
     */
    @OnClick({R.id.action_back, R.id.switch_nofication_remind, R.id.switch_door_remind,
            R.id.switch_stress_pass_remind, R.id.switch_low_voltage_remind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.switch_nofication_remind:
                showToast("暂无关闭功能");
                break;
            case R.id.switch_door_remind:
                showToast("暂无关闭功能");
                break;
            case R.id.switch_stress_pass_remind:
                showToast("暂无关闭功能");
                break;
            case R.id.switch_low_voltage_remind:
                showToast("暂无关闭功能");
                break;
            default:
                break;
        }
    }
}
