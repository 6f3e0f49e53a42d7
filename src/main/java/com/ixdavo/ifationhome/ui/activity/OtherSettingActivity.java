/*
 * Runs the gateway settings screen, which opens help, Wi-Fi, ZGB, light-panel, infrared and about
 * screens, and lets a master account reset the gateway or clear its devices after re-entering the
 * stored password. It also uploads the house's floors, rooms, visible devices and scenes from the
 * local SQLite tables to the gateway over DeviceManagerTcp, tagged with a "485" or "pass" mode.
 * That upload is a chain of Handler messages: 16 starts the session, then 17 sends floors, 18
 * sends rooms, 19 sends one device per pass and 20 sends scenes. Each step's TCP success listener
 * sets shared progress fields and posts the next message. A Timer ticks a progress dialog forward
 * in bands that each advance only while their stage flag is set, so the bar waits for the gateway
 * between stages.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.data.Floor485Bean;
import com.ixdavo.ifationhome.bean.data.Room485Bean;
import com.ixdavo.ifationhome.bean.data.Scene485Bean;
import com.ixdavo.ifationhome.bean.data.SpeDev485Bean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.bean.local.SceneItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogInputMessage;
import com.ixdavo.ifationhome.view.dialog.MProgressBarDialog;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the input-dialog callback so the password typed for a reset or clear comes back
 * through ensureInput together with the order type chosen in isMasterAccount.
 */
