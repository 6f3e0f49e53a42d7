/*
 * Shows the fresh-air devices of the current house floor by floor, and sends power, speed and
 * delete commands to the gateway through DeviceManagerTcp. Floors come from the local database and
 * the first one is selected. loadDevices rebuilds the device list and a new adapter whenever the
 * floor changes or the screen resumes. A command stores its target position and intended state in
 * fields, and the listener applies them to that list entry only when the gateway reports success,
 * so a failure leaves the shown state as it was. Deletes work the same way through
 * currentDelPosition.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.adapter.DeviceXinFengListAdapter;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.ZQListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新风设备列表（设备类型 "4200"）：按楼层列出本地数据库中的新风，开关和强/中/弱三档通过
 * 485 控制命令 airFresh 发给网关，点击条目进入编辑，左滑删除。
 */
public class DeviceXinFengListActivity extends BaseActivity implements DeviceXinFengListAdapter.OnDeviceXinFengListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.lampt_light_lv)
    private ZQListView mDeviceLv;
    @ViewInject(R.id.floor_horizontal_lv)
    private HorizontalListView mFloorLv;

    private UserInfoBean mUserInfoBean;
    /**
     * This is the default device type for the database query. A non-empty "deviceType" extra
     * replaces it in initParams.
     */
    private String deviceType = "4200";
    private List<FloorItemBean> mFloorBeans = new ArrayList<FloorItemBean>();
    private List<AddDeviceBean> deviceList = new ArrayList<AddDeviceBean>();
    private DeviceXinFengListAdapter mAdapter;
    private FloorItemBean mCurrentFloorBean;
    /**
     * These are set before each command and read by controlListener on success. An mCtrlSpeed of
     * -1 means the command was a power toggle, so mCtrlStatus is applied; a value of 0 or more
     * means a speed change to that value.
     */
    private int mCtrlPosition;
    private boolean mCtrlStatus;
    private int mCtrlSpeed = -1;
    /**
     * Index into deviceList of the device being deleted, read by delListener after the gateway
     * answers.
     */
    private int currentDelPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp;
    }

    @Override
    protected void initParams() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("deviceType"))) {
            deviceType = getIntent().getStringExtra("deviceType");
        }
        mTitle.setText(getIntent().getStringExtra("deviceTitle"));
        initFloorData();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCurrentFloorBean != null) {
            loadDevices();
        }
    }

    private void initFloorData() {
        openDatabase();
        // The database is opened only for this read and closed straight after. With no floors, no
        // floor is selected and loadDevices shows an empty list.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        mFloorLv.setAdapter(new HouseCheckAdpter(mContext, mFloorBeans));
        if (mFloorBeans.size() > 0) {
            mCurrentFloorBean = mFloorBeans.get(0);
        }
        loadDevices();
    }

    private void loadDevices() {
        // A fresh list is made each time, so a floor with no matching devices, or no selected
        // floor, shows nothing rather than the previous floor's devices.
        deviceList = new ArrayList<AddDeviceBean>();
        if (mCurrentFloorBean != null) {
            openDeviceDatabase();
            // The query is for the current house and floor, filtered by deviceType. The device
            // database is closed before the rows are turned into AddDeviceBean items.
            List<DeviceItemBean> mLocalDeviceBeans = SqliteDatabaseMethod.getDeviceWithDeviceType(db,
                    mUserInfoBean.getGatewayInfo().getHouseId(), mCurrentFloorBean.getFloorId(), deviceType, 1, false);
            closeDeviceDatabase();
            if (CommonToolUtils.isEmpty(mLocalDeviceBeans)) {
                deviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
            }
        }
        // The adapter is replaced, not refreshed, on every load. This activity is passed as the
        // listener for edit, switch, speed and delete events.
        mAdapter = new DeviceXinFengListAdapter(mContext, deviceList, mUserInfoBean.getDeviceIconMap(), deviceType, this);
        mAdapter.setStatus(deviceList);
        mDeviceLv.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.floor_horizontal_lv)
    public void onFloorClick(AdapterView<?> parent, View view, int position, long id) {
        mCurrentFloorBean = mFloorBeans.get(position);
        loadDevices();
    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void deviceEdit(int position) {
        Bundle mBundle = new Bundle();
        // The selected entry is converted to the bean that DeviceEditActivity receives. onResume
        // reloads the list when the user comes back, so changes saved there show up.
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN, CommonToolUtils.getDeviceListBean(deviceList.get(position)));
        startActivityWithCode(DeviceEditActivity.class, mBundle, KeyConfig.RESULT_CODE_2012);
    }

    @Override
    public void deviceDec(int position) {
        deviceEdit(position);
    }

    @Override
    public void deviceDelete(int position) {
        currentDelPosition = position;
        ShowLoaingViewDialog();
        // delDev takes the device number as an int, so Integer.parseInt throws
        // NumberFormatException if getDeviceNum is not numeric. Local data is not touched until
        // delListener hears success.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                delListener).delDev(Integer.parseInt(deviceList.get(position).getDeviceNum()));
    }

    @Override
    public void deviceSwitch(int position) {
        mCtrlPosition = position;
        // Clearing the speed marks this as a power command for the listener. The requested state
        // is the opposite of the stored one: for example, a device stored as on gets powerOff with
        // param "0".
        mCtrlSpeed = -1;
        mCtrlStatus = !deviceList.get(position).isDeviceStatus();
        control(position, mCtrlStatus ? "powerOn" : "powerOff", "0");
    }

    @Override
    public void itemMode(int mode, int position) {
        mCtrlPosition = position;
        // Example: itemMode(2, 3) sends setFlow with "2" for the entry at position 3, and on
        // success that entry's speed becomes 2.
        mCtrlSpeed = mode;
        control(position, "setFlow", String.valueOf(mode));
    }

    /**
     * Shows the loading dialog and starts the countdown before sending, so both must be cleared by
     * a listener callback or by devControlTimeOut. The device number is parsed to an int, and the
     * device's code is sent with the fresh-air 485 command.
     */
    private void control(int position, String oper, String param) {
        AddDeviceBean mDeviceBean = deviceList.get(position);
        ShowLoaingViewDialog();
        startCounterDown();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(),
                controlListener).ctr485Device(0x4200, Integer.parseInt(mDeviceBean.getDeviceNum()), 0,
                mDeviceBean.getCode(), Cmd.CMD_XIN_FENG, oper, param);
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
                    AddDeviceBean bean = deviceList.get(mCtrlPosition);
                    // Only the field that matches the command is updated, so a speed change never
                    // alters the power flag, and a power change never alters the speed.
                    if (mCtrlSpeed >= 0) {
                        bean.setSpeed(mCtrlSpeed);
                    } else {
                        bean.setDeviceStatus(mCtrlStatus);
                    }
                    mAdapter.setStatus(deviceList);
                    mAdapter.notifyDataSetChanged();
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
                    cancelCounterDown();
                    disLoadingViewDialog();
                    // No entry was changed, so this redraw comes from deviceList, which still
                    // holds the last confirmed state.
                    mAdapter.setStatus(deviceList);
                    mAdapter.notifyDataSetChanged();
                    showToast(getString(R.string.device_control_fail));
                }
            });
        }
    };

    private OnTcpResultListener delListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disLoadingViewDialog();
                    updateGatewayDeviceVersion(mUserInfoBean);
                    // The row is removed from the local device database before it leaves
                    // deviceList, because its id is read from the list entry at
                    // currentDelPosition.
                    openDeviceDatabase();
                    SqliteDatabaseMethod.deleteDeviceLocal(db, deviceList.get(currentDelPosition).getDeviceId());
                    closeDeviceDatabase();
                    deviceList.remove(currentDelPosition);
                    // A new adapter over the shortened list makes positions passed to later
                    // callbacks match deviceList again.
                    mAdapter = new DeviceXinFengListAdapter(mContext, deviceList, mUserInfoBean.getDeviceIconMap(), deviceType, DeviceXinFengListActivity.this);
                    mAdapter.setStatus(deviceList);
                    mDeviceLv.setAdapter(mAdapter);
                    showToast(getString(R.string.del_success));
                }
            });
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    disLoadingViewDialog();
                    showToast(getString(R.string.device_delete_error));
                }
            });
        }
    };

    /**
     * A timeout leaves deviceList and the adapter untouched, so the list still shows the last
     * confirmed state.
     */
    @Override
    public void devControlTimeOut() {
        disLoadingViewDialog();
        cancelCounterDown();
        showToast(getString(R.string.ctrl_timeout));
    }
}
