/*
 * Shows a device test screen that fetches the house's room number and lets the user try monitoring
 * and unlocking a door device by its SIP account. initParams reads stored account values and the
 * intent extras, asks the presenter for the room number and registers for unlock-state broadcasts;
 * showResult then fills in the room or closes the screen. A monitor tap fills the static
 * RecvMsg4Jni.callData and runs a SendMsg2Jni task whose callCallback hangs up on failure. An
 * unlock tap sends an instant message and starts a tick counter; the outcome comes from the
 * broadcast receiver or, failing that, from the counter's timeout. onDestroy releases the
 * receiver, EventBus, counter and task.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.SendMsg2Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.TestRoomBean;
import com.ixdavo.yunduijiang.bean.XmlEvent;
import com.ixdavo.yunduijiang.config.Constant;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.TestRoomPresenter;
import com.ixdavo.ifationhome.tool.CountTimeMachines;
import com.ixdavo.yunduijiang.utils.dxml;
import com.ixdavo.yunduijiang.views.TestRoomView;
import com.gardarel.community.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTextActivity extends BaseActivity<TestRoomPresenter, TestRoomView> implements TestRoomView {
    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.room_num)
    TextView room_num;
    @BindView(R.id.intercom_tv)
    TextView intercom_tv;
    @BindView(R.id.open_tv)
    TextView open_tv;
    @BindView(R.id.monitor_tv)
    TextView monitor_tv;
    /**
     * SIP_ACCOUNT and HOUSE_ID are this user's stored values and go into the unlock message body
     * as sender fields, while sipAccount from the intent is the device that receives it.
     */
    private String SIP_ACCOUNT,HOUSE_ID;
    private String communityId, appUserId, authorization, sipAccount;
    /**
     * Counts counter ticks since the last unlock tap; both startTimer and pauseCountDown reset it
     * to 0.
     */
    private int heatIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_test;
    }

    @Override
    protected void initParams() {
        SIP_ACCOUNT = getStringShareValue("ixdavo_share_app_sip_account");
        HOUSE_ID = getStringShareValue("ixdavo_share_app_house_id");
        // Registration here pairs with the unregister in onDestroy; onCallTime only receives
        // events between the two.
        EventBus.getDefault().register(this);
        Intent mIntent = getIntent();
        communityId = mIntent.getStringExtra("communityCode");
        sipAccount = mIntent.getStringExtra("sipAccount");
        appUserId = getStringShareValue("ixdavo_share_app_user_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        // The reply comes back through showResult, which finishes the activity unless a room
        // number is returned.
        presenter.testRoomNum(mContext, appUserId, communityId, authorization);
        // 注册开锁广播
        registerSipRegStateReceiver();
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("设备测试");
    }

    /**
     * intercom_rl is bound here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.action_back, R.id.monitor_rl, R.id.open_rl, R.id.intercom_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.monitor_rl:
                startMonitor(sipAccount);
                break;
            case R.id.open_rl:
                // 显示dialog并开始开锁超时计时
                ShowDialog();
                heatIndex = 0;
                startTimer();
                sendImsgUnlock(sipAccount);
                break;
        }
    }

    private void startMonitor(String devId) {
        // Writes shared static call state; reset clears data left by any previous call before the
        // device id, monitor mode and invite status are set.
        RecvMsg4Jni.isSwichActivity = true;
        ShowDialog();
        RecvMsg4Jni.callData.reset();

        RecvMsg4Jni.callData.setDevId(devId);
        RecvMsg4Jni.callData.setSessionMode(Constant.SessionMode.MONITOR);
        RecvMsg4Jni.callData.setStatus(Constant.CallStatus.INVITE);
        // Only one monitor task is kept per activity, so a repeat tap drops the earlier one before
        // starting a new one.
        cancelAsyncTask();
        mCallAsyncTask = new SendMsg2Jni(DeviceTextActivity.this, callCallback, "/talk/monitor");
        mCallAsyncTask.execute();
    }
    /**
     * 取消call AsyncTask
     */
    private void cancelAsyncTask() {
        if (mCallAsyncTask != null) {
            //Activity destroy了，但AsyncTask的doInBackground还没执行完成，不执行onPostExecute方法
            mCallAsyncTask.cancel(true);
            mCallAsyncTask = null;
        }
    }
    /**
     * Holds the running monitor task, or null when none is running; cleared by cancelAsyncTask.
     */
    private AsyncTask<String, String, String> mCallAsyncTask = null;
    /** 监视回调 */
    private final SendMsg2Jni.IfQueryCallback callCallback = new SendMsg2Jni.IfQueryCallback() {
        @Override
        public void callback(String result) {
            disDialog();
            if (null == result){
                talk.request("/talk/onhook", null);
                showToast("不在线");
                return;
            }
            if (result.equals("/talk/monitor")) {
                int statusCode = RecvMsg4Jni.callData.getSipStatusCode();
                if(statusCode == Constant.SIP_486_BUSY_HERE){
                    talk.request("/talk/onhook", null);
                    showToast("呼叫繁忙");
                }else if (statusCode >= 400) {
                    talk.request("/talk/onhook", null);
                    showToast("呼叫失败");
                }
            }
        }
    };
    /**
     * Builds the unlock request as a dxml document of path/text pairs, sends it as an instant
     * message to sipID, then issues the local "/talk/unlock" request.
     */
    private void sendImsgUnlock(String sipID) {

        dxml info = new dxml();
        info.setText("/params/event_url", "/talk/unlock");
        info.setText("/params/event", "unlock");
        info.setText("/params/app", "talk");
        info.setText("/params/sip_id", SIP_ACCOUNT);
        info.setText("/params/house_id", HOUSE_ID);
        talk.sendImsg(sipID, info.toString());

        talk.request("/talk/unlock",null);
    }
    private class BroadRcvRegStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because this receiver is created only for that action.
            if ("com.ixdavo.evertalk.unlockStateAction".equals(intent.getAction())) {
                disDialog();
                pauseCountDown();
                // A missing "sipUnlock" extra defaults to false and is shown as a failure.
                boolean unlock = intent.getBooleanExtra("sipUnlock",false);
                if(unlock){
                    open_tv.setText("成功");
                }else{
                   open_tv.setText("失败");
                }
            }
        }
    }

    /**
     * Null until registerSipRegStateReceiver runs; onDestroy uses this to decide whether to
     * unregister.
     */
    private BroadRcvRegStatus receiver = null;//开锁状态广播

    private void registerSipRegStateReceiver() {
        // The null check keeps a second call from registering the receiver twice.
        if (receiver == null) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.ixdavo.evertalk.unlockStateAction");
            receiver = new BroadRcvRegStatus();
            // From API 33 a flag is passed; RECEIVER_NOT_EXPORTED stops other apps from delivering
            // to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, iFilter);
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so setText can be called directly. An empty xml
     * leaves the previous text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallTime(XmlEvent event) {
        String xml = event.getXml();
        if (!TextUtils.isEmpty(xml)) {
            intercom_tv.setText(xml);
        }
    }

    @Override
    public void showResult(Map<String, Object> result) {
        // Stays true unless the tag is SUCCESS and a TestRoomBean is present. A null map, an empty
        // or other tag, or a missing bean all lead to the toast and finish.
        boolean isfailedToast = true;
        if (null != result) {
            String resultTag = (String)result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(resultTag)) {
                if (resultTag.equals(HttpResultCodeConstants.SUCCESS)) {
                    TestRoomBean roomBean = (TestRoomBean) result.get("ixdavo_result_data");
                    if (roomBean != null) {
                        isfailedToast = false;
                        room_num.setText(roomBean.getRoomNum());
                    }
                }
            }
        }
        if (isfailedToast) {
            showToast("测试失败");
            finish();
        }
    }

    @Override
    public Loader<TestRoomPresenter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter through this factory, which gives it an IUserAllMode
        // model.
        return new PresenterLoder<TestRoomPresenter>(this, new PresenterFactory<TestRoomPresenter>() {
            @Override
            public TestRoomPresenter crate() {
                return new TestRoomPresenter(new IUserAllMode());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);//撤销开锁状态广播
        }
        EventBus.getDefault().unregister(this);
        // Stopping the counter and cancelling the task here keeps their callbacks from touching
        // views after destroy.
        pauseCountDown();
        cancelAsyncTask();
    }

    /**
     * Times out the unlock attempt. startTimer sets heatIndex to 0, and each tick adds 1; on the
     * 16th tick heatIndex is 16, which is over 15, so "失败" is shown and the counter stops.
     */
    CountTimeMachines countTimeMachines = new CountTimeMachines() {
        @Override
        public void onTick() {
            heatIndex++;
            if (heatIndex > 15) {
                open_tv.setText("失败");
                disDialog();
                pauseCountDown();
            }
        }
    };

    /**
     * Public and called from the receiver, the timeout and onDestroy; it resets the count so the
     * next attempt starts from 0.
     */
    public void pauseCountDown() {
        heatIndex = 0;
        if (countTimeMachines != null) {
            countTimeMachines.stopTime();
        }
    }

    private void startTimer() {
        heatIndex = 0;
        if (countTimeMachines != null) {
            countTimeMachines.starTime();
        }
    }
}
