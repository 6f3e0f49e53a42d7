/*
 * Screen for adding an infrared remote device: the user names it, picks a floor and room, and
 * attaches air-conditioner or TV entries either by pairing over TCP or by learning codes on a
 * separate screen. Floors and rooms come from the local database for the logged-in user's house
 * and feed the position dialog, whose callback stores the chosen floor, zone and their names.
 * Pairing runs through startPair, whose TCP callbacks post to mHandler; learning opens AirActivity
 * or TvControlActivity and takes the entry back in onActivityResult. Both paths append to
 * mDeviceAddBeanList, which the list adapter shows. Saving checks the name and position and writes
 * the parent device plus every attached entry to the local device database in one batch.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.ItemRedCodePairAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.ToolToast;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.DialogRedCodePair;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceRedCodeDetailActivity extends BaseActivity implements DialogRedCodePair.RedCodePairInterface,
        DialogAddDevicePosition.DevicePositionInterface, ItemRedCodePairAdapter.OnRedCodeItemPairListener, DialogGotoPair.OnLearnClickListener {


    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mRightTitle;
    @ViewInject(com.gardarel.community.R.id.device_name_et)
    private EditText mNameEt;
    @ViewInject(com.gardarel.community.R.id.device_position_tv)
    private TextView mDevicePos;
    @ViewInject(com.gardarel.community.R.id.red_pair_lv)
    private ListView mPairLv;
    /**
     * Bound to the same view id as mDevicePos, so the text positionSelect writes through
     * mDevicePos is the text startAddDevice reads here.
     */
    @ViewInject(com.gardarel.community.R.id.device_position_tv)
    private TextView mPositionTv;

    /**
     * Floor and room names from positionSelect, passed to initParentDevice on save; null until a
     * position has been chosen.
     */
    private String panelFloorName;
    private String panelZoneName;


    private UserInfoBean mUserInfoBean = null;
    /**
     * 楼层集合
     */
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    /**
     * 房间集合
     */
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    /**
     * 当前设备类型
     */
    private String deviceType = "";
    /**
     * 设备序列号
     */
    private String deviceNo = "";

    /**
     * Ids from the position dialog, used for the parent device and for every child entry when
     * saving.
     */
    private String mCurrentFloorId;
    private String mCurrentZoneId;
    /**
     * Channel sent with every pair request; nothing in this class changes it from 0.
     */
    private int devChannel = 0;
    private DialogRedCodePair mPairDialog;
    private DialogAddDevicePosition mPosDialog;
    private ItemRedCodePairAdapter mAdapter;

    /**
     * Paired or learned entries shown by mAdapter. When saving, index i here is read together with
     * index i of mAdapter.getDeviceNames(), so the two lists must stay in step.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    /**
     * Scratch list of user-entered child names, cleared and refilled on each local save before it
     * is handed to initDeviceItemBean.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();
    /**
     * Keyed from 1, not 0: dialog choice 0 (air conditioner) is looked up as 1 and choice 1 (TV)
     * as 2. mCurrentPairPos adds 1 before reading it.
     */
    private Map<Integer, AddDeviceBean> pairMap;
    private boolean isPair = false;
    private DialogGotoPair mLearnDialog;
    /**
     * Set by pairType before pairing or learning starts and read again when the pair result or the
     * learn screen's result arrives, so it must still hold that choice then.
     */
    private int mCurrentPairPos;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_redcode_setting;
    }

    @Override
    protected void initParams() {
        // initData runs first because getFloorDataFromDataBase, which it calls, needs the parsed
        // user info and builds mPosDialog.
        initData();
        initDeviceDatas();
        // Choice order matters: indexes 0 and 1 become pair positions 1 and 2 in pairType.
        mPairDialog = new DialogRedCodePair(mContext, this, new String[]{"空调", "电视"});
        mLearnDialog = new DialogGotoPair(mContext, this);
        // The adapter is given mDeviceAddBeanList and reports unpair requests back through
        // itemUnPair.
        mAdapter = new ItemRedCodePairAdapter(mContext, mDeviceAddBeanList, true, this);
        mPairLv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightTitle.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.activity_redCode);
        mRightTitle.setText(R.string.edit_save);
    }

    private void initData() {
        // User info is kept as JSON in shared preferences; mUserInfoBean stays null when nothing
        // is stored.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());
        deviceType = getIntent().getStringExtra(KeyConfig.DEVICE_TYPE);
        getFloorDataFromDataBase();
    }

    private void initDeviceDatas() {
        mTitle.setText("添加" + getIntent().getStringExtra(KeyConfig.DEVICE_TITLE));
        deviceType = getIntent().getStringExtra(KeyConfig.DEVICE_TYPE);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        // Lookup of template entries for this device number; pair success and learn results take
        // their device types from it.
        pairMap = CommonToolUtils.getIrPairMap(deviceNo, 0);

    }


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * 从数据库获取楼层和房间数据
     */
    private void getFloorDataFromDataBase() {
        openDatabase();
        // Floors and rooms are read through separate database handles, each closed right after its
        // query; both are filtered by the gateway's house id.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // The room list starts on the first floor's id, so it is set up only when a floor exists.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right,
            com.gardarel.community.R.id.redCode_pair, com.gardarel.community.R.id.device_position_tv,
            com.gardarel.community.R.id.redCode_learn})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                finish();
                break;
            case com.gardarel.community.R.id.action_right:
                startAddDevice();
                break;
            case com.gardarel.community.R.id.device_position_tv:
                mPosDialog.show();
                // Resets the dialog's selection each time it opens.
                mPosDialog.setValue(0, 0, 0);
                break;
            //点击红外学习
            case com.gardarel.community.R.id.redCode_learn:
                mPairDialog.show();
                // The learn button sets value 0 and the pair button value 1; pairType starts a TCP
                // pair only when isLearn is 1.
                mPairDialog.setValue(0);
                isPair = false;
                break;
            //点击红外配对
            case com.gardarel.community.R.id.redCode_pair:
                mPairDialog.show();
                mPairDialog.setValue(1);
                isPair = true;
                break;
        }
    }

    private void startAddDevice() {
        String deviceName = mNameEt.getText().toString().trim();
        String devicePosition = mPositionTv.getText().toString().toString();
        // Position is checked before the name, so when both are empty only the position message is
        // shown.
        if (TextUtils.isEmpty(devicePosition)) {
            showToast(getString(R.string.device_position_error));
            return;
        }
        if (TextUtils.isEmpty(deviceName)) {
            showToast(getString(R.string.device_name_error));
            return;
        }
        addDeviceToLocal(deviceName);
    }

    /**
     * Uploads through DeviceManagerHttp, with addListener handling the reply. With no attached
     * entries a single device of type 0500 is sent; otherwise every entry must end up with a
     * non-empty name before the batch request goes out.
     */
    private void addDeviceToServer(String deviceName) {
        ShowLoaingViewDialog();
        AddDeviceBean mAddDeviceBean = CommonToolUtils.getAddIrDeviceBeans(mUserInfoBean, mDeviceAddBeanList,
                mAdapter.getDeviceNames(), mCurrentFloorId, mCurrentZoneId, deviceName,
                "0500", deviceNo);
        if (mDeviceAddBeanList.size() == 0) {
            AddDeviceBean mWithExtrasBean = CommonToolUtils.getExtrasBean(mUserInfoBean, "", deviceName, mCurrentFloorId, mCurrentZoneId,
                    deviceNo, "0", "0500", "0500", "1", true);
            new DeviceManagerHttp(mContext, addListener).addDevice(mWithExtrasBean);
            return;
        } else {
            String currentDeviceName;
            for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
                // A name typed in the list takes priority; an empty one falls back to the entry's
                // own device name, so an untouched entry keeps the name its bean already has.
                if (mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString().length() > 0) {
                    currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
                } else {
                    currentDeviceName = mDeviceAddBeanList.get(i).getDeviceName();
                }
                if (TextUtils.isEmpty(currentDeviceName)) {
                    showToast(getString(R.string.device_name_error));
                    return;
                }

            }
        }
        new DeviceManagerHttp(mContext, addListener).addBatchDevices(mAddDeviceBean);

    }

    private void addDeviceToLocal(String deviceName) {
        mNameData.clear();
        updateGatewayDeviceVersion(mUserInfoBean);
        openDeviceDatabase();
        // maxDeviceId is the first value returned for this house, or 0 when the query returns nothing.
        // The parent device is built with maxDeviceId and the paired children from maxDeviceId + 1.
        List<Integer> list = SqliteDatabaseMethod.getMaxDeviceId(db, "" + mUserInfoBean.getGatewayInfo().getHouseId());
        int maxDeviceId = 0;
        if (list != null && list.size() > 0) {
            maxDeviceId = list.get(0);
        }
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, deviceName, "0500", panelFloorName, panelZoneName,
                mCurrentZoneId, mCurrentFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = new ArrayList<>();
        // Every child name must be non-empty; on the first empty one the save stops and the
        // database is closed before returning, so nothing is written.
        if (mDeviceAddBeanList.size() > 0) {
            for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
                String currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
                if (TextUtils.isEmpty(currentDeviceName)) {
                    showToast(getString(R.string.device_name_error));
                    closeDeviceDatabase();
                    return;
                }
                Map<String, Object> m1 = new HashMap<>();
                m1.put(KeyConfig.DEVICE_NAME, currentDeviceName);
                mNameData.add(m1);
            }
            //加入非网关设备
            mLocalBeans = CommonToolUtils.initDeviceItemBean(mDeviceAddBeanList, mNameData, deviceNo, false, 1,
                    maxDeviceId + 1, false, mCurrentZoneId, mCurrentFloorId);
        }
        // The parent goes last: with two entries and maxDeviceId 7, the batch holds the children
        // built from id 8 onward and then the parent built with 7.
        mLocalBeans.add(mBean);
        // One insert-or-update for the whole list; a false result is reported as a
        // name-already-exists error.
        boolean isSuccess = SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        if (isSuccess) {
            showToast(getString(R.string.add_success));
            finishActivity();
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
        // Runs on both outcomes; finish() only schedules the close, so the database is still
        // closed here.
        closeDeviceDatabase();

    }

    @OnItemClick(com.gardarel.community.R.id.red_pair_lv)
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Looks up the paired entry at this list position. Only type "0501" opens a screen; any
        // other type is ignored.
        final AddDeviceBean mDeviceBean = mDeviceAddBeanList.get(position);
        switch (mDeviceBean.getDeviceType()) {
            case "0501":
                startActivity(AirActivity.class);
                break;
        }
    }

    /**
     * 添加设备回调
     */
    private CommonResultListener addListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            // Shared by both upload requests in addDeviceToServer; every outcome hides the loading
            // dialog, and only success closes the screen.
            disLoadingViewDialog();
            showToast(getString(R.string.add_success));
            finishActivity();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            // Shows the server's own message rather than a fixed string.
            ToolToast.showToast(mContext, errorMessage, Toast.LENGTH_SHORT);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
            ToolToast.showToast(mContext, getString(com.gardarel.community.R.string.generic_server_down), Toast.LENGTH_SHORT);
        }
    };


    /**
     * 获取所有房间列表
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject resultObject, JSONObject jsonObject) {
            super.onObjectData(resultObject, jsonObject);
            // Replaces the room list with the zoneList array from the response and rebuilds the
            // dialog's rooms for the first floor, which needs mFloorBeans to have at least one
            // entry.
            String roomListStr = resultObject.getString("zoneList");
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
     * 红外学习/配对
     *
     * @param irDevType 红外设备类型
     */
    private void startPair(int irDevType) {
        // deviceNo must be a decimal integer string, since it goes through Integer.parseInt for
        // the pair request.
        ShowLoaingViewDialog();
        // Starts the timeout counter that the success and error paths in mHandler stop again.
        startCounterDown();
        // The TCP callbacks do no UI work themselves: they post what 1 on success and what 2 with
        // the error code, and mHandler handles both.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("配对成功", result);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String action, int errorCode) {
                super.onError(action, errorCode);
                senMessage(2, errorCode);
            }
        }).pairIrDevice(irDevType, Integer.parseInt(deviceNo), devChannel);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    disLoadingViewDialog();
                    // Success takes the template for the chosen type from pairMap, marks it
                    // isStudy "0" to set it apart from learned entries, which get "1", and shows
                    // it in the list.
                    AddDeviceBean addDeviceBean = pairMap.get(mCurrentPairPos);
                    AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
                    itemBean.setIsStudy("0");
                    addDeviceBean.setExtraAttributes(itemBean);
                    mDeviceAddBeanList.add(addDeviceBean);
                    mAdapter.updateAdapter(mDeviceAddBeanList);
                    stopCounter();
                    break;
                case 2:
                    disLoadingViewDialog();
                    stopCounter();
                    // Error code 0x6D is only reported as a timeout; any other failure also opens
                    // mLearnDialog, whose onSureClick opens the learn screen for the same type.
                    if (msg.getData().getInt(KeyConfig.ERROR_CODE) != 0x6D) {
                        showToast(getString(R.string.device_pair_fail));
                        mLearnDialog.show();
                    } else {
                        showToast(getString(R.string.device_pair_timeout));
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Puts the error code in the message bundle under KeyConfig.ERROR_CODE, where case 2 of
     * mHandler reads it back.
     */
    private void senMessage(int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        // The ids and names stored here feed the local save; the label text is what startAddDevice
        // checks before saving.
        mDevicePos.setText(position);
        mCurrentFloorId = floorId;
        mCurrentZoneId = zoneId;
        panelFloorName = floorName;
        panelZoneName = zoneName;
    }

    @Override
    public void pairType(String redCodeType, int position, int isLearn) {
        // Dialog positions start at 0 and pairMap keys at 1, so choosing TV (position 1) gives
        // mCurrentPairPos 2, sends pair type 2 and later reads pairMap.get(2).
        mCurrentPairPos = position + 1;
        // isLearn 1 starts TCP pairing; any other value goes straight to the learn screen through
        // onSureClick.
        if (isLearn == 1) {
            startPair(position + 1);
        } else {
            onSureClick();

        }
    }

    @Override
    public void devControlTimeOut() {
        // Shows the timeout message, hides the loading dialog that startPair opened and cancels
        // its counter.
        showToast(getString(R.string.pair_timeout));
        disLoadingViewDialog();
        cancelCounterDown();
    }

    @Override
    public void itemUnPair(int position) {
        // position must be a valid index of mDeviceAddBeanList; the adapter is then refreshed from
        // the shortened list.
        mDeviceAddBeanList.remove(position);
        mAdapter.refreshDate(mDeviceAddBeanList);
    }

    @Override
    public void onSureClick() {
        // Builds a blank entry for the chosen type on channel 0 and sends it to that type's learn
        // screen; any mCurrentPairPos other than 1 or 2 only closes the dialog.
        mLearnDialog.dismiss();
        AddDeviceBean mDeviceBean = new AddDeviceBean();
        Bundle mBundle = new Bundle();
        mDeviceBean.setZoneName("");
        mDeviceBean.setDeviceNum(deviceNo);
        mDeviceBean.setDeviceChannel("0");
        switch (mCurrentPairPos) {
            case 1:
                //空调
                mDeviceBean.setImgType("0501");
                mDeviceBean.setDeviceName("空调");
                mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
                jumpLearnActivity(mBundle, AirActivity.class);
                break;

            case 2:
                //电视机
                mDeviceBean.setImgType("0502");
                mDeviceBean.setDeviceName("电视");
                mBundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
                jumpLearnActivity(mBundle, TvControlActivity.class);
                break;
        }
    }

    @Override
    public void onCancleClick() {

    }


    /**
     * 跳转到红外绑定设备,并返回对应数据
     */
    private void jumpLearnActivity(Bundle mBundle, Class activity) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, activity);
        mIntent.putExtras(mBundle);
        // Opens the screen with request code 205, but onActivityResult compares the result code
        // with the same constant, so the learn screen must return KeyConfig.REQUEST_CODE_205 as
        // its result code.
        startActivityWithCode(activity, mBundle, KeyConfig.REQUEST_CODE_205);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, leaves the list unchanged.
        if (resultCode == KeyConfig.REQUEST_CODE_205) {
            AddDeviceBean addDeviceBean = (AddDeviceBean) data.getSerializableExtra(KeyConfig.DEVICE_TYPE_ITEM);
            AddDeviceBean addDeviceBeanPair = pairMap.get(mCurrentPairPos);
            // The type fields come from the pairMap template chosen before launch and the rest of
            // the entry from the learn screen; isStudy "1" marks it as learned.
            addDeviceBean.setDeviceType(addDeviceBeanPair.getDeviceType());
            addDeviceBean.setDevType(addDeviceBeanPair.getDevType());
            AddDeviceBean.ExtraAttribute itemBean = new AddDeviceBean.ExtraAttribute();
            itemBean.setIsStudy("1");
            addDeviceBean.setExtraAttributes(itemBean);
            mDeviceAddBeanList.add(addDeviceBean);
            mAdapter.updateAdapter(mDeviceAddBeanList);
        }

    }
}
