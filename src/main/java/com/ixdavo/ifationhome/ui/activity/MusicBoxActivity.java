/*
 * Controls one background music device passed in as DEVICE_BEAN. Power, play or pause, previous,
 * next, and volume up or down are each sent to the gateway as a 485 music command. The last
 * operation sent is kept in mPendingOper, and only when the gateway confirms it does the listener
 * update the switch, the playing flag and the device bean, then redraw the state text. Without a
 * device bean, the title falls back to a fixed name and no button sends anything.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 背景音乐（485 设备 "4001"）：开关、播放/暂停、上一曲、下一曲、音量加减，
 * 都以 485 控制命令 music 发给网关。设备由上一界面通过 DEVICE_BEAN 传入。
 */
public class MusicBoxActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.music_box_state_tv)
    private TextView mStateTv;
    @ViewInject(R.id.item_switch)
    private SwitchButton mSw;

    private UserInfoBean mUserInfoBean;
    private AddDeviceBean mDeviceBean;
    /**
     * Holds the operation of the command in flight. onSuccess reads it to decide which local state
     * to change, so it is set before the request is sent.
     */
    private String mPendingOper;
    /**
     * This flag is not read from the device. It starts false, so the first play press sends
     * "play", and it goes back to false on pause or power off.
     */
    private boolean isPlaying = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_box;
    }

    @Override
    protected void initParams() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        if (getIntent().getExtras() != null) {
            mDeviceBean = (AddDeviceBean) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_BEAN);
        }
        if (mDeviceBean != null) {
            mTitle.setText(mDeviceBean.getDeviceName());
            // The switch starts from the stored power status. The playing state is not known, so a
            // powered device first shows as paused.
            if (mDeviceBean.isDeviceStatus()) {
                mSw.open();
            } else {
                mSw.close();
            }
        } else {
            mTitle.setText(R.string.device_name_music);
        }
        showState();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.action_back, R.id.item_switch, R.id.music_box_play_btn, R.id.music_box_prev_btn,
            R.id.music_box_next_btn, R.id.music_box_volume_add_btn, R.id.music_box_volume_minus_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.item_switch:
                // The command is chosen from the switch's current state. The listener opens or
                // closes the switch only after the gateway confirms.
                control(mSw.isOpen() ? "powerOff" : "powerOn");
                break;
            case R.id.music_box_play_btn:
                control(isPlaying ? "pause" : "play");
                break;
            case R.id.music_box_prev_btn:
                control("prev");
                break;
            case R.id.music_box_next_btn:
                control("next");
                break;
            case R.id.music_box_volume_add_btn:
                control("volumeUp");
                break;
            case R.id.music_box_volume_minus_btn:
                control("volumeDown");
                break;
            default:
                break;
        }
    }

    private void control(String oper) {
        // With no device there is nothing to address, so the click is ignored before any dialog or
        // countdown starts.
        if (mDeviceBean == null) {
            return;
        }
        mPendingOper = oper;
        ShowLoaingViewDialog();
        startCounterDown();
        // Every operation uses the same music command with parameter "0", and the device number
        // must parse as an int.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                controlListener).ctr485Device(0x4001, Integer.parseInt(mDeviceBean.getDeviceNum()), 0,
                mDeviceBean.getCode(), Cmd.CMD_MUSIC, oper, "0");
    }

    private void showState() {
        // There are three states. If the switch is off, the text shows closed whatever isPlaying
        // says; otherwise it shows playing or paused. Example: after powerOff, isPlaying is false
        // and the text shows closed.
        mStateTv.setText(!mSw.isOpen() ? "已关闭" : isPlaying ? "正在播放" : "已暂停");
    }

    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelCounterDown();
                    disLoadingViewDialog();
                    // Prev, next and volume commands change nothing locally, so for them only the
                    // state text is redrawn and the success toast shown.
                    if ("powerOn".equals(mPendingOper)) {
                        mSw.open();
                        mDeviceBean.setDeviceStatus(true);
                    } else if ("powerOff".equals(mPendingOper)) {
                        mSw.close();
                        isPlaying = false;
                        mDeviceBean.setDeviceStatus(false);
                    } else if ("play".equals(mPendingOper)) {
                        isPlaying = true;
                    } else if ("pause".equals(mPendingOper)) {
                        isPlaying = false;
                    }
                    showState();
                    showToast(getString(R.string.device_control_success));
                }
            });
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure no state changes and mPendingOper keeps its value until the next
                    // command overwrites it.
                    cancelCounterDown();
                    disLoadingViewDialog();
                    showToast(getString(R.string.device_control_fail));
                }
            });
        }
    };

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelCounterDown();
        showToast(getString(R.string.ctrl_timeout));
    }
}
