/*
 * Shows the details of one alarm handed over by the alarm list. initParams reads an AlarmBean from
 * the launch extras and builds a description line whose unit depends on the alarm's type
 * description. initView shows the back button and the title, and pressing back finishes the
 * activity.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AlarmBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class AlarmInfoActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.alarm_info_context_tv)
    private TextView alarm_info_context_tv;

    @ViewInject(R.id.alarm_info_time_tv)
    private TextView alarm_info_time_tv;

    @ViewInject(R.id.alarm_state_tv)
    private TextView alarm_state_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarminfo;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if(mBundle!=null){
            // Precondition: when extras exist they carry an AlarmBean under ALARMLIST_KEY, as
            // AlarmListActivity.onItemClick supplies; the bean is used without a null check.
            AlarmBean mAlarmBean = (AlarmBean) mBundle.getSerializable(KeyConfig.ALARMLIST_KEY);
            String mTime = mAlarmBean.getAlarmTime();
            String deviceTypeDesc = mAlarmBean.getAlarmTypeDesc();
            // An empty or null type description leaves the description text unset, while the time
            // and value below are still shown.
            if(!TextUtils.isEmpty(deviceTypeDesc)){
                // A description containing 温度 (temperature) adds the alarm value with °C, one
                // containing 湿度 (humidity) adds it with %RH, and any other type leaves the value
                // out; e.g. a value of 28 on a temperature type ends the line with "28°C发生事件".
                if(deviceTypeDesc.contains("温度")){
                    alarm_info_context_tv.setText("警报：您的"+mAlarmBean.getDeviceName()+deviceTypeDesc+mAlarmBean.getAlarmValue()+"°C发生事件");
                }else if(deviceTypeDesc.contains("湿度")){
                    alarm_info_context_tv.setText("警报：您的"+mAlarmBean.getDeviceName()+deviceTypeDesc+mAlarmBean.getAlarmValue()+"%RH发生事件");
                }else{
                    alarm_info_context_tv.setText("警报：您的"+mAlarmBean.getDeviceName()+deviceTypeDesc+"发生事件");
                }
            }
            alarm_info_time_tv.setText(mTime);
            // The raw alarm value is shown again on its own as the state text.
            alarm_state_tv.setText(mAlarmBean.getAlarmValue());
        }
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.setting_alarm_info);
    }

    @Override
    protected void isWifiConnect(boolean iswificonect, String name) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick(value = {R.id.action_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                finish();
                break;
        }
    }
}
