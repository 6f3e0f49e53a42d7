/*
 * Edits a light-linkage panel. It reads the signed-in user from shared preferences and the panel
 * from the launching intent, loads the panel's linked child devices and the floors and rooms from
 * the local SQLite databases, and shows one row per linked channel through
 * AddDeviceLightLinkageAdapter. Pairing a row opens AddDeviceLightPairActivity and, when that
 * screen returns a device, sends a bind command over DeviceManagerTcp; unpairing sends an unbind
 * command. Both replies reach the list through a Handler. Saving checks that every row is paired
 * and the name is filled in, then rewrites the panel row and replaces its child rows in the local
 * database. The index of the last tapped row is kept in fields that the asynchronous callbacks
 * read later, so tapping another row before a reply arrives sends that reply to the new row.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceLightLinkageAdapter;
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
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the row listener for the adapter and as the callback for the floor and room picker
 * dialog.
 */
public class DeviceLinkageDetailActivity extends BaseActivity implements AddDeviceLightLinkageAdapter.OnItemPairListener, DialogAddDevicePosition.DevicePositionInterface {
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTitleRight;
    @ViewInject(com.gardarel.community.R.id.linkage_detail_device_iv)
    private ImageView mDeviceIcon;
    @ViewInject(com.gardarel.community.R.id.linkage_detail_device_name)
    private EditText mDeviceName;
    @ViewInject(com.gardarel.community.R.id.panel_position_tv)
    private TextView mPanelPosTv;
    @ViewInject(com.gardarel.community.R.id.linkage_detail_lv)
    private ZQListView mLightPanelLv;
    /**
     * Child rows of this panel as stored in the local device database. They are matched to
     * mDeviceBeanList by position when bind types are changed and when the panel is saved.
     */
    private List<DeviceItemBean> mLocalDeviceTempBeans;
    /**
     * Rows the adapter displays. initDeviceDatas appends to this list, and bind or unbind results
     * replace single entries in it.
     */
    private List<AddDeviceBean> mDeviceBeanList = new ArrayList<>();
    private AddDeviceBean mParentDeviceBean;
    /**
     * Source list built from the user and the local child rows. Save reads device names from it,
     * and setBind reads the channel number from it, using the same index as mDeviceBeanList.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    private AddDeviceLightLinkageAdapter mAdapter;
    private String floorId;
    private String zoneId;
    private String deviceNo;
    /**
     * Row of the last pair or unpair tap. onActivityResult, setBind and the TCP and Handler
     * callbacks all read it.
     */
    private int clickPosition = 0;
    /**
     * Used only to build the placeholder name after an unbind. Row 0 becomes "001".
     */
    private int clickNamePosition = 0;
    private String deviceId;
    private UserInfoBean mUserInfoBean = null;
    private DialogAddDevicePosition mPosDialog;
    private String zoneName = "";
    private String floorName;
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();

