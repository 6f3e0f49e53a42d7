/*
 * Screen that lists the door devices of the stored house in a picker and opens the selected one
 * through the talk library's instant messages. initParams reads house, SIP, community, user and
 * ladder-control values from shared storage, asks the presenter for the key list and registers a
 * receiver for unlock results. The presenter answers in showResult or showListResult, which fill
 * arrData and isLine and post message 1 so mHandler refreshes the picker. Tapping the open button
 * arms a 5-second failure message and then asks the presenter for the households of the selected
 * device's building and unit. showUserHousehold builds the unlock message and sends it to that
 * device's SIP account. The outcome arrives as a broadcast, which cancels the timeout and either
 * plays an animation before finishing or uploads a failed open record.
 */
package com.ixdavo.yunduijiang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavo.evertalk.communication.talk;
import com.ixdavo.yunduijiang.base.BaseActivity;
import com.ixdavo.yunduijiang.base.PresenterFactory;
import com.ixdavo.yunduijiang.base.PresenterLoder;
import com.ixdavo.yunduijiang.bean.CommonBean;
import com.ixdavo.yunduijiang.bean.DevicesBean;
import com.ixdavo.yunduijiang.bean.MyKeyBean;
import com.ixdavo.yunduijiang.bean.UserHouseIdBean;
import com.ixdavo.yunduijiang.config.HttpResultCodeConstants;
import com.ixdavo.yunduijiang.model.IUserAllMode;
import com.ixdavo.yunduijiang.presenter.MyKeyPresenter;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.yunduijiang.utils.CommonUtils;
import com.ixdavo.yunduijiang.utils.dxml;
import com.ixdavo.yunduijiang.view.NumberPickerView;
import com.ixdavo.yunduijiang.views.MyKeyView;
import com.gardarel.community.R;

import java.util.List;
import java.util.Map;

public class UnlockActivity extends BaseActivity<MyKeyPresenter, MyKeyView> implements MyKeyView, NumberPickerView.OnValueChangeListener {

    @BindView(R.id.unlock_picker_view)
    NumberPickerView unlock_picker_view;
    @BindView(R.id.unlock_open_door_ibtn)
    ImageView unlock_open_door_ibtn;
    @BindView(R.id.main_open_door_anim_view)
    RelativeLayout main_open_door_anim_view;
    /**
     * House id from shared storage; the key list is only requested when it is non-empty, and both
     * unlock senders refuse to send without it.
     */
    private String HOUSE_ID;
    /**
     * Device list from the latest key result; list index i matches picker entry i and arrData[i].
     */
    private List<DevicesBean> devices;
    /**
     * Currently selected device: reset to the first entry on every list load and replaced on each
     * picker change. openDoor skips the request while it is null.
     */
    private DevicesBean devicesBeans;
    private String communityCode;
    private String appUserID;
    private String authorization = "";

    /**
     * Both flags come from intent extras and only choose the key type passed to the presenter.
     */
    private boolean isWall = false;
    private boolean isNeighbor = false;

    /**
     * Parallel to devices: display name ("--" when blank) and online flag (1 when onlineStatus is
     * "1", otherwise 0) for each picker entry.
     */
    private String[] arrData = null;
    private int[] isLine = null;

