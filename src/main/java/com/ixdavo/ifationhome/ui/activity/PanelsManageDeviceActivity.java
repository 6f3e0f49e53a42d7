/*
 * Shows a panel device's child devices, read from the local SQLite database by the parent device
 * id, as a list whose rows can be paired, unpaired or given a bind type, and lets the user rename
 * the panel and move it to another floor and room. initParams loads the stored user info, the
 * parent bean from the intent, the child devices and the floor and zone data, and initDeviceDatas
 * turns these into row beans for the adapter. Pairing opens AddDeviceLightPairActivity, and its
 * result feeds setBind, which sends a TCP bind or unbind command. mBindListener then rewrites the
 * row at clickPosition and posts to mHandler to refresh the list. Saving writes the name and
 * position to the local database and finishes with RESULT_CODE_2013.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDevicePanelDetailAdapter;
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
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PanelsManageDeviceActivity extends BaseActivity implements AddDevicePanelDetailAdapter.OnItemPairListener, DialogAddDevicePosition.DevicePositionInterface {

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

    @ViewInject(com.gardarel.community.R.id.panel_detail_lv)
    private ListView mDevicePanelLv;
    @ViewInject(com.gardarel.community.R.id.panel_position_tv)
    private TextView mPanelPosTv;

    private AddDevicePanelDetailAdapter mAdapter;

    /**
     * Row beans shown by the adapter, built in initDeviceDatas in the same index order as
     * mDeviceAddBeanList and mLocalDeviceTempBeans.
     */
    private List<AddDeviceBean> mDeviceBeanList = new ArrayList<>();
    /**
     * Source beans for the rows; setBind reads the panel's own channel from the entry at
     * clickPosition.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    /**
     * Child devices read from the database; initDeviceDatas reads them by the same index as
     * mDeviceAddBeanList, so it needs at least as many entries.
     */
    private List<DeviceItemBean> mLocalDeviceTempBeans;
    private AddDeviceBean mParentDeviceBean;
    /**
     * Row index set by itemPair and itemUnPair and read later by the asynchronous bind callbacks;
     * only one index is kept, so a second tap before a response changes which row the result lands
     * on.
     */
    private int clickPosition = 0;

    private UserInfoBean mUserInfoBean = null;

    /**
     * Position ids start from the parent bean, are replaced by positionSelect and are written by
     * saveDeviceToLocal.
     */
    private String floorId, zoneId, deviceId;
    private String floorName;
    private String zoneName = "";
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();

    private DialogAddDevicePosition mPosDialog;

    /**
     * Panel number; setBind parses it with Integer.parseInt, so it must be a decimal string, and a
     * successful bind appends it to the row's new name.
     */
    private String deviceNo;
    
    /**
     * Gives the placeholder name of an unbound row as "00" plus index plus one, e.g. row 2 becomes
     * "003" and row 9 becomes "0010".
     */
    private int clickNamePosition = 0;

    /**
     * On success shows the toast and finishes with the result code; on error the page stays open
     * with the message.
     */
    private CommonResultListener editDeviceListener = new CommonResultListener() {

        @Override
        public void onSuccess() {
            super.onSuccess();
            disLoadingViewDialog();
            ToolToast.showToast(PanelsManageDeviceActivity.this, getString(R.string.modify_success), 1000);
            finishActivity();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            ToolToast.showToast(PanelsManageDeviceActivity.this, errorMessage, 1000);
        }
    };

    /**
     * Fills the page from a server object: parses deviceList into mDeviceAddBeanList, sets the
     * name, position label and ids, then builds the rows.
     */
    private CommonResultListener linkageDevicesListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(com.alibaba.fastjson.JSONObject object, com.alibaba.fastjson.JSONObject root) {
            super.onObjectData(object, root);
            String deviceListStr = object.getString("deviceList");
            mDeviceAddBeanList = JSON.parseArray(deviceListStr, AddDeviceBean.class);
            updatePageView(object.getString("deviceName"));
            // Overrides the label updatePageView just set from the parent bean with the floor and
            // zone names from the response.
            mPanelPosTv.setText(object.getString("floorName") + "-" + object.getString("zoneName"));
            deviceNo = object.getString("deviceNum");
            floorId = object.getString("floorId");
            zoneId = object.getString("zoneId");
            deviceId = object.getString("deviceId");
            initDeviceDatas(mDeviceAddBeanList);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Replaces mRoomBeans with the server zoneList and rebinds the dialog to the first floor, so
     * mFloorBeans must hold at least one floor.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(com.alibaba.fastjson.JSONObject object, com.alibaba.fastjson.JSONObject root) {
            super.onObjectData(object, root);
            String roomListStr = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, ZoneItemBean.class);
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
     * On SET_BIND the row at clickPosition becomes the bean from the pair screen, renamed as
     * name_deviceNo_index, e.g. "Light" with deviceNo "12" on row 3 gives "Light_12_3". On
     * SET_UNBIND a placeholder row replaces it and the local device gets bind type 1, falling back
     * to the last local entry when the index is past the list.
     */
    private OnTcpResultListener mBindListener = new OnTcpResultListener() {

        @Override
        public void onSuccessWithAction(String action, String result) {
            super.onSuccessWithAction(action, result);
            disLoadingViewDialog();
            if (Action.SET_BIND.equals(action)) {
                bean.setIsShow("0");
                bean.setDeviceName(bean.getDeviceName() + "_" + deviceNo + "_" + clickPosition);
                mDeviceBeanList.set(clickPosition, bean);
            } else if (Action.SET_UNBIND.equals(action)) {
                AddDeviceBean addDeviceBean = new AddDeviceBean("00" + (clickNamePosition+1));
                addDeviceBean.setIsShow("0");
                mDeviceBeanList.set(clickPosition, addDeviceBean);
                if (mLocalDeviceTempBeans.size() > clickPosition){
                    mLocalDeviceTempBeans.get(clickPosition).setBindType(1);
                }else{
                    mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size()-1).setBindType(1);
                }
            }
            // The refresh goes through the handler as message 1, which is bound to the Looper of
            // the thread that constructs the activity.
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // Errors reach the handler as message 2, with the action and code packed by
            // senMessage.
            senMessage(2, action, errorCode);
        }
    };

    /**
     * Holds the device chosen on the pair screen from onActivityResult until the SET_BIND
     * response, when mBindListener stores it in the list.
     */
    private AddDeviceBean bean = new AddDeviceBean();

    /**
     * Message 1 refreshes the list. Message 2, for an unbind error while
     * CommonToolUtils.isEmpty(mLocalDeviceTempBeans) returns true, resets the row the same way a
     * successful unbind does; any other action's error shows the bind-failed toast with its code.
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
                if (Action.SET_UNBIND.equals(msg.getData().getString(KeyConfig.ACTION))){
                    if (CommonToolUtils.isEmpty(mLocalDeviceTempBeans)){
                        AddDeviceBean addDeviceBean = new AddDeviceBean("00"+(clickNamePosition+1));
                        addDeviceBean.setIsShow("0");
                        mDeviceBeanList.set(clickPosition, addDeviceBean);
                        Log.e("SET_UNBIND", "SET_UNBIND");
                        if (mLocalDeviceTempBeans.size() > clickPosition){
                            mLocalDeviceTempBeans.get(clickPosition).setBindType(1);
                        }else{
                            mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size()-1).setBindType(1);
                        }
                        mAdapter.refreshDate(mDeviceBeanList);
                    }
                }else{
                    showToast("绑定失败:" + errorCode);
                }
                break;

            default:
                break;
            }

            // Returning false lets Handler.handleMessage run as well, which this Handler does not
            // override.
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_device_panel_detail;
    }

    @Override
    protected void initParams() {
        initData();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.panel_detail);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.save);
        mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, "image/device/device_light_linkage.png"));

    }

    /**
     * The user info JSON must already be stored, since the database reads below dereference
     * mUserInfoBean and its gateway info.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        if (getIntent() != null) {
            getIntent().getStringExtra(KeyConfig.DEVICE_ID);
            Bundle mBundle = getIntent().getExtras();
            // The intent must carry the parent bean under DEVICE_BEAN; its device id selects the
            // child devices.
            mParentDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
            getDeviceDataFromDataBase();
        }
        // Floors and rooms are loaded even when there is no intent.
        getFloorDataFromDataBase();
    }

    //获取楼层列表
    private void getFloorDataFromDataBase() {
        // Floors and zones sit in separately opened databases that share the db field, so each is
        // closed before the next one opens.
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        //获取所有房间
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();

        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // The dialog starts on the first floor's rooms, so at least one floor must exist.
        mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
    }

    /**
     * 从数据库读取该面板下的设备
     */
    private void getDeviceDataFromDataBase() {
        openDeviceDatabase();
        if ("1100".equals(mParentDeviceBean.getDeviceType())) {// 本地分组查询
        }
        // Children are matched by house id and by the parent device id.
        mLocalDeviceTempBeans = SqliteDatabaseMethod.getDeviceWithGroupParentId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mParentDeviceBean.getDeviceId());
        closeDeviceDatabase();
        getAddDeviceList(mLocalDeviceTempBeans);
    }

    /**
     * Converts the local rows to AddDeviceBeans and copies the parent's ids, names and number into
     * the editable fields before the rows are built.
     */
    private void getAddDeviceList(List<DeviceItemBean> mLocalDeviceBeans) {
        mDeviceAddBeanList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
        floorId = mParentDeviceBean.getFloorId();
        zoneId = mParentDeviceBean.getZoneId();
        deviceId = mParentDeviceBean.getDeviceId();
        floorName = mParentDeviceBean.getFloorName();
        zoneName = mParentDeviceBean.getZoneName();
        deviceNo = mParentDeviceBean.getDeviceNum();
        updatePageView(mParentDeviceBean.getDeviceName());
        initDeviceDatas(mDeviceAddBeanList);
    }

    /**
     * Rows are appended to mDeviceBeanList without clearing it. The device type set from the add
     * bean is then overwritten by the local device's type at the same index, and isShow also comes
     * from the local device.
     */
    private void initDeviceDatas(List<AddDeviceBean> mDeviceAddBeanList) {
        // 添加更多item
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mBean = new AddDeviceBean(mDeviceAddBeanList.get(i).getDeviceName());
            mBean.setDeviceType(mDeviceAddBeanList.get(i).getDeviceType());
            mBean.setZoneName(mDeviceAddBeanList.get(i).getZoneName());
            mBean.setBindType(mDeviceAddBeanList.get(i).getBindType());
            mBean.setDeviceType(mLocalDeviceTempBeans.get(i).getDeviceType());
            mBean.setImgType(mDeviceAddBeanList.get(i).getImgType());
            mBean.setDeviceNum(mDeviceAddBeanList.get(i).getDeviceNum());
            mBean.setIsShow("" + mLocalDeviceTempBeans.get(i).getIsShow());
            mBean.setDeviceChannel(mDeviceAddBeanList.get(i).getDeviceChannel());
            mDeviceBeanList.add(mBean);
        }
        Log.e("所有设备列表", mDeviceBeanList.toString());
        initAdapter();
    }

    private void initAdapter() {
        // The activity itself is passed as the row listener, so row buttons call itemPair,
        // itemUnPair, itemSwitch and itemBindType.
        mAdapter = new AddDevicePanelDetailAdapter(mContext, mDeviceBeanList, mUserInfoBean.getDeviceIconMap(), this);
        mDevicePanelLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean isWifi, String currentSSID) {

    }

    @OnClick({ com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, 2131231306, com.gardarel.community.R.id.panel_position_tv })
    public void onClick(View v) {
        switch (v.getId()) {
        case com.gardarel.community.R.id.action_back:
            this.finish();
            break;
        case com.gardarel.community.R.id.action_right:
            editDeviceToLocal();
            break;
        case com.gardarel.community.R.id.panel_position_tv:
            // setValue runs after show; the user's choice comes back through positionSelect.
            mPosDialog.show();
            mPosDialog.setValue(0, 0, -1);
            break;
        }
    }

    /**
     * A name that is empty after trimming is rejected before any version change.
     */
    private void editDeviceToLocal() {
        String deviceName = mDeviceName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            showToast(getString(R.string.panel_name_error));
        } else {
            // 修改设备版本
            int version = updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal(deviceName, version);
        }
    }

    /**
     * editDeviceLocal reports isNoExist false when the name is taken, and result 1 when the row
     * was updated.
     */
    private void saveDeviceToLocal(String deviceName, int version) {

        openDeviceDatabase();
        JSONObject object = SqliteDatabaseMethod.editDeviceLocal(db, mParentDeviceBean.getDeviceId(), deviceName, floorId, zoneId,
                floorName, zoneName, mParentDeviceBean.getImgType(), mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        if (object.getBoolean("isNoExist")) {
            if (object.getInteger("result") == 1) {
                ToolToast.showToast(this, getString(R.string.modify_success), 1000);
                finishActivity();
            } else {
                ToolToast.showToast(mContext, getString(com.gardarel.community.R.string.modify_fail), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }

    }

    /**
     * 保存设备数据
     *
     * @param deviceName
     * @param version
     */
    private void saveDataToServer(String deviceName, int version) {
        ShowLoaingViewDialog();
        AddDeviceBean mWithExtrasBean = CommonToolUtils.getExtrasBean(mUserInfoBean, deviceId, deviceName, floorId, zoneId, "", "", "", "", "",
                false);
        new DeviceManagerHttp(mContext, editDeviceListener).modifyDevice(mWithExtrasBean);
    }

    /**
     * 更新控件
     *
     * @param deviceName
     *            名称
     */
    private void updatePageView(String deviceName) {
        mDeviceName.setText(deviceName);
        mPanelPosTv.setText(mParentDeviceBean.getFloorName() + "-" + mParentDeviceBean.getZoneName());
    }

    /**
     * Only the label and the four position fields change here; nothing is stored until Save, and
     * deviceType is ignored.
     */
    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        mPanelPosTv.setText(position);
        this.floorId = floorId;
        this.zoneId = zoneId;
        this.floorName = floorName;
        this.zoneName = zoneName;

    }

    /**
     * RESULT_CODE_2013 is returned to the caller before closing.
     */
    private void finishActivity() {
        setResult(KeyConfig.RESULT_CODE_2013);
        this.finish();
    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * The pair screen's result returns to onActivityResult under REQUEST_CODE_206.
     */
    @Override
    public void itemPair(int position) {
        clickPosition = position;
        clickNamePosition = position;
        startActivityWithCode(AddDeviceLightPairActivity.class, KeyConfig.REQUEST_CODE_206);
    }

    /**
     * A row with an empty device type counts as not paired; otherwise SET_UNBIND is sent with the
     * row's own bean as the target.
     */
    @Override
    public void itemUnPair(int position) {
        clickPosition = position;
        clickNamePosition = position;
        if (TextUtils.isEmpty(mDeviceBeanList.get(position).getDeviceType())) {
            showToast(getString(R.string.device_unpair_error));
        } else {
            ShowLoaingViewDialog();
            setBind(mDeviceBeanList.get(position), Action.SET_UNBIND);
        }
    }

    @Override
    public void itemSwitch(int position) {
        showToast("" + position);
    }

    /**
     * Changes the bind type of the row and of the matching local device, or of the last local
     * entry when the position is past its end. The "无绑定设备" toast shows when
     * CommonToolUtils.isEmpty returns false.
     */
    @Override
    public void itemBindType(int position, int bindType) {
        if (CommonToolUtils.isEmpty(mLocalDeviceTempBeans)) {
            mDeviceBeanList.get(position).setBindType(bindType);
            if (mLocalDeviceTempBeans.size() > position){
                mLocalDeviceTempBeans.get(position).setBindType(bindType);
            }else{
                mLocalDeviceTempBeans.get(mLocalDeviceTempBeans.size()-1).setBindType(bindType);
            }
            mAdapter.refreshDate(mDeviceBeanList);
        } else {
            showToast("无绑定设备");
        }
    }

    /**
     * 绑定和解绑
     *
     * @param action
     *            [SET_BIND] [SET_UNBIND]
     * @param bean
     *            绑定的设备
     */
    private void setBind(AddDeviceBean bean, String action) {
        ShowLoaingViewDialog();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), mBindListener).setBind(
                action, mDeviceBeanList.get(clickPosition).getBindType(), 260, Integer.parseInt(deviceNo),
                Integer.parseInt(mDeviceAddBeanList.get(clickPosition).getDeviceChannel()), Integer.parseInt(bean.getDeviceType(), 16),
                Integer.parseInt(bean.getDeviceNum()), Integer.parseInt(bean.getDeviceChannel()));
    }

    /**
     * Only RESULT_CODE_2000 is handled, and then data must carry the chosen device under
     * DEVICE_TYPE_ITEM.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == KeyConfig.RESULT_CODE_2000) {
            bean = (AddDeviceBean) data.getExtras().getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
            if (requestCode == KeyConfig.REQUEST_CODE_206) {
                bean.setPair(true);
                // The new device keeps the row's current bind type, so re-pairing does not reset
                // it.
                bean.setBindType(mDeviceBeanList.get(clickPosition).getBindType());
                Log.e("重新绑定-------------》", bean.toString());
                setBind(bean, Action.SET_BIND);
            }
        }
    }

    /**
     * Puts the error code and action in a Bundle so handleMessage can tell unbind errors from the
     * rest.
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

}
