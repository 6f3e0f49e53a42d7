/*
 * Shows the devices of one room (zone) and lets the user open, switch, stop or delete them, while
 * keeping their on/off and curtain states in step with a gateway over TCP. The room comes in the
 * intent extras. Its device rows are read from the local database on a background task and turned
 * into AddDeviceBean items in deviceListBeen, the shared list that the adapter, the handler and
 * the callbacks all index by position. Gateway replies arrive in four OnTcpResultListener objects,
 * which mostly forward them as numbered messages to mHandler; the handler then edits
 * deviceListBeen and refreshes the adapter. Control requests and status reads run under a
 * countdown that starts before the request and ends with the reply or with devControlTimeOut.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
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
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.HouseDeviceListAdpter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.bean.tcp.CmtDevInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.MyLogger;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoomDeviceListActivity extends BaseActivity implements HouseDeviceListAdpter.OnRoomOfDeviceListener {

    private static MyLogger log = new MyLogger("RoomDeviceList");
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.house_device_lv)
    private ZQListView house_device_lv;
    private List<Map<String, Object>> deviceNames;
    /**
     * Rows on screen, in adapter order. Positions from the adapter callbacks, kept in
     * mSwitchPosition, postions and currentDelPosition, index into this list. A reply that arrives
     * after the list has changed therefore lands on whatever row now sits at that position.
     * getAddDeviceList replaces the whole list.
     */
    private List<AddDeviceBean> deviceListBeen = new ArrayList<>();
    private HouseDeviceListAdpter houseDeviceListAdpter;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTitleRight;
    private String floorId;
    /**
     * Room read from the intent extras. Its name is the title, it is passed on to the detail and
     * edit screens, and onActivityResult updates it in place.
     */
    private ZoneItemBean zoneLis_key;
    /**
     * Position and requested state of the last device sent through the default ctrDev branch of
     * startControl. Message 16 reads them back to update a "0100" row.
     */
    private int postions;
    private boolean lightState;
    private String mCurrentFloorName;
    /**
     * Row of the last switch or curtain action. Message 16 reads it to decide how to update the
     * row.
     */
    private int mSwitchPosition;
    private UserInfoBean mUserInfoBean = null;
    /**
     * Row being deleted. The gateway delete callback and message 5 both read it, so a second
     * delete started before the first reply overwrites it.
     */
    private int currentDelPosition = 0;
    /**
     * Set only while the status read started by message 17 is pending. devControlTimeOut shows no
     * timeout toast while it is true.
     */
    private boolean isReadDevStatus = false;


    /**
     * 设备控制状态判断
     */
    private OnTcpResultListener controlListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(16);
            isReadDevStatus = false;
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            isReadDevStatus = false;
            disLoadingViewDialog();
            senMessage(new ArrayList<>(), 3, errorCode);
        }
    };
    /**
     * 更新设备状态(每次进入界面检测网关时的返回值)
     */
    private OnTcpResultListener updateStatusListener = new OnTcpResultListener() {
        @Override
        public void onCmtDevInfoData(String action, JSONObject data) {
            super.onCmtDevInfoData(action, data);
            disLoadingViewDialog();
            // The JSONObject is serialized and parsed again to map its fields onto CmtDevInfoBean.
            CmtDevInfoBean mBean = JSON.parseObject(data.toJSONString(), CmtDevInfoBean.class);
            List<CmtDevInfoBean> mDevStatusList = new ArrayList<>();
            mDevStatusList.add(mBean);
            senMessage((ArrayList<CmtDevInfoBean>) mDevStatusList, 1, -1);
        }

        @Override
        public void onCmtSceneNo() {
            super.onCmtSceneNo();
            mHandler.sendEmptyMessage(6);
        }
    };

    /**
     * 更新设备状态(进页面请求设备状态)
     */
    private OnTcpResultListener getDevStatusListener = new OnTcpResultListener() {
        @Override
        public void onObjectData(String action, JSONObject data) {
            super.onObjectData(action, data);
            stopCounter();
            isReadDevStatus = false;
            log.info(data.toJSONString());
            String devList = data.getString("devList");
            List<CmtDevInfoBean> mBean = JSON.parseArray(devList, CmtDevInfoBean.class);
            senMessage((ArrayList<CmtDevInfoBean>) mBean, 2, -1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            stopCounter();
            isReadDevStatus = false;
            disLoadingViewDialog();
            senMessage(new ArrayList<>(), 3, errorCode);
        }
    };

    /**
     * 网关删除设备回调
     */
    private OnTcpResultListener gatewayDelDevListener = new OnTcpResultListener() {

        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            updateGatewayDeviceVersion(mUserInfoBean);
            openDeviceDatabase();
            if (SqliteDatabaseMethod.deleteDeviceLocal(db, deviceListBeen.get(currentDelPosition).getDeviceId()) > 0) {
                mHandler.sendEmptyMessage(5);
            }
            closeDeviceDatabase();
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            senMessage(new ArrayList<>(), 3, errorCode);
        }
    };

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and each case
     * below runs on that thread. senMessage fills the Bundle with a list under "bean" and an error
     * code. Messages sent with sendEmptyMessage get an empty Bundle, so mDevStatusList is null for
     * them; only cases 1 and 2 read it. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            ArrayList<CmtDevInfoBean> mDevStatusList = bundle.getParcelableArrayList("bean");
            switch (msg.what) {
                // One pushed status from updateStatusListener.
                case 1:
                    stopCounter();
                    updateCurrentDeviceStatus(mDevStatusList);
                    break;
                // Full status list from getDevStatusListener.
                case 2:
                    disLoadingViewDialog();
                    updateAllDevStatus(mDevStatusList);
                    break;
                // The error code is only logged; the user sees the same failure toast for any
                // code.
                case 3:
                    int errorCode = bundle.getInt(KeyConfig.ERROR_CODE);
                    Log.i("设备控制结果", "" + errorCode);
                    showToast(getString(R.string.device_control_fail));
                    stopCounter();
                    break;
                // Reads the row's type before removing it. Types containing "0D" (case-sensitive
                // here, unlike deviceDelete's upper-cased check), or exactly "1000" or "0500",
                // also trigger subjectImp.updateAnFangDevices().
                case 5: //删除成功
                    disLoadingViewDialog();
                    showToast(getString(R.string.del_success));
                    String deviceType = deviceListBeen.get(currentDelPosition).getDeviceType();
                    deviceListBeen.remove(currentDelPosition);
                    houseDeviceListAdpter.refreshDate(deviceListBeen);
                    if (deviceType.contains("0D") || "1000".equals(deviceType) || "0500".equals(deviceType)) {

                        subjectImp.updateAnFangDevices();

                    }
                    break;
                // The four 485 types listed flip their stored status, for example a "4200" row
                // stored as off becomes on. Any other type updates only if it has no "0D" and
                // equals "0100" ignoring case: the row at postions gets lightState. Any other row,
                // such as a "0202" curtain or "4101", keeps its state until a status push arrives.
                case 16:
                    disLoadingViewDialog();
                    stopCounter();
                    AddDeviceBean mBean = deviceListBeen.get(mSwitchPosition);
                    if ("4100".equals(mBean.getDeviceType()) || "4301".equals(mBean.getDeviceType())
                            || "4201".equals(mBean.getDeviceType()) || "4200".equals(mBean.getDeviceType())) {
                        updateCtrDeviceStatu(mSwitchPosition, !mBean.isDeviceStatus());
                    } else {
                        AddDeviceBean mDevicebean = deviceListBeen.get(postions);
                        if (!mDevicebean.getDeviceType().contains("0D")) {
                            if (mDevicebean.getDeviceType().equalsIgnoreCase("0100")) {//普通设备
                                mDevicebean.setDeviceStatus(lightState);
                                deviceListBeen.set(postions, mDevicebean);
                                updateDeviceAdapter();
                            }
                        }
                    }
                    break;
                // Starts a status read under the countdown and sets isReadDevStatus so a timeout
                // shows no toast. With more than 20 rows, for example 21, the whole gateway list
                // is read; otherwise readDev asks only for the beans built from the current rows.
                // The adapter is refreshed at once with the rows as they stand.
                case 17:
                    startCounterDown();
                    isReadDevStatus = true;
                    //设备较多时读取全部设备列表
                    if (deviceListBeen.size() > 20) {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevStatusListener).readAllDevList();
                    } else {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevStatusListener).readDev(CommonToolUtils.getReadDevBean(deviceListBeen), Action.READ_DEV);
                    }
                    updateDeviceAdapter();
                    break;
                // Asks for device status only when deviceListBeen is empty according to
                // CommonToolUtils.isEmpty.
                case 6:
                    if (CommonToolUtils.isEmpty(deviceListBeen)) {
                        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), getDevStatusListener).readDev(CommonToolUtils.getReadDevBean(deviceListBeen), Action.READ_DEV);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_house_device_list;
    }

    /**
     * initData must come first, because it loads mUserInfoBean, which supplies the device names
     * readNet needs. readNet's answers go to updateStatusListener.
     */
    @Override
    protected void initParams() {
        initData();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), updateStatusListener).readNet();

    }

    /**
     * User info is JSON stored under USER_INFO in shared preferences. A master account
     * (isMasterAccount == 1) gets a scrollable list and the edit button; other accounts get
     * neither.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        house_device_lv.setCanScroll(mUserInfoBean.getIsMasterAccount() == 1 ? true : false);
        mTitleRight.setVisibility(mUserInfoBean.getIsMasterAccount() == 1 ? View.VISIBLE : View.GONE);
        getRoomDevices();

    }

    /**
     * The adapter is built once and kept across calls, because onResume calls this again. The room
     * fields, the title and the background load are refreshed only when the intent carries extras.
     */
    private void getRoomDevices() {
        if (houseDeviceListAdpter == null) {
            houseDeviceListAdpter = new HouseDeviceListAdpter(mContext, deviceListBeen, mUserInfoBean.getDeviceIconMap(), this);
            house_device_lv.setAdapter(houseDeviceListAdpter);
        }
        //设备列表布局传递过来的数据

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            zoneLis_key = extras.getParcelable(KeyConfig.ZONE_LIST);
            floorId = extras.getString(KeyConfig.FLOOR_ID);
            mCurrentFloorName = extras.getString(KeyConfig.FLOOR_NAME);
            mTitle.setText(zoneLis_key.getZoneName());
            new GetDeviceAsyncTask().execute();
        }

    }

    /**
     * The database read runs off the main thread. The result is applied in onPostExecute, back on
     * the main thread. The screen loads twice (initParams and onResume), so each load keeps its
     * own copy of the shared list that the next load clears.
     */
    private class GetDeviceAsyncTask extends AsyncTask<Void, Void, List<DeviceItemBean>> {
        @Override
        protected List<DeviceItemBean> doInBackground(Void... voids) {
            openDeviceDatabase();
            // Reads the rows for this house, floor and zone, passing the flag 1, and copies them
            // into a new list before the database is closed.
            List<DeviceItemBean> mLocalDeviceBeans = new ArrayList<>(SqliteDatabaseMethod.getDeviceWithZoneId(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId, zoneLis_key.getZoneId(),1));
            closeDeviceDatabase();
            return mLocalDeviceBeans;
        }

        @Override
        protected void onPostExecute(List<DeviceItemBean> deviceItemBeen) {
            getAddDeviceList(deviceItemBeen);
        }
    }

    /**
     * Runs on the main thread from onPostExecute. deviceListBeen now points at a new list, which
     * the adapter receives only through a later updateDeviceAdapter or refreshDate call. When the
     * result is empty per isEmpty, message 17 starts a status read and refreshes the adapter;
     * otherwise only the loading dialog is hidden.
     */
    private void getAddDeviceList(List<DeviceItemBean> mLocalDeviceBeans) {
        deviceListBeen = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
        if (CommonToolUtils.isEmpty(deviceListBeen)) {
            mHandler.sendEmptyMessage(17);
        } else {
            disLoadingViewDialog();
        }
    }


    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);//返回按键
        mTitleRight.setText(R.string.edit);//设置界面按键
    }

    /**
     * Opens a detail screen chosen by device type, each given the zone, the bean and the device
     * id. "0300" and "0501" open AirActivity, "4100"/"4101" open Air485Activity and "4300"/"4301"
     * open ThermostatActivity. "1000" goes through gotoNoiseAlarm, and any unlisted type opens
     * DeviceEditActivity.
     */
    @Override
    public void deviceDec(int position) {
        AddDeviceBean deviceListBean = deviceListBeen.get(position);
        String deviceId = deviceListBean.getDeviceId();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KeyConfig.ZONE_LIST, zoneLis_key);
        bundle.putSerializable(KeyConfig.DEVICE_BEAN, deviceListBean);
        bundle.putString(KeyConfig.DEVICE_ID, deviceId);
        switch (deviceListBean.getDeviceType()) {
            case "0300": //空调
                startActivity(AirActivity.class, bundle);
                break;
            case "0501":
                startActivity(AirActivity.class, bundle);
                break;
            case "0102": //灯光
                startActivity(LampDetailsActivity.class, bundle);
                break;
            case "0502": //电视控制
                startActivity(TvControlActivity.class, bundle);
                break;
            case "4101": //485空调设备
            case "4100":
                startActivity(Air485Activity.class, bundle);
                break;
            case "4301": //采暖控制设备
            case "4300":
                startActivity(ThermostatActivity.class, bundle);
                break;
            case "0B00": //空气盒子
                startActivity(AirBoxDetailActivity.class, bundle);
                break;
            case "4001": //音乐设备
                startActivity(MusicBoxActivity.class, bundle);
                break;
            case "1000"://噪音
                gotoNoiseAlarm(position);
                break;
            default:
                startActivity(DeviceEditActivity.class, bundle);
                break;
        }
    }

    @Override
    public void deviceEdit(int position) {
        AddDeviceBean deviceListBean = deviceListBeen.get(position);
        String deviceId = deviceListBean.getDeviceId();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KeyConfig.ZONE_LIST, zoneLis_key);
        bundle.putSerializable(KeyConfig.DEVICE_BEAN, deviceListBean);
        bundle.putString(KeyConfig.DEVICE_ID, deviceId);
        startActivity(DeviceEditActivity.class, bundle);
    }

    /**
     * Builds the Intent directly. Its extras hold only the bean converted by initDeviceBean, not
     * the zone or the device id.
     */
    private void gotoNoiseAlarm(int position) {

        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, NoiseAlarmDetailActivity.class);
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, CommonToolUtils.initDeviceBean(deviceListBeen.get(position)));
        mIntent.putExtras(mBundle);
        startActivityWithIntent(mIntent);
    }

    /**
     * Reloads the room's rows each time the screen returns to the front, so changes made on the
     * detail or edit screens are read again from the database.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRoomDevices();
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String netWorkName) {

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.gardarel.community.R.id.action_back:
                defaultFinish();
                break;
            case com.gardarel.community.R.id.action_right:
                editRoom();
                break;
        }

    }

    /**
     * Opens the room editor in edit mode. Its result comes back to onActivityResult under
     * REQUEST_CODE_209.
     */
    private void editRoom() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KeyConfig.ZONE_LIST, zoneLis_key);
        bundle.putBoolean(KeyConfig.IS_EDIT, true);
        bundle.putString(KeyConfig.FLOOR_ID, floorId);
        bundle.putString(KeyConfig.FLOOR_NAME, mCurrentFloorName);
        startActivityWithCodeAndBundle(AddRoomActivity.class, bundle, KeyConfig.REQUEST_CODE_209);
    }


    /**
     * 设备删除
     */
    @Override
    public void deviceDelete(int position) {
        // Stored first, because both the gateway reply and message 5 read currentDelPosition
        // rather than the parameter.
        currentDelPosition = position;
        AddDeviceBean mDevicebean = deviceListBeen.get(position);
        // Three paths. The listed types (0F00, any type containing 0D ignoring case, 1000, 4001,
        // 0B00, 4200, 4201, 4301) are deleted on the gateway first. "4100" is removed only from
        // the local database, at once and without the loading dialog. Every other type, for
        // example "4101" or "0100", only shows an error toast and nothing is removed.
        if ("0F00".equals(mDevicebean.getDeviceType()) || mDevicebean.getDeviceType().toUpperCase().contains("0D")
                || "1000".equals(mDevicebean.getDeviceType()) || "4001".equals(mDevicebean.getDeviceType())
                || "0B00".equals(mDevicebean.getDeviceType()) || "4200".equals(mDevicebean.getDeviceType()) || "4201".equals(mDevicebean.getDeviceType())
                || "4301".equals(mDevicebean.getDeviceType())) {
            ShowLoaingViewDialog();
            // deviceNum is parsed as a decimal number, for example "12" gives 12.
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), gatewayDelDevListener).delDev(Integer.parseInt(mDevicebean.getDeviceNum()));

        } else if ("4100".equals(mDevicebean.getDeviceType())) {
            updateGatewayDeviceVersion(mUserInfoBean);
            openDeviceDatabase();
            if (SqliteDatabaseMethod.deleteDeviceLocal(db, deviceListBeen.get(currentDelPosition).getDeviceId()) > 0) {
                mHandler.sendEmptyMessage(5);
            }
            closeDeviceDatabase();
        } else {
            showToast(getString(R.string.device_delete_error));
        }
    }

    /**
     * 设备开关
     */
    @Override
    public void deviceSwitch(int position) {
        // Requests the opposite of the stored status, so a row stored as on sends an off command.
        AddDeviceBean mDeviceBean = deviceListBeen.get(position);
        boolean isStatus = mDeviceBean.isDeviceStatus();
        Log.e("设备状态", isStatus + "");
        mSwitchPosition = position;
        startControl(!isStatus, false, position);
    }

    /**
     * Both adapter calls receive the current list, so a list replaced by getAddDeviceList reaches
     * the adapter here.
     */
    private void updateDeviceAdapter() {
        houseDeviceListAdpter.setStatus(deviceListBeen);
        houseDeviceListAdpter.refreshDate(deviceListBeen);
    }

    /**
     * 窗帘控制
     */
    @Override
    public void itemCurtain(int curtainStatus, int position) {
        // 1 means open (status true) and 3 means stop. Any other value, for example 2, sends
        // status false with no stop.
        mSwitchPosition = position;
        startControl(curtainStatus == 1, curtainStatus == 3, position);
    }

    /**
     * The loading dialog and countdown start before the request. isReadDevStatus is cleared so a
     * timeout is reported to the user as a control timeout.
     */
    private void startControl(boolean status, boolean isStop, int position) {
        AddDeviceBean mDevicebean = deviceListBeen.get(position);
        ShowLoaingViewDialog();
        startCounterDown();
        isReadDevStatus = false;
        // These types use ctrDef, which sends only on or off, so isStop has no effect for them.
        // The device type is parsed as hex, for example "0B00" gives 2816.
        if (mDevicebean.getDeviceType().contains("0D") || "0B00".equals(mDevicebean.getDeviceType())) {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).ctrDef(Integer.parseInt(mDevicebean.getDeviceType(), 16), Integer.parseInt(mDevicebean.getDeviceNum()), Integer.parseInt(mDevicebean.getDeviceChannel()), status ? Cmd.CMD_ON : Cmd.CMD_OFF);
        } else {
            // Each 485 type passes a fixed code equal to its type string read as hex: "4100" gives
            // 16640, "4101" 16641, "4301" 17153, "4200" 16896 and "4201" 16897.
            switch (mDevicebean.getDeviceType()) {
                case "4100":
                    control485Device(mDevicebean, 16640, Cmd.CMD_AIR_CONDITION, position, status);
                    break;
                case "4101":
                    control485Device(mDevicebean, 16641, Cmd.CMD_AIR_CONDITION, position, status);
                    break;
                //采暖485控制
                case "4301":
                    control485Device(mDevicebean, 17153, Cmd.CMD_HEATER, position, status);
                    break;
                //新风485控制
                case "4200":
                    control485Device(mDevicebean, 16896, Cmd.CMD_XIN_FENG, position, status);

                    break;
                case "4201":
                    control485Device(mDevicebean, 16897, Cmd.CMD_XIN_FENG, position, status);
                    break;
                // Records the position and state for message 16. Stop takes priority over status,
                // so a curtain stop sends CMD_STOP whatever status is.
                default:
                    postions = position;
                    lightState = status;
                    new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).ctrDev(Integer.parseInt(mDevicebean.getDeviceType(), 16), Integer.parseInt(mDevicebean.getDeviceNum()), Integer.parseInt(mDevicebean.getDeviceChannel()), isStop ? Cmd.CMD_STOP : (status ? Cmd.CMD_ON : Cmd.CMD_OFF));

                    break;
            }

        }

    }

    /**
     * Sends channel 0, the row's code, the command group, "powerOn" or "powerOff" from status, and
     * "0" as the last argument. Replies go to controlListener.
     */
    private void control485Device(AddDeviceBean mDeviceBean, int devType, String cmdType, int position, boolean status) {
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), controlListener).ctr485Device(
                devType,
                Integer.parseInt(mDeviceBean.getDeviceNum()),
                0,
                mDeviceBean.getCode(),
                cmdType,
                status ? "powerOn" : "powerOff",
                "0");
    }


    /**
     * Only a result from the room editor with both matching codes updates the zone and the title.
     * IS_PUBLIC falls back to 0 when absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == KeyConfig.RESULT_CODE_2009 && requestCode == KeyConfig.REQUEST_CODE_209) {
            zoneLis_key.setZoneName(data.getStringExtra(KeyConfig.ROOM_NAME));
            zoneLis_key.setIsPublic(data.getIntExtra(KeyConfig.IS_PUBLIC, 0));
            zoneLis_key.setDescription(data.getStringExtra(KeyConfig.ZONE_DESC));
            mTitle.setText(data.getStringExtra(KeyConfig.ROOM_NAME));
        }
    }

    /**
     * Packs the list under "bean" and the code under ERROR_CODE. Callers pass -1 when there is no
     * error. Message.obtain takes a message from the pool instead of allocating one.
     */
    private void senMessage(ArrayList<CmtDevInfoBean> mDevStatusList, int msg1, int errorCode) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("bean", mDevStatusList);
        bundle.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(bundle);
        msg.what = msg1;
        mHandler.sendMessage(msg);
    }

    /**
     * 更新当前设备状态
     */
    private void updateCurrentDeviceStatus(ArrayList<CmtDevInfoBean> mBean) {
        // Reads only the first pushed item and stops at the first row whose device number and
        // channel, parsed as decimal, match. Only msgType 0 changes anything. For curtains
        // (devType converted to "0202"), msg 3 marks the row stopped; any other msg clears stop
        // and sets on when msg is 1, and the curtain value takes msg. For other types, state 0 or
        // 1 sets on from msg == 1, and state 2 shows an offline toast with the status unchanged.
        for (int i = 0; i < deviceListBeen.size(); i++) {
            AddDeviceBean mDeviceBean = deviceListBeen.get(i);
            if (mBean.get(0).getDevNo() == Integer.parseInt(mDeviceBean.getDeviceNum()) && mBean.get(0).getDevCh() == Integer.parseInt(mDeviceBean.getDeviceChannel())) {
                if ("0202".equals(CommonToolUtils.getHexDeviceTypeStr(mBean.get(0).getDevType())) && mBean.get(0).getMsgType() == 0) {
                    if (mBean.get(0).getMsg() == 3) {
                        deviceListBeen.get(i).setStop(true);
                    } else {
                        deviceListBeen.get(i).setStop(false);
                        deviceListBeen.get(i).setDeviceStatus(mBean.get(0).getMsg() == 1);
                    }
                    deviceListBeen.get(i).setCurtainValue(mBean.get(0).getMsg());
                    updateDeviceAdapter();
                } else if (mBean.get(0).getMsgType() == 0) {
                    switch (mBean.get(0).getState()) {
                        case 0:
                        case 1:
                            deviceListBeen.get(i).setDeviceStatus(mBean.get(0).getMsg() == 1);
                            updateDeviceAdapter();
                            break;
                        case 2:
                            showToast(getString(R.string.device_offline));
                            break;
                    }
                }
                break;
            }

        }
    }

    /**
     * 更新全部设备状态
     */
    private void updateAllDevStatus(ArrayList<CmtDevInfoBean> mBean) {
        // Compares every reply entry with every row, so all matches apply, and the adapter
        // refreshes once per match. Unlike the single push, this reads state rather than msg. A
        // curtain in state 3 is marked stopped and keeps its on/off status, and its curtain value
        // comes from level. Each offline match (state 2) shows its own toast.
        for (int i = 0; i < deviceListBeen.size(); i++) {
            AddDeviceBean mDeviceBean = deviceListBeen.get(i);
            for (int j = 0; j < mBean.size(); j++) {
                if (mBean.get(j).getDevNo() == Integer.parseInt(mDeviceBean.getDeviceNum()) && mBean.get(j).getDevCh() == Integer.parseInt(mDeviceBean.getDeviceChannel())) {
                    if ("0202".equals(CommonToolUtils.getHexDeviceTypeStr(mBean.get(j).getDevType()))) {
                        switch (mBean.get(j).getState()) {
                            case 0:
                                deviceListBeen.get(i).setStop(false);
                                deviceListBeen.get(i).setDeviceStatus(false);
                                break;
                            case 1:
                                deviceListBeen.get(i).setStop(false);
                                deviceListBeen.get(i).setDeviceStatus(true);
                                break;
                            case 3:
                                deviceListBeen.get(i).setStop(true);
                                break;
                        }
                        deviceListBeen.get(i).setCurtainValue(mBean.get(j).getLevel());
                        updateDeviceAdapter();
                    } else {
                        switch (mBean.get(j).getState()) {
                            case 0:
                            case 1:
                                deviceListBeen.get(i).setDeviceStatus(mBean.get(j).getState() == 1);
                                updateDeviceAdapter();
                                break;
                            case 2:
                                showToast(getString(R.string.device_offline));
                                break;
                        }
                    }

                }
            }

        }
    }

    /**
     * Sets only the stored status, then refreshes the adapter with the current list.
     */
    private void updateCtrDeviceStatu(int position, boolean isStatus) {
        deviceListBeen.get(position).setDeviceStatus(isStatus);
        houseDeviceListAdpter.refreshDate(deviceListBeen);
        updateDeviceAdapter();
    }

    /**
     * 设备控制超时回调
     */
    @Override
    public void devControlTimeOut() {
        // A pending status read (isReadDevStatus true) suppresses the toast. The dialog is hidden
        // and the countdown cancelled in every case.
        if (!isReadDevStatus) {
            showToast(getString(R.string.ctrl_timeout));
        }
        disLoadingViewDialog();
        cancelCounterDown();
    }


}