    /**
     * Kept so registration happens once and onDestroy can unregister the same instance.
     */
    private BroadRcvRegStatus receiver = null;
    private String SIP_ACCOUNT;
    /**
     * When "1", unlock messages also carry room, or building, unit, floor and family, data.
     */
    private String app_ladder_control;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock;
    }

    @Override
    protected void initParams() {
        if (getIntent() != null) {
            isWall = getIntent().getBooleanExtra("isWall", false);
            isNeighbor = getIntent().getBooleanExtra("isNeighbor", false);
        }

        SIP_ACCOUNT = getStringShareValue("ixdavo_share_app_sip_account");
        HOUSE_ID = getStringShareValue("ixdavo_share_app_house_id");
        communityCode = getStringShareValue("ixdavo_share_app_community_code");
        app_ladder_control = getStringShareValue("share_app_ladder_control");
        appUserID = getStringShareValue("ixdavo_share_app_user_id");

        Log.e("houseID", HOUSE_ID + " 00 " + isNeighbor);

        authorization = getStringShareValue("ixdavo_app_authorization");


        // With an empty house id no list is requested, so the picker stays empty, devicesBeans
        // stays null and openDoor sends nothing.
        if (!TextUtils.isEmpty(HOUSE_ID)) {
            if (isNeighbor) {
                // Neighbor mode asks for type "M" when isWall is set and "W" otherwise; the normal
                // case passes an empty type.
                presenter.getMyUserKey(mContext, HOUSE_ID, authorization, isWall ? "M" : "W");
            } else {
                presenter.getMyUserKey(mContext, HOUSE_ID, authorization, "");
            }
        }

        registerSipRegStateReceiver();

        unlock_picker_view.setOnValueChangedListener(this);

    }

    @Override
    protected void initView() {

    }


    private void registerSipRegStateReceiver() {
        if (receiver == null) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("com.ixdavo.evertalk.unlockStateAction");
            receiver = new BroadRcvRegStatus();
            // From Android 13 a runtime receiver can be given an export flag;
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's talk
            // layer can report unlock results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, iFilter);
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Picker values start at its minimum, so the offset gives the list index: with minimum 0
        // and newVal 2, devices.get(2) becomes the selection. Requires devices to be loaded.
        devicesBeans = devices.get((newVal - picker.getMinValue()));
    }

    @OnClick({R.id.unlock_closed_ibtn, R.id.unlock_open_door_ibtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlock_closed_ibtn:
                defaultFinish();
                break;
            case R.id.unlock_open_door_ibtn:
                // Unlock timeout: message 2 reports failure unless cancelled first
                mHandler.sendEmptyMessageDelayed(2, 5000L);
                // The timeout is posted before openDoor, so it is armed even when openDoor returns
                // early; message 2 then fires unless showUnlock, the receiver or onDestroy removes
                // it.
                openDoor();
                break;
        }
    }

    private void openDoor() {
        // The request goes out only when the network is connected, the BtnClickUtils check returns
        // true, a device is selected and the picker is not mid-scroll.
        if (CommonUtils.isConnected(mContext)) {
            if (BtnClickUtils.isFastDoubleClick()) {
                if (null != devicesBeans) {

                    if (unlock_picker_view.isMove()) {
                        showToast("正在滑动");
                    } else {
                        String buildingCode = devicesBeans.getBuildingCode();
                        String unitCode = devicesBeans.getUnitCode();

                        // Household lookup for the selected device's building and unit; its answer
                        // arrives in showUserHousehold, which performs the actual send.
                        presenter.getUserHouseIdInfo(mContext, communityCode, appUserID, buildingCode, unitCode, null, authorization);
                    }
                }
            }
        }

    }

    /**
     * SipAccount is the destination (the device), while the SIP_ACCOUNT field is this user's own
     * id written into sip_id; both must be set.
     */
    private void sendImsgUnlock(String SipAccount, String roomNum) {

        if (!TextUtils.isEmpty(SIP_ACCOUNT)) {
            if (!TextUtils.isEmpty(HOUSE_ID)) {
                // Timestamp in whole seconds since the epoch.
                String time = System.currentTimeMillis() / 1000 + "";
                dxml info = new dxml();
                info.setText("/params/event_url", "/talk/unlock");
                info.setText("/params/event", "unlock");
                info.setText("/params/app", "talk");
                info.setText("/params/timestamp", time);
                info.setText("/params/sip_id", SIP_ACCOUNT);
                info.setText("/params/house_id", HOUSE_ID);
                info.setText("/params/nick_list", HOUSE_ID);
                if ("1".equals(app_ladder_control)) {
                    // roomNum is the comma-joined list from showUserHousehold, for example
                    // "101,102".
                    info.setText("/params/room_list", roomNum);
                }
                talk.sendImsg(SipAccount, info.toString());
                Log.e("开锁", info.toString());
            } else {
                showToast("HOUSE_ID为空");
            }
        } else {
            showToast("SIP为空");
        }

    }

    /**
     * Key-list callback: only a success tag with isSuccess true updates the list; isSuccess false
     * shows the server message, and other tags are ignored.
     */
    @Override
    public void showResult(Map<String, Object> result) {
        if (null != result) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                // The result bean is cast before the tag is checked, so it must be a MyKeyBean
                // whenever a tag is present.
                MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    boolean isSuccess = loginBean.getIsSuccess();
                    if (isSuccess) {
                        devices = loginBean.getDevices();
                        if (null != devices && devices.size() > 0) {
                            arrData = new String[devices.size()];
                            isLine = new int[devices.size()];
                            devicesBeans = devices.get(0);
                            for (int i = 0; i < devices.size(); i++) {
                                DevicesBean devicesBean = devices.get(i);

                                String deviceName = devicesBean.getDeviceName();
                                String onlineStatus = devicesBean.getOnlineStatus();
                                if ("1".equals(onlineStatus)) {
                                    isLine[i] = 1;
                                } else {
                                    isLine[i] = 0;
                                }
                                if (TextUtils.isEmpty(deviceName)) {
                                    arrData[i] = "--";
                                } else {
                                    arrData[i] = deviceName;
                                }
                            }

                            // Picker refresh is posted to mHandler so it runs in handleMessage
                            // after arrData and isLine are complete.
                            mHandler.sendEmptyMessage(1);

                        }
                    } else {
                        String msg = loginBean.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void showCallOpen(Map<String, Object> result) {

    }

    @Override
    public void showUnlock(Map<String, Object> result) {
        if (null != result) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    CommonBean commonBean = (CommonBean) result.get("ixdavo_result_data");
                    boolean isSuccess = commonBean.getIsSuccess();
                    if (isSuccess) {
                        if (null != mHandler) {
                            mHandler.removeMessages(2);
                        }

                        defaultFinish();
                    }

                } else if (tag.equals(HttpResultCodeConstants.NET_ERR)) {

                }
            }
        }
    }

    @Override
    public void showListResult(Map<String, Object> result) {
        if (null != result) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                MyKeyBean loginBean = (MyKeyBean) result.get("ixdavo_result_data");
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    boolean isSuccess = loginBean.getIsSuccess();
                    if (isSuccess) {
                        devices = loginBean.getDevices();
                        if (null != devices && devices.size() > 0) {
                            arrData = new String[devices.size()];
                            isLine = new int[devices.size()];
                            devicesBeans = devices.get(0);
                            for (int i = 0; i < devices.size(); i++) {
                                DevicesBean devicesBean = devices.get(i);

                                String deviceName = devicesBean.getDeviceName();
                                String onlineStatus = devicesBean.getOnlineStatus();
                                if ("1".equals(onlineStatus)) {
                                    isLine[i] = 1;
                                } else {
                                    isLine[i] = 0;
                                }
                                if (TextUtils.isEmpty(deviceName)) {
                                    arrData[i] = "--";
                                } else {
                                    arrData[i] = deviceName;
                                }
                            }

                            mHandler.sendEmptyMessage(1);

                        }
                    } else {
                        String msg = loginBean.getMsg();
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showElevatorControl(Map<String, Object> result) {

    }

    /**
     * Household callback: on success it joins every room number and sends a room-list unlock; any
     * other non-empty tag falls back to a single-room unlock built from the selected device.
     */
    @Override
    public void showUserHousehold(Map<String, Object> result) {
        if (null != result) {
            String tag = (String) result.get("ixdavo_resultTag");
            if (!TextUtils.isEmpty(tag)) {
                if (tag.equals(HttpResultCodeConstants.SUCCESS)) {
                    UserHouseIdBean deviceGroupsBean = (UserHouseIdBean) result.get("ixdavo_result_data");
                    List<UserHouseIdBean.HouseholdListBean> householdList = deviceGroupsBean.getHouseholdList();
                    if (null != householdList && householdList.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (UserHouseIdBean.HouseholdListBean bean : householdList) {
                            String roomNum = bean.getRoomNum();
                            // Each room is followed by a comma, e.g. "101" and "102" give
                            // "101,102,"; the trailing comma is removed below before sending.
                            builder.append(roomNum).append(",");
                        }
                        // The selected device's SIP account is the message destination.
                        String deviceNum = devicesBeans.getSipAccount();
                        if (builder.length() > 0) {
                            StringBuilder stringBuilder = builder.deleteCharAt(builder.length() - 1);
                            sendImsgUnlock(deviceNum, stringBuilder.toString());
                        }
                    }
                } else {

                    // Non-success tags still try to unlock, using only the selected device's own
                    // room, building and unit data.
                    String deviceNum = devicesBeans.getSipAccount();
                    sendOnceImsgUnlock(deviceNum);

                }
            }
        }
        devicesBeans.getDeviceNum();


    }

    /**
     * Single-room variant of sendImsgUnlock: same base fields, but with ladder control it adds
     * building, unit, floor and family taken from devicesBeans instead of a room list.
     */
    private void sendOnceImsgUnlock(String sipAccount) {

        if (!TextUtils.isEmpty(SIP_ACCOUNT)) {
            if (!TextUtils.isEmpty(HOUSE_ID)) {
                int roomNum = devicesBeans.getRoomNum();
                String buildingCode = devicesBeans.getBuildingCode();
                String unitCode = devicesBeans.getUnitCode();

                String time = System.currentTimeMillis() / 1000 + "";
                dxml info = new dxml();
                info.setText("/params/event_url", "/talk/unlock");
                info.setText("/params/event", "unlock");
                info.setText("/params/app", "talk");
                info.setText("/params/timestamp", time);
                info.setText("/params/sip_id", SIP_ACCOUNT);
                info.setText("/params/house_id", HOUSE_ID);
                info.setText("/params/nick_list", HOUSE_ID);
                if ("1".equals(app_ladder_control)) {
                    info.setText("/params/build", buildingCode);
                    info.setText("/params/unit", unitCode);

                    // The room number is split as floor times 100 plus family: 1203 gives floor 12
                    // and family 3, 905 gives floor 9 and family 5.
                    int floorNum = roomNum / 100;
                    int familyNum = roomNum % 100;
                    info.setText("/params/floor", floorNum + "");
                    info.setText("/params/family", familyNum + "");
                }
                talk.sendImsg(sipAccount, info.toString());

                Log.e("开锁", info.toString());

            } else {
                showToast("HOUSE_ID为空");
            }
        } else {
            showToast("SIP为空");
        }
    }


    /**
     * Supplies the loader that creates this screen's MyKeyPresenter; each creation builds the
     * presenter over a new IUserAllMode.
     */
    @Override
    public Loader<MyKeyPresenter> onCreateLoader(int id, Bundle args) {

        return new PresenterLoder<MyKeyPresenter>(this, new PresenterFactory<MyKeyPresenter>() {
            @Override
            public MyKeyPresenter crate() {
                return new MyKeyPresenter(new IUserAllMode());
            }
        });
    }


    /**
     * Main-thread handler: message 1 refreshes the picker from arrData and isLine; message 2 is
     * the unlock timeout that reports failure and closes the screen.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    unlock_picker_view.refreshByNewDisplayedValues(arrData, isLine);
                    break;
                case 2:
                    showToast("开锁失败");
                    defaultFinish();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Receives unlock outcomes from the talk layer; the boolean extra sipUnlock defaults to false,
     * so a broadcast without it counts as failure.
     */
    private class BroadRcvRegStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ixdavo.evertalk.unlockStateAction".equals(action)) {
                boolean unlock = intent.getBooleanExtra("sipUnlock", false);

                // Any outcome, success or failure, cancels the 5-second timeout.
                if (null != mHandler) {
                    mHandler.removeMessages(2);
                }

                if (unlock) {
                    // Closing waits for the animation: the success toast and defaultFinish run in
                    // onAnimationEnd.
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.shock_anim);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            showToast("开锁成功");
                            defaultFinish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    unlock_open_door_ibtn.startAnimation(animation);
                } else {
                    // Failure records an open attempt with fixed type, image and status arguments,
                    // re-reading the house id from storage, and leaves the screen open so the user
                    // can retry.
                    String deviceNum = devicesBeans.getSipAccount();
                    String houseID = getStringShareValue("ixdavo_share_app_house_id");
                    ((MyKeyPresenter) presenter).uploadOpenRecord(mContext, houseID, communityCode, "4", "imgUrl", deviceNum, "0", authorization);
                    showToast("开锁失败");
                }
            }
        }
    }

    /**
     * Removes a pending timeout so it cannot toast or finish after destruction, and unregisters
     * the receiver registered in initParams.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            mHandler.removeMessages(2);
        }

        if (null != receiver) {
            unregisterReceiver(receiver);
        }

    }

}
