/*
 * Adds a multi-channel panel and its child devices from one screen. The device list, type, number
 * and icon come from the launching Intent, each entry becomes a row in
 * AddDeviceGroupDetailAdapter, and the user names, places, switches, pairs and unpairs each row
 * before saving. Floors and zones are read from the local database once at start and handed to a
 * position dialog whose callback sets either the panel's own location (position -1) or one row's
 * location. Pair and unpair requests go over DeviceManagerTcp and return through mBindListener,
 * which changes the row at clickPosition and posts message 5 to refresh the list. Background
 * results reach the UI only through mHandler's numeric message codes, and leaving the screen
 * through the confirm dialog deletes the device number on the gateway before finishing.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceGroupDetailAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.constants.Action;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the callback target for three sources: the position dialog (positionSelect), the
 * adapter's row events (item* methods) and the exit confirm dialog (onSureClick, onCancleClick).
 */
public class AddDeviceGroupPanelDetailActivity extends BaseActivity implements DialogAddDevicePosition.DevicePositionInterface, AddDeviceGroupDetailAdapter.OnGroupPanelListener, DialogGotoPair.OnLearnClickListener {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTitleRight;
    @ViewInject(com.gardarel.community.R.id.device_group_panel_lv)
    private ZQListView mGroupPanelLv;
    @ViewInject(com.gardarel.community.R.id.light_panel_icon)
    private ImageView mPanelIcon;
    @ViewInject(com.gardarel.community.R.id.panel_name_et)
    private EditText mPanelEt;
    @ViewInject(com.gardarel.community.R.id.panel_position_tv)
    private TextView mPanelPosTv;
    @ViewInject(com.gardarel.community.R.id.device_desc)
    private TextView mDeviceDesc;
    private AddDeviceGroupDetailAdapter mAdapter;
    /**
     * Replaced in initDeviceDatas by the list from the Intent before the adapter is built, so the
     * adapter and this field hold the same list and row indexes match between them.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    private UserInfoBean mUserInfoBean = null;
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    /**
     * The panel's own floor and zone, set only when positionSelect receives -1; they stay null
     * until the user picks a panel position.
     */
    private String panelFloorId, panelZoneId, panelFloorName, panelZoneName;
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    private DialogAddDevicePosition mPosDialog;
    private String deviceType = "";
    private boolean isSensor = false;
    private String deviceNo = "";
    /**
     * Row index of the last pair or unpair request; setBind, mBindListener and onActivityResult
     * all read it, so it must be set before any of them runs.
     */
    private int clickPosition = -1;
    private DialogGotoPair mUploadDialog;
    private String panelType;
    /**
     * Rebuilt on each save attempt and passed to initDeviceItemBeanGroup alongside
     * mDeviceAddBeanList, one name per row in the same order.
     */
    private List<String> deviceNames = new ArrayList<>();
    /**
     * Holds the device returned by the pairing screen; on a successful SET_BIND, mBindListener
     * puts this object into the list at clickPosition.
     */
    private AddDeviceBean bean = new AddDeviceBean();


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_add_device_group_panel_detail;
    }

    @Override
    protected void initParams() {
        // The order matters: initData loads the user and floors and creates mPosDialog,
        // initDeviceDatas swaps in the Intent list, and only then is the adapter created, so it
        // receives the Intent list and not the empty initial one.
        initData();
        initDeviceDatas();
        initEditListener();
        mAdapter = new AddDeviceGroupDetailAdapter(mContext, mDeviceAddBeanList, this);
        mGroupPanelLv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.edit_save);
        // Created here, so the back arrow and onBackPressed can show it; both still check it for
        // null.
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void initEditListener() {
        mPanelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Parses the stored user JSON with fastjson; when the stored string is empty, mUserInfoBean
     * keeps its null value.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());
        getFloorDataFromDataBase();
    }


    private void initDeviceDatas() {
        // Unchecked cast of the serializable extra; the launching screen must put a List of
        // AddDeviceBean under this key.
        mDeviceAddBeanList = (List<AddDeviceBean>) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPES);
        mTitle.setText("添加" + getIntent().getStringExtra(KeyConfig.DEVICE_TITLE));
        mDeviceDesc.setText(getIntent().getStringExtra(KeyConfig.DEVICE_TITLE));
        deviceType = getIntent().getStringExtra(KeyConfig.DEVICE_TYPE);
        panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
        isSensor = getIntent().getBooleanExtra(KeyConfig.DEVICE_IS_SENSOR, false);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        mPanelIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, getIntent().getStringExtra(KeyConfig.DEVICE_ICON)));
        // With no panel type, the fixed description is shown and the name field is hidden; with a
        // panel type, the editable name shows instead. The same test decides in saveDeviceToLocal
        // whether a parent panel record is stored.
        mDeviceDesc.setVisibility(TextUtils.isEmpty(panelType) ? View.VISIBLE : View.GONE);
        mPanelEt.setVisibility(!TextUtils.isEmpty(panelType) ? View.VISIBLE : View.GONE);
    }

    private void getFloorDataFromDataBase() {
        openDatabase();
        // Floors and zones are both filtered by the gateway's house id, which is passed as a
        // string for the zone query.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // With no floors, the dialog gets no room list; itemPositionClick refuses to open it in
        // that case.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String type) {
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.panel_position_tv, com.gardarel.community.R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.gardarel.community.R.id.action_back:
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    mUploadDialog.setTitle(getString(R.string.notice), "你还未完确定退出吗？");
                }
                break;
            case com.gardarel.community.R.id.action_right:
                addNewDevice();
                break;
            case com.gardarel.community.R.id.panel_position_tv:
                mPosDialog.show();
                // The third argument is -1 here and the row index in itemPositionClick, matching
                // the -1 test in positionSelect that separates the panel from a row.
                mPosDialog.setValue(0, 0, -1);
                break;
            default:
                break;
        }
    }

    private void addNewDevice() {
        String panelName = mPanelEt.getText().toString().trim();
        // An empty position text stops the save with a toast before any row is checked.
        String panelPosition = mPanelPosTv.getText().toString().toString();

        if (TextUtils.isEmpty(panelPosition)) {
            showToast(getString(R.string.panel_position_error));
        } else {
            deviceNames = new ArrayList<>();
            // Reads names from the adapter by the same index as mDeviceAddBeanList, so the
            // adapter's name list must have one entry per row.
            for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
                AddDeviceBean mBean = mDeviceAddBeanList.get(i);
                String currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
                // Rows of type 0x0104 skip the name and position checks and keep their existing
                // name. Example: rows of types 0x0104, A and B need names and positions only on A
                // and B. The first row that fails returns before anything is written, though rows
                // before it already took their new names in memory.
                if (mBean.getDevType() != 0x0104) {
                    if (TextUtils.isEmpty(currentDeviceName)) {
                        showToast(getString(R.string.device_name_error));
                        return;
                    } else if (TextUtils.isEmpty(mBean.getDevicePosition())) {
                        showToast(getString(R.string.device_position_error));
                        return;
                    }
                    mBean.setDeviceName(currentDeviceName);
                }
                mDeviceAddBeanList.set(i, mBean);
                deviceNames.add(mBean.getDeviceName());
            }
            // Runs with the current user before the local write; the save then completes in
            // saveDeviceToLocal.
            updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal(panelName);
        }
    }

    /**
     * New ids follow the highest device id stored for the house. Example: if the query returns 12,
     * the parent is built with 12 and the children start at 13. A null or empty result gives 0, so
     * the children start at 1.
     */
    private void saveDeviceToLocal(String deviceName) {
        openDeviceDatabase();
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        int maxDeviceId = 0;
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, deviceName, "7102", panelFloorName, panelZoneName, panelZoneId, panelFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBeanGroup(mDeviceAddBeanList, deviceNames, deviceNo, isSensor, mBean.getDeviceNum(), maxDeviceId + 1, true, panelZoneId, panelFloorId);
        // The parent panel record is stored only when a panel type was passed, matching the name
        // field shown in initDeviceDatas.
        if (!TextUtils.isEmpty(panelType)) {
            mLocalBeans.add(mBean);
        }
        // The whole list is written in one batch. Success posts message 3, which shows a toast and
        // closes the screen; failure shows the name-exists error and the screen stays open.
        boolean result = SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        if (result) {
            mHandler.sendEmptyMessage(3);
        } else {

            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
        // Closed on both branches, after the handler message or toast has been issued.
        closeDeviceDatabase();
    }

    /**
     * Without a panel type, one device is sent, built from the first entry of the request's device
     * list. With a panel type, a batch is sent only if the panel name is non-empty; otherwise a
     * name error toast is shown.
     */
    private void saveDeviceToServer(String deviceName, int gwversion) {
        AddDeviceBean mAddDeviceBean = CommonToolUtils.getAddDeviceBeans(mUserInfoBean, mDeviceAddBeanList, mAdapter.getDeviceNames(), deviceNo, isSensor, deviceName, panelType, gwversion);
        mAddDeviceBean.setFloorId(panelFloorId);
        mAddDeviceBean.setZoneId(panelZoneId);
        ShowLoaingViewDialog();
        if (TextUtils.isEmpty(panelType)) {
            AddDeviceBean mWithExtrasBean = CommonToolUtils.getExtrasBean(mUserInfoBean, "", mAddDeviceBean.getDeviceList().get(0).getDeviceName(), mAddDeviceBean.getDeviceList().get(0).getFloorId(),
                    mAddDeviceBean.getDeviceList().get(0).getZoneId(), mAddDeviceBean.getDeviceNum(),
                    mAddDeviceBean.getDeviceList().get(0).getDeviceChannel(), mAddDeviceBean.getDeviceList().get(0).getDeviceType(),
                    mAddDeviceBean.getDeviceList().get(0).getDeviceType(), "1", true);
            new DeviceManagerHttp(mContext, addListener).addDevice(mWithExtrasBean);
        } else if (TextUtils.isEmpty(deviceName)) {
            showToast(getString(R.string.panel_name_error));
        } else {
            new DeviceManagerHttp(mContext, addListener).addBatchDevices(mAddDeviceBean);
        }
    }

    /**
     * Dismisses the loading dialog on success, server error and network error alike, after the
     * base class handling for the two error cases.
     */
    private CommonResultListener addListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String desc, String code) {
            super.onError(desc, code);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Message codes: 3 after a local save, 5 to refresh rows after a bind, 6 for a bind error
     * carrying a bundle, 4 after the gateway delete, and 1 or 2 after a successful ctrDef.
     * Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    showToast(getString(R.string.add_success));
                    if (isSensor) {
                        subjectImp.updateAnFangDevices();
                    }
                    finishActivity();
                    break;
                case 5:
                    mAdapter.refreshDate(mDeviceAddBeanList);
                    break;
                case 6:
                    int errorCode = msg.getData().getInt(KeyConfig.ERROR_CODE);
                    String action = msg.getData().getString(KeyConfig.ACTION);
                    // The action string picks the unbind or bind failure prefix, and the numeric
                    // error code is appended, so callers must put both into the bundle as
                    // senMessage does.
                    showToast(("setUnBind".equals(action) ? "解绑失败:" : "绑定失败:") + errorCode);
                    break;
                case 4:
                    finishActivity();
                    break;
                case 1:
                    showToast(getString(R.string.chefang_success));
                    break;
                case 2:
                    showToast(getString(R.string.bufang_success));
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void positionSelect(String vPosition, int position, String floorId, String zoneId, String floorName, String zoneName) {
        if (position == -1) {
            mPanelPosTv.setText(vPosition);
            panelFloorId = floorId;
            panelZoneId = zoneId;
            panelZoneName = zoneName;
            panelFloorName = floorName;
        } else {
            mDeviceAddBeanList.get(position).setDevicePosition(vPosition);
            mDeviceAddBeanList.get(position).setFloorId(floorId);
            mDeviceAddBeanList.get(position).setZoneId(zoneId);
            // Also stamps the screen's device type onto the row; itemUnPair treats a row with an
            // empty device type as having nothing to unpair.
            mDeviceAddBeanList.get(position).setDeviceType(deviceType);
            mDeviceAddBeanList.get(position).setFloorName(floorName);
            mDeviceAddBeanList.get(position).setZoneName(zoneName);
            mAdapter.refreshDate(mDeviceAddBeanList);
        }
    }

    @Override
    public void itemPositionClick(int position) {
        if (mFloorBeans.size() > 0) {
            mPosDialog.show();
            mPosDialog.setValue(0, 0, position);
        } else {
            showToast(getString(R.string.floor_is_null_error));
        }
    }

    @Override
    public void itemSwitch(final int position) {
        AddDeviceBean mAddbean = mDeviceAddBeanList.get(position);
        final boolean isStatus = mDeviceAddBeanList.get(position).isDeviceStatus();
        // Types containing "0D" or "0C" go through ctrDef with a success callback; all others use
        // ctrDev with a plain listener. The command is OFF when the row is currently on, otherwise
        // ON.
        if (!deviceType.contains("0D") && !deviceType.contains("0C")) {
            // deviceNo must be a decimal integer string, because Integer.parseInt throws on
            // anything else.
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener()).ctrDev(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), isStatus ? Cmd.CMD_OFF : Cmd.CMD_ON);

        } else {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {
                @Override
                public void onSuccess(String dt) {
                    super.onSuccess(dt);
                    // A row that was on posts 1 and a row that was off posts 2, each showing its
                    // own success toast.
                    mHandler.sendEmptyMessage(isStatus ? 1 : 2);
                }
            }).ctrDef(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), isStatus ? Cmd.CMD_OFF : Cmd.CMD_ON);
        }
        // The row's status is flipped and redrawn right away, without waiting for the device's
        // reply.
        mDeviceAddBeanList.get(position).setDeviceStatus(!isStatus);
        mAdapter.setStatus(mDeviceAddBeanList);
        mAdapter.refreshDate(mDeviceAddBeanList);
    }

    @Override
    public void itemCurtain(int type, int position) {
        AddDeviceBean mAddbean = mDeviceAddBeanList.get(position);
        // Type 2 sends STOP, type 0 sends ON, and any other value sends OFF; the chosen type is
        // then kept on the row for display.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener()).ctrDev(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), (type == 2 ? Cmd.CMD_STOP : type == 0 ? Cmd.CMD_ON : Cmd.CMD_OFF));
        mDeviceAddBeanList.get(position).setCurtainStatus(type);
        mAdapter.refreshDate(mDeviceAddBeanList);
    }


    @Override
    public void itemPair(int position) {
        clickPosition = position;
        // The result comes back in onActivityResult under REQUEST_CODE_205, which starts the bind
        // for clickPosition.
        startActivityWithCode(AddDeviceLightPairActivity.class, KeyConfig.REQUEST_CODE_205);
    }

    @Override
    public void itemUnPair(int position) {
        clickPosition = position;
        // A row with an empty device type is treated as not paired, so no unbind is sent.
        if (TextUtils.isEmpty(mDeviceAddBeanList.get(position).getDeviceType())) {
            showToast(getString(R.string.device_unpair_error));
        } else {
            ShowLoaingViewDialog();
            setBind(mDeviceAddBeanList.get(position), Action.SET_UNBIND);
        }
    }

    @Override
    public void itemBindType(int position, final int bindType) {
        mDeviceAddBeanList.get(position).setBindType(bindType);
        mAdapter.refreshDate(mDeviceAddBeanList);
    }

    /**
     * 绑定/解绑设备
     */
    private void setBind(AddDeviceBean bean, String action) {
        ShowLoaingViewDialog();
        // Sends the row's bind type, 0x0104 as the panel type, deviceNo, and the row's channel
        // number, then the target device type parsed as hex with its number and channel parsed as
        // decimal. Example: a type of "0A" is sent as 10.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), mBindListener).setBind(action, mDeviceAddBeanList.get(clickPosition).getBindType(), 0x0104, Integer.parseInt(deviceNo), mDeviceAddBeanList.get(clickPosition).getDevChNum(), Integer.parseInt(bean.getDeviceType(), 16), Integer.parseInt(bean.getDeviceNum()), Integer.parseInt(bean.getDeviceChannel()));
        Log.e("ubindDone:" + action, "type:" + bean.getDeviceType() + "num:" + bean.getDeviceNum() + "cha:" + bean.getDeviceChannel());
    }

    private OnTcpResultListener mBindListener = new OnTcpResultListener() {

        @Override
        public void onSuccessWithAction(String action, String devId) {
            super.onSuccessWithAction(action, devId);
            disLoadingViewDialog();
            if (Action.SET_BIND.equals(action)) {
                // The paired device takes over the row's channel number and replaces the row, so
                // the row keeps its slot on the panel.
                AddDeviceBean bindDeviceBean = mDeviceAddBeanList.get(clickPosition);
                bean.setDevChNum(bindDeviceBean.getDevChNum());
                mDeviceAddBeanList.set(clickPosition, bean);
            } else if (Action.SET_UNBIND.equals(action)) {
                // Builds a fresh row named with a one-based suffix, so index 2 gets 3. Only the
                // last of the three setDevChNum calls keeps its value, the row's own channel
                // number, but the two before it still parse the number and channel strings, which
                // must be decimal.
                AddDeviceBean unBinddeviceBean = new AddDeviceBean("灯联控面板" + (clickPosition + 1));
                unBinddeviceBean.setDevType(mDeviceAddBeanList.get(clickPosition).getDevType());
                unBinddeviceBean.setDevChNum(Integer.parseInt(mDeviceAddBeanList.get(clickPosition).getDeviceNum()));
                unBinddeviceBean.setDevChNum(Integer.parseInt(mDeviceAddBeanList.get(clickPosition).getDeviceChannel()));
                unBinddeviceBean.setDevChNum(mDeviceAddBeanList.get(clickPosition).getDevChNum());
                mDeviceAddBeanList.set(clickPosition, unBinddeviceBean);
            }
            // Posted for every successful action, so the adapter is redrawn on the main thread.
            mHandler.sendEmptyMessage(5);
        }

        @Override
        public void onError(String action, int error) {
            super.onError(action, error);
            disLoadingViewDialog();
            // Passes the action and error code to the handler, where message 6 builds the failure
            // toast from them.
            senMessage(6, action, error);
        }
    };

    /**
     * Packs the error code and action into the message bundle under the keys that mHandler's case
     * 6 reads.
     */
    private void senMessage(int msgWhat, String action, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        b.putString(KeyConfig.ACTION, action);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is handled. The returned device is kept in the bean field so that
        // mBindListener can place it into the list once the bind succeeds.
        if (resultCode == KeyConfig.RESULT_CODE_2000) {
            bean = (AddDeviceBean) data.getExtras().getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
            if (requestCode == KeyConfig.REQUEST_CODE_205) {
                // Copies the row's bind type and device type onto the returned device before
                // binding, so the bind request and the stored row carry the row's settings.
                bean.setPair(true);
                bean.setBindType(mDeviceAddBeanList.get(clickPosition).getBindType());
                bean.setDevType(mDeviceAddBeanList.get(clickPosition).getDevType());
                setBind(bean, Action.SET_BIND);
            }
        }
    }

    @Override
    public void devControlTimeOut() {
    }


    private void addDevback() {
        // Deletes this device number on the gateway. Success and error both post message 4, so the
        // screen closes whatever the outcome.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener).delDev(Integer.parseInt(deviceNo));
    }

    private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {

        @Override
        public void onSuccess(String Error) {
            super.onSuccess(Error);
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(String Error, int errorCode) {
            super.onError(Error, errorCode);
            mHandler.sendEmptyMessage(4);
        }
    };

    @Override
    public void onBackPressed() {
        // Does not call the base implementation, so the back key only opens the confirm dialog;
        // the screen closes only through onSureClick.
        if (mUploadDialog != null) {
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(R.string.notice), "你还未完确定退出吗？");
        }
    }

    @Override
    public void onSureClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        // Confirming the exit always triggers the gateway delete, which then finishes the activity
        // through message 4.
        addDevback();
    }

    @Override
    public void onCancleClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * Parses the "zoneList" array from a room query into mRoomBeans and reloads the position
     * dialog with it.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String desc, String code) {
            super.onError(desc, code);
            disLoadingViewDialog();
            showToast(desc);
        }

        @Override
        public void onObjectData(JSONObject dataObject, JSONObject parentObject) {
            super.onObjectData(dataObject, parentObject);
            String roomListStr = dataObject.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, ZoneItemBean.class);
            Log.e("所有房间列表", mRoomBeans.toString());
            // Uses the first floor's id, so at least one floor must have been loaded; with an
            // empty floor list, get(0) throws.
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

}