    /**
     * Gets one map with the row's device name per row each time the panel is saved. The entries
     * are appended and the list is not cleared between saves.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_linkage_detail;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.panel_light_linkage_detail);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.save);
        mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, "image/device/device_light_linkage.png"));
    }

    private void initData() {
        // The house id used by every database query below comes from this bean, so those queries
        // depend on the stored user info.
        String mUserInfoBeanStr = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(mUserInfoBeanStr)) {
            mUserInfoBean = JSON.parseObject(mUserInfoBeanStr, UserInfoBean.class);
        }
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            // The parent panel must be read before getDeviceDataFromDataBase, because that method
            // queries children by this panel's device id.
            mParentDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
            getDeviceDataFromDataBase();
        }
        getFloorDataFromDataBase();
    }

    //获取楼层和房间数据
    private void getFloorDataFromDataBase() {
        openDatabase();
        // Floors and rooms are both keyed by the house id of the user's gateway. The room query
        // takes it as a string.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        // The dialog gets this activity as its callback, so a choice the user makes there arrives
        // in positionSelect.
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // The room list starts on the first floor, so it is set up only when a floor exists.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    }

    /**
     * 从数据库中获取设备列表
     */
    private void getDeviceDataFromDataBase() {
        //先获取数据库里面的设备，用来判断已绑定的设备，以及设备的名称读取出来的为准
        openDeviceDatabase();
        // Child devices whose parent id is this panel's device id.
        mLocalDeviceTempBeans = SqliteDatabaseMethod.getDeviceWithParentId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mParentDeviceBean.getDeviceId(), 0);
        closeDeviceDatabase();
        getAddDeviceList();
    }

    /**
     * 获取设备添加列表数据
     */
    private void getAddDeviceList() {
        // The list is built from the signed-in user and the local child rows. Every field read
        // from it below takes the same index as the displayed rows.
        mDeviceAddBeanList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceTempBeans);
        // These fields start from the panel's stored position and ids. positionSelect can
        // overwrite the floor and zone values, and the save path writes whatever they hold at that
        // time.
        floorId = mParentDeviceBean.getFloorId();
        zoneId = mParentDeviceBean.getZoneId();
        deviceId = mParentDeviceBean.getDeviceId();
        deviceNo = mParentDeviceBean.getDeviceNum();
        floorName = mParentDeviceBean.getFloorName();
        zoneName = mParentDeviceBean.getZoneName();
        updatePageView(mParentDeviceBean.getDeviceName());
        initDeviceDatas(mDeviceAddBeanList);
    }

    /**
     * Copies each source device into a new unpaired row. The row's device id is taken from the
     * source's linkage id, not from its device id. Rows are appended to mDeviceBeanList, and then
     * a new adapter is attached.
     */
    private void initDeviceDatas(List<AddDeviceBean> mDeviceAddBeanList) {
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mBean = new AddDeviceBean(mDeviceAddBeanList.get(i).getDeviceName());
            mBean.setPair(false);
            mBean.setDeviceSelectPosition(1);
            mBean.setDeviceType(mDeviceAddBeanList.get(i).getDeviceType());
            mBean.setDeviceNum(mDeviceAddBeanList.get(i).getDeviceNum());
            mBean.setDeviceChannel(mDeviceAddBeanList.get(i).getDeviceChannel());
            mBean.setDeviceId(mDeviceAddBeanList.get(i).getLinkageId());
            if (!TextUtils.isEmpty(mDeviceAddBeanList.get(i).getBindType() + "")) {
                mBean.setBindType(mDeviceAddBeanList.get(i).getBindType());
            }
            mDeviceBeanList.add(mBean);
        }
        Log.e("所有设备列表", mDeviceBeanList.toString());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter gets this activity as its listener, so the pair, unpair, switch and
        // bind-type taps arrive in the item* methods.
        mAdapter = new AddDeviceLightLinkageAdapter(mContext, mDeviceBeanList, this);
        mLightPanelLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean currWifiIsConnect, String gatewayDeviceId) {

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, 2131231306, com.gardarel.community.R.id.panel_position_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                this.finish();
                break;
            case com.gardarel.community.R.id.action_right:
                editDeviceToLocal();
                break;
            case com.gardarel.community.R.id.panel_position_tv:
                mPosDialog.show();
                // The picker is shown first and then given its starting selection.
                mPosDialog.setValue(0, 0, -1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pair-screen result (request 206) that carries result code 2000 is handled. The
        // chosen device is kept in the bean field so that the bind success callback can put it
        // into the tapped row.
        if (resultCode == KeyConfig.RESULT_CODE_2000) {
            bean = (AddDeviceBean) data.getExtras().getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
            if (requestCode == KeyConfig.REQUEST_CODE_206) {
                bean.setPair(true);
                // The new binding keeps the bind type already chosen on the tapped row.
                bean.setBindType(mDeviceBeanList.get(clickPosition).getBindType());
                Log.e("重新绑定------------》", bean.toString());
                setBind(bean, Action.SET_BIND);
            }
        }
    }

    /**
     * Device returned by the pair screen. mBindListener writes it into row clickPosition when
     * SET_BIND succeeds.
     */
    private AddDeviceBean bean = new AddDeviceBean();

    //配对点击事件
    @Override
    public void itemPair(int position) {
        // Both indexes are recorded before the pair screen opens, because its result arrives later
        // in onActivityResult.
        clickPosition = position;
        clickNamePosition = position;
        startActivityWithCode(AddDeviceLightPairActivity.class, KeyConfig.REQUEST_CODE_206);
    }

    //解除配对事件
    @Override
    public void itemUnPair(int position) {
        clickPosition = position;
        clickNamePosition = position;
        // A row with no device type is still unpaired and has nothing to unbind, so an error toast
        // is shown and no command is sent.
        if (TextUtils.isEmpty(mDeviceBeanList.get(position).getDeviceType())) {
            showToast(getString(R.string.device_unpair_error));
        } else {
            ShowLoaingViewDialog();
            setBind(mDeviceBeanList.get(position), Action.SET_UNBIND);
        }
    }

    @Override
    public void itemSwitch(int position) {
        showToast(position + "");
    }

    @Override
    public void itemBindType(int position, int bindType) {
        // The update runs only when CommonToolUtils.isEmpty accepts the local list; otherwise a
        // toast is shown. When the row index is past the end of the local list, the last local
        // entry takes the value instead. For example, with 3 local rows a tap on row 4 updates
        // entry 2.
        if (CommonToolUtils.isEmpty(mLocalDeviceTempBeans)) {
            mDeviceBeanList.get(position).setBindType(bindType);
            if (mLocalDeviceTempBeans.size() > position) {
                mLocalDeviceTempBeans.get(position).setBindType(bindType);
            } else {
                mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size() - 1).setBindType(bindType);
            }
            mAdapter.refreshDate(mDeviceBeanList);
        } else {
            showToast("无绑定设备");
        }
    }

    private void updatePageView(String deviceName) {
        mDeviceName.setText(deviceName);
        // The position label is "floorName-zoneName", for example "1F-Kitchen".
        mPanelPosTv.setText(mParentDeviceBean.getFloorName() + "-" + mParentDeviceBean.getZoneName());
    }

    /**
     * Any row with an empty device type stops the save with a toast, so every channel must be
     * paired first. Each row's name is taken from mDeviceAddBeanList at the same index, so that
     * list must be at least as long as the displayed rows.
     */
    private void editDeviceToLocal() {
        List<AddDeviceBean> mTempAddBeans = new ArrayList<>();
        for (int i = 0; i < mDeviceBeanList.size(); i++) {
            if (TextUtils.isEmpty(mDeviceBeanList.get(i).getDeviceType())) {
                showToast(getString(R.string.panel_pair_error));
                return;
            }
            AddDeviceBean mTempBean = new AddDeviceBean();
            mTempBean.setDeviceType(mDeviceBeanList.get(i).getDeviceType());
            mTempBean.setZoneId(mDeviceBeanList.get(i).getZoneId());
            mTempBean.setFloorId(mDeviceBeanList.get(i).getFloorId());
            mTempBean.setDeviceChannel(mDeviceBeanList.get(i).getDeviceChannel() + "");
            mTempBean.setDeviceName(mDeviceAddBeanList.get(i).getDeviceName());
            mTempBean.setDeviceId(mDeviceBeanList.get(i).getDeviceId());
            mTempBean.setBindType(mDeviceBeanList.get(i).getBindType());
            mTempAddBeans.add(mTempBean);
            Map<String, Object> nameMap = new HashMap<>();
            nameMap.put(KeyConfig.DEVICE_NAME, mDeviceBeanList.get(i).getDeviceName());
            mNameData.add(nameMap);
        }
        // The panel name is trimmed first, so a name of only spaces counts as empty.
        String panelName = mDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(panelName)) {
            showToast(getString(R.string.panel_name_error));
        } else {
            //先获取设备的版本
            int version = updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal(panelName, version);
        }
    }

    /**
     * 本地直接保存
     */
    private void saveDeviceToLocal(String panelName, int version) {
        openDeviceDatabase();
        // The children are read again from the database so that the rows written back are the
        // stored ones, with only bind type and name replaced. Index j is also used on
        // mDeviceBeanList, so that list must have at least as many rows as the database returns.
        mLocalDeviceTempBeans = SqliteDatabaseMethod.getDeviceWithParentId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mParentDeviceBean.getDeviceId(), 0);
        closeDeviceDatabase();
        for (int j = 0; j < mLocalDeviceTempBeans.size(); j++) {
            mLocalDeviceTempBeans.get(j).setBindType(mDeviceBeanList.get(j).getBindType());
            // A name with fewer than three underscore-separated parts gets the panel number and
            // channel appended. With panel number "12" and channel 2, "Lamp" becomes "Lamp_12_2".
            // "Lamp_12_2" already has three parts and is kept as it is.
            if (mDeviceBeanList.get(j).getDeviceName().toString().split("_").length < 3) {
                mLocalDeviceTempBeans.get(j).setDeviceName(mDeviceBeanList.get(j).getDeviceName() + "_" + mParentDeviceBean.getDeviceNum() + "_" + mLocalDeviceTempBeans.get(j).getDeviceChannel());
            } else {
                mLocalDeviceTempBeans.get(j).setDeviceName(mDeviceBeanList.get(j).getDeviceName().toString());
            }
        }
        openDeviceDatabase();
        // Updates the panel row with the new name, floor, zone and image type. The returned object
        // reports whether the name is free (isNoExist) and how many rows changed (result).
        JSONObject object = SqliteDatabaseMethod.editDeviceLocal(db, mParentDeviceBean.getDeviceId(), panelName, floorId, zoneId, floorName, zoneName, mParentDeviceBean.getImgType(), mUserInfoBean.getGatewayInfo().getHouseId().toString());
        if (object.getBoolean("isNoExist")) {
            if (object.getInteger("result") > 0) {
                // The child rows are replaced as a whole. They are deleted by parent id and then
                // inserted in a batch. Success is reported only when at least one old child row
                // was deleted.
                if (SqliteDatabaseMethod.deleteDeviceLocalByParentId(db, mParentDeviceBean.getDeviceId()) >= 1) {
                    SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalDeviceTempBeans, mUserInfoBean.getGatewayInfo().getHouseId().toString());
                    showToast(getString(R.string.modify_success));
                    finishActivity();
                }
            }
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
        // The device database is closed on every path, including the name-exists path and a zero
        // result.
        closeDeviceDatabase();
    }

    private void saveDataToServer(List<AddDeviceBean> mTempAddBeans, String panelName, int version) {
        // CommonToolUtils builds a single request bean from the paired rows, the panel id, name
        // and position. editListener handles the reply.
        AddDeviceBean mAddDeviceBean = CommonToolUtils.getEditDeviceLinkageBeans(mUserInfoBean, mTempAddBeans, deviceId, panelName, floorId, zoneId);
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext, editListener).modifyLinkageDeviceList(mAddDeviceBean);
    }

    /**
     * Handles a server reply that describes a panel. The reply's deviceList replaces
     * mDeviceAddBeanList, the name, position and ids are taken from it, and rows are appended from
     * the new list.
     */
    private CommonResultListener linkageDevicesListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject extra) {
            super.onObjectData(object, extra);
            String device = object.getString("deviceList");
            mDeviceAddBeanList = JSON.parseArray(device, AddDeviceBean.class);
            updatePageView(object.getString("deviceName"));
            mPanelPosTv.setText(object.getString("floorName") + "-" + object.getString("zoneName"));
            deviceNo = object.getString("deviceNum");
            deviceId = object.getString("deviceId");
            floorId = object.getString("floorId");
            zoneId = object.getString("zoneId");
            initDeviceDatas(mDeviceAddBeanList);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

    };

    /**
     * 修改面板
     */
    private CommonResultListener editListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onSuccess() {
            disLoadingViewDialog();
            showToast(getString(R.string.modify_success));
            finishActivity();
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
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        // Stores the chosen floor and zone ids and names so that the next save writes them. The
        // label shows the dialog's own position text.
        mPanelPosTv.setText(position);
        this.floorId = floorId;
        this.zoneId = zoneId;
        this.floorName = floorName;
        this.zoneName = zoneName;
    }

    /**
     * 绑定
     */
    private void setBind(AddDeviceBean bean, String action) {
        ShowLoaingViewDialog();
        // Parameters in order: action, the tapped row's bind type, 260, the panel number
        // (decimal), the tapped row's channel number from mDeviceAddBeanList, then the target
        // device's type as hex (for example "1A" is 26), its number and its channel as decimals. A
        // value that is not numeric makes parseInt throw NumberFormatException.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), mBindListener)
                .setBind(action, mDeviceBeanList.get(clickPosition).getBindType(), 260, Integer.parseInt(deviceNo), mDeviceAddBeanList.get(clickPosition).getDevChNum(),
                        Integer.parseInt(bean.getDeviceType(), 16), Integer.parseInt(bean.getDeviceNum()), Integer.parseInt(bean.getDeviceChannel()));
    }

    private OnTcpResultListener mBindListener = new OnTcpResultListener() {

        @Override
        public void onSuccessWithAction(String action, String result) {
            super.onSuccessWithAction(action, result);
            disLoadingViewDialog();
            // On bind, the tapped row becomes the device from the pair screen.
            if (Action.SET_BIND.equals(action)) {
                mDeviceBeanList.set(clickPosition, bean);
            } else if (Action.SET_UNBIND.equals(action)) {
                // On unbind, the row is reset to a placeholder named "00" plus its 1-based index,
                // so row 11 becomes "0012". The matching local entry gets bind type 1, or the last
                // entry when the index is past the end of the list.
                mDeviceBeanList.set(clickPosition, new AddDeviceBean("00" + (clickNamePosition + 1)));
                if (mLocalDeviceTempBeans.size() > clickPosition) {
                    mLocalDeviceTempBeans.get(clickPosition).setBindType(1);
                } else {
                    mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size() - 1).setBindType(1);
                }
            }
            // The refresh goes through mHandler, so it runs on the handler's looper whichever
            // thread delivers the TCP result.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // The action and error code are passed on so that the Handler can treat a failed
            // unbind differently from other failures.
            senMessage(2, action, errorCode);
        }
    };

    /**
     * Packs the error code and action into the message bundle under the KeyConfig keys that
     * handleMessage reads.
     */
    private void senMessage(int msgWhat, String action, int errorCode) {
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt(KeyConfig.ERROR_CODE, errorCode);
        bundle.putString(KeyConfig.ACTION, action);
        msg.setData(bundle);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Replaces the room list with the server's zoneList and gives it to the picker, starting from
     * the first floor. This needs at least one floor in mFloorBeans.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject extra) {
            super.onObjectData(object, extra);
            String zoneList = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(zoneList, ZoneItemBean.class);
            Log.e("所有房间列表", mRoomBeans.toString());
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Built in a field initializer without a Looper argument, so it uses the looper of the thread
     * that creates the activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.refreshDate(mDeviceBeanList);
                    break;
                case 2:
                    int errorCode = msg.getData().getInt(KeyConfig.ERROR_CODE);
                    String action = msg.getData().getString(KeyConfig.ACTION);
                    // A failed unbind still resets the row and its local bind type exactly as a
                    // successful one does, when CommonToolUtils.isEmpty accepts the local list. A
                    // failure of any other action shows the error code instead.
                    if (Action.SET_UNBIND.equals(action)) {
                        if (CommonToolUtils.isEmpty(mLocalDeviceTempBeans)) {
                            AddDeviceBean addDeviceBean = new AddDeviceBean("00" + (clickNamePosition + 1));
                            mDeviceBeanList.set(clickPosition, addDeviceBean);
                            Log.e("SET_UNBIND", "SET_UNBIND");
                            if (mLocalDeviceTempBeans.size() > clickPosition) {
                                mLocalDeviceTempBeans.get(clickPosition).setBindType(1);
                            } else {
                                mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size() - 1).setBindType(1);
                            }
                            mAdapter.refreshDate(mDeviceBeanList);
                        }
                    } else {
                        showToast("解绑失败:" + errorCode);
                    }
                    break;
            }
            return false;
        }
    });

    private void finishActivity() {
        // The caller receives RESULT_CODE_2013 after a successful save.
        setResult(KeyConfig.RESULT_CODE_2013);
        this.finish();
    }
}
