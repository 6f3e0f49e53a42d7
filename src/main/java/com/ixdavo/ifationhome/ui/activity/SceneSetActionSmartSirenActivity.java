/*
 * Edits one siren action of a scene linkage. The LinkageTaskList bean passed in the intent under
 * SET_ACTION fills the sound and lamp switches, the alarm-time label and the volume label. The
 * user changes these through the switches, the time dialog and the volume buttons. Saving writes
 * the values back into the same bean and returns it under GET_ACTION with RESULT_CODE_2000. The
 * labels are the only store of the edited time and volume, so their text formats ("<n>s" and a
 * bare integer) are what saveAndFinish parses.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.view.DialogAlarmTime;
import com.ixdavo.ifationhome.view.SwitchView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * Description: 情景模式 -- 设备列表 --  安防告警器
 */
public class SceneSetActionSmartSirenActivity extends BaseActivity implements DialogAlarmTime.AlarmTimeInterface {

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_right)
    private TextView mRightTv;

    @ViewInject(R.id.next_icon)
    private ImageView mNextIv;

    //类型
    @ViewInject(R.id.anfang_noise_name_tv)
    private TextView mNameEt;

    //告警时长
    @ViewInject(R.id.anfang_time_tv)
    private TextView mTimeTv;

    //音量
    @ViewInject(R.id.volume_number_tv)
    private TextView mVolumeNumber;

    //声音开关
    @ViewInject(R.id.noise_switch)
    private SwitchView mNoiseSw;
    //指示灯开关
    @ViewInject(R.id.light_switch)
    private SwitchView mLightSw;

    @ViewInject(R.id.close_alarm_btn)
    private Button mCloseBtn;

    /**
     * Created in initParams with this activity as its AlarmTimeInterface, so a chosen time comes
     * back through timeSelect.
     */
    private DialogAlarmTime mTimeDialog;

    /**
     * Bean being edited; saveAndFinish changes it in place and hands it back as the result.
     */
    private LinkageItemBean.LinkageTaskList mBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_noise_alarm_detail;
    }

    @Override
    protected void initParams() {
        initBean();

        mTimeDialog=new DialogAlarmTime(mContext,this);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.GONE);
        mNextIv.setVisibility(View.INVISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_set_action_title);
    }

    private void initBean() {

        Bundle mBundle = getIntent().getExtras();
        if (mBundle!=null){
            mBean=(LinkageItemBean.LinkageTaskList)mBundle.getSerializable(KeyConfig.SET_ACTION);
        }
        Log.e("mBb-=----",mBean.toString());
        initPageShow();
    }

    private void initPageShow() {
        if (mBean!=null){
            // A flag counts as on only when it equals the string "1"; null or any other value
            // leaves the switch off.
            mNoiseSw.setState("1".equals(mBean.getVoiceFlag())?true:false);
            mLightSw.setState(("1".equals(mBean.getAlarmLampFlag())?true:false));

            //告警时长
            mTimeTv.setText(TextUtils.isEmpty(mBean.getAlarmTime())?"0s":mBean.getAlarmTime()+"s");

            //音量
            mVolumeNumber.setText(TextUtils.isEmpty(mBean.getSoundVolume())?"0":mBean.getSoundVolume());

        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back,R.id.action_right,R.id.anfang_time_rel,R.id.volume_add_iv,R.id.volume_minute_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                saveAndFinish();
                break;
            case R.id.anfang_time_rel:
                mTimeDialog.show();
                mTimeDialog.setValue(0);
                break;
            case R.id.volume_add_iv:
                //音量增大
                int volumeAdd = Integer.parseInt(mVolumeNumber.getText().toString());
                // The buttons keep the volume between 0 and 3: add only acts below 3 and minus
                // only from 1 up, so at "3" add does nothing and at "0" minus does nothing.
                if (volumeAdd<3){
                    mVolumeNumber.setText((volumeAdd+1)+"");
                }
                break;
            case R.id.volume_minute_iv:
                int volumeMin = Integer.parseInt(mVolumeNumber.getText().toString());
                if (volumeMin>=1){
                    mVolumeNumber.setText((volumeMin-1)+"");
                }
                break;
        }
    }

    @Override
    public void timeSelect(String time) {
        // Drops the last character of the returned string and parses the rest as an integer, so a
        // value of "30s" is shown as "30s" and "05s" becomes "5s".
        mTimeTv.setText(Integer.parseInt(time.substring(0,time.length()-1))+"s");

    }

    private void saveAndFinish() {
        // Each switch state is stored as its string form through concatenation with an empty
        // string.
        mBean.setVoiceFlag(mNoiseSw.getState()+"");
        mBean.setAlarmLampFlag(mLightSw.getState()+"");
        String alarmTime = mTimeTv.getText().toString();
        String alarmVolumn = mVolumeNumber.getText().toString();
        // Strips the trailing "s" that initPageShow and timeSelect add, so a label of "15s" stores
        // "15".
        mBean.setAlarmTime(alarmTime.substring(0,alarmTime.length()-1));
        mBean.setSoundVolume(alarmVolumn);
        // Device status follows the alarm time: "15s" gives 15, which is above 0, so status 1,
        // while "0s" gives status 0.
        mBean.setDeviceStatus((Integer.parseInt(alarmTime.substring(0,alarmTime.length()-1))>0?1:0));
        Bundle bundle=new Bundle();
        Intent mIntent=new Intent();
        bundle.putSerializable(KeyConfig.GET_ACTION,mBean);
        mIntent.putExtras(bundle);
        setResult(KeyConfig.RESULT_CODE_2000,mIntent);
        finish();
    }

}
