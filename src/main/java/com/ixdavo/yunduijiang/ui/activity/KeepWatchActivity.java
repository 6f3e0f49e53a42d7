/*
 * Lists the devices of the current house in a grid and starts a monitoring session on the device
 * tapped. initParams asks MyKeyPresenter for the user's keys, and either showResult or
 * showListResult replaces the device list and rebuilds the adapter. A tap on an online device with
 * a SIP account resets the shared RecvMsg4Jni.callData and sets the device id, monitor mode and
 * invite status. It then runs a SendMsg2Jni task for "/talk/monitor" and handles the outcome in
 * callCallback. Only the latest task is tracked, because starting one cancels the previous.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ixdavo.evertalk.communication.RecvMsg4Jni;
import com.ixdavo.evertalk.communication.SendMsg2Jni;
import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.adpter.KeepWatchAdpter;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.config.Constant;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.MyKeyPresenter;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.SystemCurrConfig;
import com.ixdavo.yunduijiang.views.MyKeyView;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeepWatchActivity extends BaseActivity<MyKeyPresenter, MyKeyView> implements MyKeyView {

    @BindView(R.id.action_back)
    ImageButton action_back;
    @BindView(R.id.action_title)
    TextView action_title;
    @BindView(R.id.keep_watch_gv)
    GridView keep_watch_gv;
    /**
     * Starts empty and is replaced by each successful presenter result. Grid positions index into
     * it, so it must be the list the adapter was built from.
     */
    private List<DevicesBean> devices = new ArrayList<>();
    private String authorization = "";

    /**
     * The task currently in flight, or null. cancelAsyncTask cancels it and clears the field.
     */
    private AsyncTask<String, String, String> mCallAsyncTask = null;
    /**
     * Closes the dialog opened by startMonitor. A null result hangs up with "/talk/onhook" and
     * shows a timeout toast when SystemCurrConfig reports registration status 3, otherwise an
     * offline toast. For "/talk/monitor", the busy-here code is checked first and gets its own
     * toast; any other SIP status of 400 or more hangs up with a failure toast, so for example 404
     * shows the failure toast. Statuses below 400 and other results leave the session alone.
     */
    private final SendMsg2Jni.IfQueryCallback callCallback = new SendMsg2Jni.IfQueryCallback() {

        @Override
        public void callback(String result) {
            disDialog();
            if(null == result){
                talk.request("/talk/onhook", null);
                if (SystemCurrConfig.getRegistStatus() == 3){
                    showToast("响应超时");
                }else{
                    showToast("不在线");
                }
            }else if (result.equals("/talk/monitor")) {

                int statusCode = RecvMsg4Jni.callData.getSipStatusCode();

                if (statusCode == Constant.SIP_486_BUSY_HERE) {
                    talk.request("/talk/onhook", null);

                    showToast("呼叫繁忙");
                } else if (statusCode >= 400) {
                    talk.request("/talk/onhook", null);

                    showToast("呼叫失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keep_watch;
    }

    @Override
    protected void initParams() {
        // Reads the house id and authorization from shared storage and asks for the keys with an
        // empty last argument.
        String houseID = getStringShareValue("ixdavo_share_app_house_id");
        authorization = getStringShareValue("ixdavo_app_authorization");
        presenter.getMyUserKey(mContext, houseID, authorization, "");
    }

    @Override
    protected void initView() {
        action_back.setVisibility(View.VISIBLE);
        action_title.setText("一键监视");
    }

    @OnItemClick(R.id.keep_watch_gv)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The body runs only when BtnClickUtils.isFastDoubleClick returns true.
        if (BtnClickUtils.isFastDoubleClick()) {
            DevicesBean devicesBean = devices.get(position);
            String onlineStatus = devicesBean.getOnlineStatus();
            // Online means the string "1". Any other value, including null, shows the
            // device-offline toast.
            if ("1".equals(onlineStatus)) {
                String sipAccount = devicesBean.getSipAccount();
                String deviceName = devicesBean.getDeviceName();
                // The device name is saved before the SIP account is checked, so it is stored even
                // when the account turns out empty.
                setStringShareValue("ixdavo_share_app_devicename", deviceName);
                if (!TextUtils.isEmpty(sipAccount)) {
                    startMonitor(sipAccount);
                } else {
                    showToast("后台无返回SIP账号");
                }
            } else {
                showToast("设备离线");
            }
        }
    }

    private void startMonitor(String devId) {
        // This dialog is closed in callCallback when the task reports back.
        ShowDialog();
        
        RecvMsg4Jni.isSwichActivity = true;

        // Reset before filling, so nothing from an earlier call survives in the shared call data.
        RecvMsg4Jni.callData.reset();
        RecvMsg4Jni.callData.setDevId(devId);
        RecvMsg4Jni.callData.setSessionMode(Constant.SessionMode.MONITOR);
        RecvMsg4Jni.callData.setStatus(Constant.CallStatus.INVITE);

        // Cancels the earlier task, interrupting it if it is running, so only this task's callback
        // is expected.
        cancelAsyncTask();
        mCallAsyncTask = new SendMsg2Jni(this, callCallback, "/talk/monitor").execute();
    }

    private void cancelAsyncTask() {
        if (null != mCallAsyncTask) {
            mCallAsyncTask.cancel(true);
            mCallAsyncTask = null;
        }
    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                defaultFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public Loader<MyKeyPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyKeyPresenter>(KeepWatchActivity.this,
                new PresenterFactory<MyKeyPresenter>() {
                    @Override
                    public MyKeyPresenter crate() {
                        return new MyKeyPresenter(new IUserAllMode());
                    }
                });
    }

    @Override
    public void showResult(Map<String, Object> result) {
        // A null map, an empty tag or a non-SUCCESS tag leaves the current list and grid
        // unchanged.
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                    // The bean's device list replaces the field, and a new adapter is built from
                    // it so that positions in onItemClick match.
                    devices = loginBean.getDevices();
                    KeepWatchAdpter adpter = new KeepWatchAdpter(mContext, devices);
                    keep_watch_gv.setAdapter(adpter);
                }
            }
        }
    }

    /**
     * Required by MyKeyView; this screen leaves these results unhandled.
     */
    @Override
    public void showCallOpen(Map<String, Object> result) {

    }

    @Override
    public void showUnlock(Map<String, Object> result) {

    }

    @Override
    public void showListResult(Map<String, Object> result) {
        // Same handling as showResult: on SUCCESS the device list and grid are rebuilt from the
        // returned MyKeyBean.
        if (result != null) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                    devices = loginBean.getDevices();
                    KeepWatchAdpter adpter = new KeepWatchAdpter(mContext, devices);
                    keep_watch_gv.setAdapter(adpter);
                }
            }
        }
    }

    @Override
    public void showElevatorControl(Map<String, Object> result) {

    }

    @Override
    public void showUserHousehold(Map<String, Object> result) {
    }
}
