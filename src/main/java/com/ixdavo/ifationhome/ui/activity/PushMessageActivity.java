/*
 * Shows three push-notification switches, loads their current values from the server when the
 * screen starts, and sends all three values back whenever any switch is toggled. Each status is
 * held as a "1" or "0" string, and the saved copies keep the last values the server accepted so
 * that a failed change can roll both the fields and the switches back. A successful load or change
 * also writes the three values to shared preferences as booleans, and a successful change rewrites
 * the cached user-info JSON as well. Both requests take the account id and token from the user
 * info that initData reads from preferences.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.NotifyConfigBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.view.SwitchView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * 描述：推送设置
 */

public class PushMessageActivity extends BaseActivity {

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.message_switch)
    private SwitchView mMsgSwitch;
    @ViewInject(R.id.noise_switch)
    private SwitchView mNoiseSwitch;
    @ViewInject(R.id.alarm_switch)
    private SwitchView mAlarmSwitch;

    /**
     * Parsed from the stored user-info JSON by initData and left null when nothing is stored; both
     * requests read its account id and token.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * 0:关闭  1:开启
     */
    private String notifystatus;
    /**
     * Uses the same "1"/"0" convention as notifystatus and is bound to the alarm switch.
     */
    private String shockStatus;
    /**
     * Uses the same "1"/"0" convention and is bound to the noise switch.
     */
    private String voiceStatus;
    /**
     * Last values confirmed by the server, taken after a load or a successful change;
     * restoreConfigState copies them back when a change fails.
     */
    private String savedNotifyStatus;
    private String savedShockStatus;
    private String savedVoiceStatus;

    /**
     * Receives the reply to changeNotifyConfigInfo sent by modifyCofigInfo.
     */
    private CommonResultListener modifyNotifyStatusListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            super.onSuccess();
            disLoadingViewDialog();
            // The accepted values become the new rollback point before anything is persisted.
            saveConfigState();
            // Null checks skip fields that were never loaded, because Integer.parseInt throws on
            // null.
            if (notifystatus != null) mUserInfoBean.setNotifyStatus(Integer.parseInt(notifystatus));
            if (voiceStatus != null) mUserInfoBean.setVoiceStatus(Integer.parseInt(voiceStatus));
            if (shockStatus != null) mUserInfoBean.setShockStatus(Integer.parseInt(shockStatus));

            //保存配置信息
            setBooleanShareValue("push_mesage_open", "1".equals(notifystatus) ? true : false);
            setBooleanShareValue("push_mesage_open_noise", "1".equals(voiceStatus) ? true : false);
            setBooleanShareValue("push_mesage_shock", "1".equals(shockStatus) ? true : false);
            // Rewrites the cached user bean so later reads of USER_INFO see the new statuses.
            setStringShareValue(KeyConfig.USER_INFO, JSON.toJSONString(mUserInfoBean));
        }

        @Override
        public void onError(String msg, String err) {
            super.onError(msg, err);
            disLoadingViewDialog();
            // The switch was already flipped locally, so a rejected change must put the fields and
            // switches back to the confirmed state.
            restoreConfigState();
            ToolToast.showToast(PushMessageActivity.this, msg, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
            restoreConfigState();
        }
    };

    private void saveConfigState() {
        savedNotifyStatus = notifystatus;
        savedVoiceStatus = voiceStatus;
        savedShockStatus = shockStatus;
    }

    /**
     * Example: with notify confirmed as "1", the user turns it off so notifystatus becomes "0"; if
     * the request fails, notifystatus returns to "1" and the message switch is set on again.
     */
    private void restoreConfigState() {
        notifystatus = savedNotifyStatus;
        voiceStatus = savedVoiceStatus;
        shockStatus = savedShockStatus;
        mMsgSwitch.setState("1".equals(notifystatus));
        mNoiseSwitch.setState("1".equals(voiceStatus));
        mAlarmSwitch.setState("1".equals(shockStatus));
    }
    /**
     * Receives the reply to getNotifyConfigInfo; onSuccess is left empty because the result
     * arrives through onObjectData.
     */
    private CommonResultListener getNotifyStatusListener = new CommonResultListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject comDatajson, JSONObject data) {
            disLoadingViewDialog();
            try {
                Log.e("配置信息", comDatajson.toString());
                // Parses the whole response into NotifyConfigBean; any exception is printed and
                // leaves the fields and switches unchanged.
                NotifyConfigBean notifyConfigBean = JSON.parseObject(comDatajson.toString(), NotifyConfigBean.class);
                notifystatus = notifyConfigBean.getNotifyStatus();
                voiceStatus = notifyConfigBean.getVoiceStatus();
                shockStatus = notifyConfigBean.getShockStatus();
                // Loaded values become the rollback point for later failed changes.
                saveConfigState();

                // Any value other than "1", including null, shows the switch as off.
                mMsgSwitch.setState("1".equals(notifystatus) ? true : false);
                mNoiseSwitch.setState("1".equals(voiceStatus) ? true : false);
                mAlarmSwitch.setState("1".equals(shockStatus) ? true : false);
                //保存配置信息
                setBooleanShareValue("push_mesage_open", "1".equals(notifystatus) ? true : false);
                setBooleanShareValue("push_mesage_open_noise", "1".equals(voiceStatus) ? true : false);
                setBooleanShareValue("push_mesage_shock", "1".equals(shockStatus) ? true : false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String msg, String err) {
            super.onError(msg, err);
            disLoadingViewDialog();
            ToolToast.showToast(PushMessageActivity.this, msg, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @Override
    public void devControlTimeOut() {

    }

    @Override
    protected void isWifiConnect(boolean havenet, String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_message;
    }

    @Override
    protected void initParams() {
        initData();
        // initData must run first because this request needs the account id and token from
        // mUserInfoBean.
        new UserManagerHttp(this, getNotifyStatusListener).getNotifyConfigInfo(mUserInfoBean.getAccountId() + "", mUserInfoBean.getToken());
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.setting_push_message);
        initSwitchListener();
    }

    private void initData() {
        String userInfoStr = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(userInfoStr)) {
            mUserInfoBean = JSON.parseObject(userInfoStr, UserInfoBean.class);
        }
    }

    private void initSwitchListener() {
        mMsgSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // The field is set before the request so the call carries the new value; every
                // toggle sends all three statuses, not only the one that changed.
                notifystatus = "1";
                modifyCofigInfo();
                // The switch shows the new state before the server replies; a failure is undone by
                // restoreConfigState.
                mMsgSwitch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                notifystatus = "0";
                modifyCofigInfo();
                mMsgSwitch.toggleSwitch(false);
            }
        });
        mNoiseSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                voiceStatus = "1";
                modifyCofigInfo();
                mNoiseSwitch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                voiceStatus = "0";
                modifyCofigInfo();
                mNoiseSwitch.toggleSwitch(false);
            }
        });
        mAlarmSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                shockStatus = "1";
                mAlarmSwitch.toggleSwitch(true);
                modifyCofigInfo();
            }

            @Override
            public void toggleToOff() {
                shockStatus = "0";
                modifyCofigInfo();
                mAlarmSwitch.toggleSwitch(false);
            }
        });
    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog, which each callback of modifyNotifyStatusListener dismisses.
     */
    private void modifyCofigInfo() {
        ShowLoaingViewDialog();
        new UserManagerHttp(this, modifyNotifyStatusListener).changeNotifyConfigInfo(mUserInfoBean.getAccountId() + "", mUserInfoBean.getToken(),
                notifystatus, voiceStatus, shockStatus);
    }
}