public class OtherSettingActivity extends BaseActivity implements DialogInputMessage.MessageInputListener {
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    /**
     * Stays null when no user info is stored; the clicks, uploads and database queries below
     * dereference it without a check.
     */
    private UserInfoBean mUserInfoBean = null;
    private DialogInputMessage mMessageDialog;
    /**
     * Set in ensureInput before the TCP call, because operaGatewayListener reads it when the
     * gateway answers to pick the Handler message.
     */
    private int orderType;
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Shared by the timer and the upload listeners: the timer adds to it on each tick, and the
     * listeners jump it to 25, 51 or 96 as each stage completes.
     */
    private float currentProgress;
    private Timer timer;
    private TimerTask task;
    /**
     * Period in milliseconds handed to the next initTimer; it is 200 for floors and rooms and
     * total*10 for devices.
     */
    private int currentTimer = 200;
    /**
     * Each flag lets one progress band advance. A band whose flag is false holds the bar still
     * until its stage's listener sets the flag.
     */
    private boolean isFloor, isRoom, isDevice, isScene;
    /**
     * Count of visible devices in the current upload. With index, it decides whether message 19
     * sends another device or moves on to scenes.
     */
    private int total;
    /**
     * Stage label placed in front of the percentage text in the progress dialog.
     */
    private String currentUpdataType;
    /**
     * Mode set by the clicked row ("485" or "pass") and passed to every DeviceManagerTcp send of
     * one upload.
     */
    private String updataType;
    /**
     * Answers the start command sent by message 16. Success cancels the 10-second timeout (message
     * 21) and begins the floor stage; error only closes the loading view.
     */
    private OnTcpResultListener startControlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            // 删除超时定时器
            mHandler.removeMessages(21);
            Log.e("判断是否发送", result);
            // The 50 ms delay hands the next stage to the Handler queue instead of running it
            // inside the TCP callback.
            mHandler.sendEmptyMessageDelayed(17, 50);
        }
    };
    /**
     * Floor stage result. An error closes the progress dialog and stops the timer, which ends the
     * chain there.
     */
    private OnTcpResultListener floorControlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            dissmissShow();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            Log.e("楼层发送", result);
            isFloor = false;
            isRoom = true;
            // Forces the bar to 25 so the room band (24 to 50) is active whatever the timer had
            // reached; the floor band alone stops at 25 anyway, 20 plus 5.
            currentProgress = 25;
            mHandler.sendEmptyMessageDelayed(18, 50);
        }
    };
    /**
     * Room stage result. Success moves the bar to 51, into the device band, and starts sending
     * devices from the current index.
     */
    private OnTcpResultListener roomControlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            dissmissShow();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            isRoom = false;
            isDevice = true;
            currentProgress = 51;
            mHandler.sendEmptyMessageDelayed(19, 50);
        }
    };
    /**
     * Device stage result, called once per device. The chain advances only on success; any error
     * closes the dialog and the remaining devices are not sent.
     */
    private OnTcpResultListener devControlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            dissmissShow();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            // index is kept across passes of message 19; for example, with total 3, successes move
            // it 0→1→2→3 and the third one leads to the scene step.
            index++;
            if (index < total) {
                mHandler.sendEmptyMessageDelayed(19, 50);
            } else {
                currentProgress = 96;
                isScene = true;
                // Clears any pending upload-timeout message before the scene step starts.
                mHandler.removeMessages(22);
                mHandler.sendEmptyMessageDelayed(20, 50);
            }
        }
    };
    /**
     * Scene stage result. It sets no progress; the timer alone moves the bar from 96 to 100 and
     * then closes the dialog.
     */
    private OnTcpResultListener sceneControlListener = new OnTcpResultListener() {
        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            disLoadingViewDialog();
            mHandler.removeMessages(22);
            Log.e("场景发送", result);
        }
    };
    /**
     * Result of the server-side device clear in saveDeviceToServer. Success shows a toast and
     * triggers subjectImp.updateGatewayDevices; errors only close the loading view, with a toast
     * for server errors.
     */
    private CommonResultListener clearServerDevicesListener = new CommonResultListener() {

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast(getString(R.string.clear_success));
            subjectImp.updateGatewayDevices();
        }

        @Override
        public void onError(String errorMessage, String code) {
            super.onError(errorMessage, code);
            disLoadingViewDialog();
            ToolToast.showToast(OtherSettingActivity.this, errorMessage, 1000);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    /**
     * Shared by factory reset (orderType 1) and clear-devices (orderType 3). Results go through
     * the Handler so the UI work runs on the Handler's thread; message 2 has no case in the
     * Handler.
     */
    private OnTcpResultListener operaGatewayListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            switch (orderType) {
                case 1:
                    mHandler.sendEmptyMessage(1);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(2);
                    break;
                case 3:
                    mHandler.sendEmptyMessage(3);
                    break;
            }
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            // The error code goes into the message's Bundle because a what code alone cannot carry
            // it; case 5 reads it back under the same key.
            Message msg = Message.obtain();
            Bundle b = new Bundle();// 存放数据
            b.putInt("errorCode", errorCode);
            msg.setData(b);
            msg.what = 5;
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Position in the device list for the next send; the click handlers reset it to 0 so each
     * upload begins at the first device.
     */
    private int index = 0;
    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that creates the
     * activity, and the listeners' UI work runs there. Codes 1, 3 and 5 handle reset and clear
     * results; codes 16 to 22 drive the upload.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disLoadingViewDialog();
                    showToast(getString(R.string.device_control_success));
                    break;
                case 3:
                    // After the gateway confirms the clear, the local device and scene tables are
                    // cleared off the UI thread; the loading view stays up until onPostExecute.
                    new ClearDeviceListAsyncTask().execute();
                    break;
                case 5:
                    // Read under the same "errorCode" key that operaGatewayListener.onError used;
                    // only logged, while the toast is the same for every code.
                    int errorCode = msg.getData().getInt("errorCode");
                    Log.i("errorno:", errorCode + "");
                    disLoadingViewDialog();
                    showToast(getString(com.gardarel.community.R.string.clear_fail_gateway));
                    break;
                case 16:
                    showToast("开始发送...");
                    ShowLoaingViewDialog();
                    // 超过十秒没有接到网关的响应则触发后续动作
                    mHandler.sendEmptyMessageDelayed(21, 10000);
                    // Only this call's success (startControlListener) moves on to floors; if
                    // neither success nor a reply comes within 10 s, message 21 shows the
                    // connection hint.
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), startControlListener).startSend485Data(updataType);
                    break;
                case 17:
                    currentUpdataType = "楼层";
                    // A new progress dialog is built on each upload, and initTimer replaces any
                    // running timer, ticking every currentTimer ms (200 after a click reset).
                    configProgressbarCircleDialog();
                    initTimer();
                    isFloor = true;
                    List<Floor485Bean> floor485Beans = getDataFromDataBase();
                    // When isEmpty returns true the floor list is sent. Otherwise the "please add
                    // devices" toast shows and the dialog and timer close, so no later stage runs.
                    if (CommonToolUtils.isEmpty(floor485Beans)) {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), floorControlListener).setFloorData(floor485Beans, updataType);

                    } else {
                        showToast("请添加设备！");
                        dissmissShow();
                    }
                    break;
                case 18:
                    currentUpdataType = "房间";
                    List<Room485Bean> room485Beans = getLocalZones();
                    if (CommonToolUtils.isEmpty(room485Beans)) {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), roomControlListener).setRoomData(room485Beans, updataType);

                    } else {
                        showToast("请添加设备！");
                        dissmissShow();
                    }
                    break;
                case 19:
                    currentUpdataType = "设备";
                    final List<SpeDev485Bean> addDeviceList = getAddDeviceList();
                    if (CommonToolUtils.isEmpty(addDeviceList)) {
                        // total is re-read from the database on every pass, so the loop bound
                        // follows the table as it is now.
                        total = addDeviceList.size();
                        if (index < total) {
                            if (index == 0) {
                                // On the first device the timer restarts with a period scaled to
                                // the device count; for example, 20 devices give 200 ms per tick,
                                // so 51 to 95 at 1% per tick takes about 8.8 s.
                                currentTimer = total * 10;
                                initTimer();
                            }
                            SpeDev485Bean idBean = addDeviceList.get(index);
                            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), devControlListener).setSpeDevData(idBean, index, updataType);
                        } else {
                            // No device is left to send at this index (the list got shorter since
                            // the last pass): as after the last device, progress jumps to 96 and
                            // the scene step follows.
                            currentProgress = 96;
                            isScene = true;
                            mHandler.sendEmptyMessageDelayed(20, 50);
                        }
                    } else {
                        showToast("请添加设备！");
                        dissmissShow();
                    }
                    break;
                case 20:
                    // Only affects a later initTimer; this step starts no new timer, so the
                    // device-stage period stays in force for 96 to 100.
                    currentTimer = 100;
                    currentUpdataType = "场景";
                    List<Scene485Bean> sceneList = getSceneListFromLocal();
                    if (CommonToolUtils.isEmpty(sceneList)) {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), sceneControlListener).setSceneData(sceneList, updataType);
                        // The success toast shows as soon as the scenes are handed to
                        // DeviceManagerTcp, before sceneControlListener gets a reply.
                        showToast("上传成功！");
                    } else {
                        // With no scenes to send the dialog closes at once; the timer is
                        // destroyed, so the bar does not run on to 100.
                        isScene = true;
                        dissmissShow();
                    }
                    break;
                case 21:
                    // Posted 10 s after message 16 and removed by startControlListener's success,
                    // so this runs only when the gateway has not confirmed the start.
                    disLoadingViewDialog();
                    showToast("请检查分机连接状态或网络连接！");
                    break;
                case 22:
                    // Closes the progress dialog and stops the timer; the device and scene
                    // listeners remove pending 22 messages on success.
                    showToast("上传超时");
                    dissmissShow();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well after this callback.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_other_setting;
    }

    @Override
    protected void initParams() {
        // The input dialog is created once and reused for both reset and clear; isMasterAccount
        // passes the order type in its title call.
        mMessageDialog = new DialogInputMessage(mContext, this);
        initData();
    }

    private void initData() {
        // User info comes from shared preferences as JSON; when the value is empty, mUserInfoBean
        // keeps its null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_other_title);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String name) {

    }

    /**
     * xUtils binds this method to each listed view id; ids without a case below do nothing when
     * clicked.
     */
    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.activity_other_help_rel, com.gardarel.community.R.id.activity_other_wifiNet_rel, com.gardarel.community.R.id.activity_other_zgb_rel, com.gardarel.community.R.id.activity_other_clearDevices_rel, com.gardarel.community.R.id.activity_other_resetFactory_rel, 2131230844, com.gardarel.community.R.id.activity_other_pass_rel,
            com.gardarel.community.R.id.activity_other_lightPanel_rel, com.gardarel.community.R.id.activity_other_about_rel, com.gardarel.community.R.id.activity_other_485_rel, 2131230845, com.gardarel.community.R.id.activity_other_redCode_rel})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.activity_other_lightPanel_rel:
                startActivity(LightPanelActivity.class);
                break;
            case com.gardarel.community.R.id.activity_other_wifiNet_rel:
                String udid = mUserInfoBean.getGatewayInfo().getUdid();
                Bundle bundle = new Bundle();
                bundle.putString("wifiUdid", udid);
                startActivity(WifiConnectActivity.class, bundle);
                break;
            case com.gardarel.community.R.id.activity_other_clearDevices_rel:
                // Clear-devices and factory reset first pass the master-account check and the
                // password dialog; the numbers 3 and 1 come back in ensureInput as orderType.
                isMasterAccount(3);
                break;
            case com.gardarel.community.R.id.activity_other_resetFactory_rel:
                isMasterAccount(1);
                break;
            case com.gardarel.community.R.id.activity_other_redCode_rel:
                startActivity(AddDeviceRedCodeDetailActivity.class);
                break;
            case com.gardarel.community.R.id.activity_other_about_rel:
                startActivity(AboutActivity.class);
                break;
            case com.gardarel.community.R.id.activity_other_help_rel:
                startActivity(HelpActivity.class);
                break;
            case com.gardarel.community.R.id.activity_other_pass_rel:
                // The upload starts only when BtnClickUtils.isFastDoubleClick returns true. All
                // counters and the timer period are reset first, so a new upload does not carry
                // over a previous run's index or progress.
                if (BtnClickUtils.isFastDoubleClick()) {
                    updataType = "pass";
                    currentProgress = 0;
                    index = 0;
                    isScene = false;
                    total = 0;
                    currentTimer = 200;
                    mHandler.sendEmptyMessage(16);
                }
                break;
            case com.gardarel.community.R.id.activity_other_zgb_rel:
                startActivity(ZGBUpdataActivity.class);
                break;
            case com.gardarel.community.R.id.activity_other_485_rel:
                // Same start as the "pass" row, with the mode "485" sent in every command of the
                // run.
                if (BtnClickUtils.isFastDoubleClick()) {
                    updataType = "485";
                    currentProgress = 0;
                    index = 0;
                    isScene = false;
                    total = 0;
                    currentTimer = 200;
                    mHandler.sendEmptyMessage(16);
                }
                break;
        }
    }

    /**
     * Style 1 dialog. Its dismiss button stops the timer and sets progress to 0, but the TCP chain
     * already posted to the Handler keeps running.
     */
    private void configProgressbarCircleDialog() {
        mProgressBarDialog = new MProgressBarDialog.Builder(mContext).setStyle(1).build();
        mProgressBarDialog.dismissShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroyTimer();
                currentProgress = 0;
                mProgressBarDialog.dismiss();
            }
        });
    }

    /**
     * Calls destroyTimer first so that only one timer updates the dialog. The delay is 0, so the
     * first tick shows the current progress at once.
     */
    private void initTimer() {
        //创建定时器
        destroyTimer();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so each tick is posted to mHandler,
                // where the dialog and progress fields are used.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentProgress < 100) {
                            mProgressBarDialog.showProgress((int)currentProgress, currentUpdataType + "当前进度为：" + currentProgress + "%");
                            // The gaps at exactly 24, and at 50 and 95 in the next band, are never
                            // reached by the +5 and +1 steps from 0, 25 and 51, so each band holds
                            // at its top value (25, 50 or 95) until the next flag is set.
                            if (currentProgress < 24) {
                                if (isFloor) {
                                    currentProgress = currentProgress + 5;
                                }

                            } else if (currentProgress > 24 && currentProgress < 50) {
                                if (isRoom) {
                                    currentProgress = currentProgress + 5;
                                }

                            } else if (currentProgress > 49 && currentProgress < 95) {
                                if (isDevice) {
                                    currentProgress = currentProgress + 1;
                                }

                            } else if (currentProgress > 94) {
                                if (isScene) {
                                    currentProgress = currentProgress + 1;
                                }

                            }
                        } else {
                            // Reached only when the scene band has climbed from 96 to 100 at 1%
                            // per tick. The timer stops and progress resets, and "完成" shows for
                            // 500 ms before the dialog closes.
                            destroyTimer();
                            currentProgress = 0;
                            mProgressBarDialog.showProgress(100, "完成");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBarDialog.dismiss();
                                }
                            }, 500);
                        }
                    }
                });
            }
        };
        timer.schedule(task, 0, currentTimer);
    }

    /**
     * Cancels only when both timer and task are set; both are nulled so the next initTimer starts
     * fresh.
     */
    private void destroyTimer() {
        if (timer != null) {
            if (task != null) {
                timer.cancel();
                task.cancel();
                timer = null;
                task = null;
            }

        }
    }

    /**
     * Reads the scenes of the gateway's house and maps them to the gateway's short fields: na is
     * the name, nm the scene number as a string, img the image type. When CommonToolUtils.isEmpty
     * is false it returns null, and message 20 then takes its no-scenes branch.
     */
    private List<Scene485Bean> getSceneListFromLocal() {
        openSceneDatabase();
        List<SceneItemBean> mSceneLocalBeans = SqliteDatabaseMethod.getAllSceneDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDatabase();
        if (CommonToolUtils.isEmpty(mSceneLocalBeans)) {
            List<Scene485Bean> scene485Beans = new ArrayList<>();
            for (SceneItemBean bean : mSceneLocalBeans) {
                Scene485Bean scene = new Scene485Bean();
                int sceneNum = bean.getSceneNum();
                String sceneName = bean.getSceneName();
                String imgType = bean.getImgType();
                scene.setNa(sceneName);
                scene.setNm("" + sceneNum);
                scene.setImg(imgType);
                scene485Beans.add(scene);
            }
            return scene485Beans;
        }
        return null;
    }

    /**
     * Maps the house's floors to id and name pairs for message 17; returns null when
     * CommonToolUtils.isEmpty is false.
     */
    private List<Floor485Bean> getDataFromDataBase() {
        openDatabase();
        List<FloorItemBean> mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        if (CommonToolUtils.isEmpty(mFloorBeans)) {
            List<Floor485Bean> floor485List = new ArrayList<>();
            for (FloorItemBean bean : mFloorBeans) {
                Floor485Bean floor485Bean = new Floor485Bean();
                String floorId = bean.getFloorId();
                String floorName = bean.getFloorName();
                floor485Bean.setId(floorId);
                floor485Bean.setNa(floorName);
                floor485List.add(floor485Bean);
            }
            return floor485List;
        }
        return null;
    }

    /**
     * Maps the house's zones to rooms carrying their own id, their floor id (fid) and name for
     * message 18; returns null when CommonToolUtils.isEmpty is false.
     */
    private List<Room485Bean> getLocalZones() {
        openZoneDatabase();
        List<ZoneItemBean> zoneListBeen = SqliteDatabaseMethod.getAllZoneDataLocalByHouse(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeZoneDatabase();
        if (CommonToolUtils.isEmpty(zoneListBeen)) {
            List<Room485Bean> list = new ArrayList<>();
            for (ZoneItemBean zoneItemBean : zoneListBeen) {
                Room485Bean records = new Room485Bean();
                String floorId = zoneItemBean.getFloorId();
                String zoneId = zoneItemBean.getZoneId();
                String zoneName = zoneItemBean.getZoneName();
                records.setNa(zoneName);
                records.setId(zoneId);
                records.setFid(floorId);
                list.add(records);
            }
            return list;
        }
        return null;
    }

    /**
     * Builds the device list for message 19, re-read on each pass. Its size becomes total, so the
     * order of getDeviceWithHouseId decides which device goes with each index.
     */
    private List<SpeDev485Bean> getAddDeviceList() {
        openDeviceDatabase();
        List<DeviceItemBean> mItemBeans = SqliteDatabaseMethod.getDeviceWithHouseId(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        if (CommonToolUtils.isEmpty(mItemBeans)) {
            List<SpeDev485Bean> addParamEntities = new ArrayList<>();
            for (DeviceItemBean deviceItemBean : mItemBeans) {
                // Only rows with isShow equal to 1 are sent; if every row is filtered out, the
                // list is empty, total is 0 and message 19 goes straight to scenes.
                if (deviceItemBean.getIsShow() == 1) {
                    SpeDev485Bean bean = new SpeDev485Bean();
                    String floorId = deviceItemBean.getFloorId();
                    String zoneId = deviceItemBean.getZoneId();
                    String devName = deviceItemBean.getDeviceName();
                    String deviceId = deviceItemBean.getDeviceId();
                    String deviceType = deviceItemBean.getDeviceType();
                    int deviceNum = deviceItemBean.getDeviceNum();
                    int deviceChannel = deviceItemBean.getDeviceChannel();
                    int isSecurity = deviceItemBean.getIsSecurity();
                    int code = deviceItemBean.getCode();
                    bean.setCode(code);
                    bean.setNa(devName);
                    bean.setId(deviceId);
                    bean.setFid(floorId);
                    bean.setRid(zoneId);
                    bean.setTy(deviceType);
                    bean.setNm(deviceNum);
                    bean.setCh(deviceChannel);
                    bean.setIsSe(isSecurity);
                    addParamEntities.add(bean);
                }
            }
            return addParamEntities;
        }
        return null;
    }

    /**
     * Only an account whose isMasterAccount is 1 gets the password dialog; any other value shows
     * the permission error, and order types other than 1 and 3 do nothing.
     */
    private void isMasterAccount(final int orderType) {
        int isMaster = mUserInfoBean.getIsMasterAccount();
        if (isMaster != 1) {
            showToast(getString(R.string.permission_error));
        } else {
            switch (orderType) {
                case 1:
                    mMessageDialog.show();
                    mMessageDialog.setTitle(getString(R.string.activity_reset_factory), 1);
                    break;
                case 3:
                    mMessageDialog.show();
                    mMessageDialog.setTitle(getString(R.string.activity_clear_devices), 3);
                    break;
            }
        }
    }

    /**
     * Closes the dialog first, then proceeds only if both the typed text and the stored password
     * are non-empty and equal.
     */
    @Override
    public void ensureInput(String msg, int orderType) {
        mMessageDialog.cancel();
        // Stored before the TCP call so operaGatewayListener can map the gateway's reply to
        // message 1 or 3.
        this.orderType = orderType;
        String password = getStringShareValue(KeyConfig.USER_PWD);
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(password) && password.equals(msg)) {
            switch (orderType) {
                case 1:
                    ShowLoaingViewDialog();
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), operaGatewayListener).setFactory();
                    break;
                case 3:
                    ShowLoaingViewDialog();
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), operaGatewayListener).clearGatewayDevices();
                    break;
            }
        } else {
            showToast(getString(R.string.dialog_input_manger_error_text));
        }
    }

    @Override
    public void cancleInput() {
        mMessageDialog.cancel();
    }

    /**
     * Checks the dialog for null because errors can arrive before message 17 has built the dialog;
     * the timer is stopped only in that case.
     */
    private void dissmissShow() {
        if (mProgressBarDialog != null) {
            mProgressBarDialog.dismiss();
            destroyTimer();
        }
    }

    /**
     * Runs saveDeviceToLocal off the UI thread; onPostExecute uses the returned count to pick the
     * success or failure toast.
     */
    private class ClearDeviceListAsyncTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            return saveDeviceToLocal();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Any result of 0 or more counts as cleared, including 0 rows changed; only a negative
            // result shows the failure message.
            if (result >= 0) {
                showToast(getString(R.string.clear_success));
                subjectImp.updateGatewayDevices();
                disLoadingViewDialog();
            } else {
                disLoadingViewDialog();
                showToast(getString(com.gardarel.community.R.string.clear_fail));
            }
        }
    }

    /**
     * Updates the gateway device and scene versions, then empties the house's device rows,
     * scene-device links and scene rows. Each table is opened just before and closed just after
     * its own call.
     */
    private int saveDeviceToLocal() {
        updateGatewayDeviceVersion(mUserInfoBean);
        updateGatewaySceneVersion(mUserInfoBean);

        openDeviceDatabase();
        clearAllDevicesDataBaseTable("" + mUserInfoBean.getAccountId(), mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();

        openSceneDeviceDatabase();
        SqliteDatabaseMethod.clearSceneDeviceDataBaseWithHouseId(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDeviceDatabase();

        openSceneDatabase();
        // Its return value is the result of the whole clear; the earlier steps return nothing that
        // is checked.
        int result = SqliteDatabaseMethod.editSceneLocalByHouseId(db, 0, mUserInfoBean.getGatewayInfo().getHouseId());
        closeSceneDatabase();
        return result;
    }

    /**
     * Asks the server to clear the gateway's devices for the current house and gateway ids; the
     * result comes back through clearServerDevicesListener.
     */
    private void saveDeviceToServer() {
        new UserManagerHttp(mContext, clearServerDevicesListener).clearGatewayDevices(mUserInfoBean, mUserInfoBean.getGatewayInfo().getHouseId(), mUserInfoBean.getGatewayInfo().getGatewayId());
    }

    /**
     * Stopping the timer and emptying the Handler keeps queued upload steps, the 10-second timeout
     * and the delayed dialog close from running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void devControlTimeOut() {

    }

}
