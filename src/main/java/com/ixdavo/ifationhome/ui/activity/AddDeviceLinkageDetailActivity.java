/*
 * Lets the user pair each channel of a light linkage panel with a target device, then name the
 * panel, place it on a floor and zone, and store it. Setup reads the logged-in user from shared
 * preferences, loads floors and zones from local databases into the position dialog, and builds
 * one unpaired slot per channel bean passed in the intent. Pairing a slot opens a picker activity
 * for a result, and the chosen device is sent to the gateway as a bind command over TCP.
 * mBindListener then replaces that slot and posts to mHandler, which refreshes the list. Leaving
 * asks for confirmation, then sends a delete command for the panel number and finishes once the
 * gateway replies.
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
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.ifationhome.view.ZQListView;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceLinkageDetailActivity extends BaseActivity implements AddDeviceLightLinkageAdapter.OnItemPairListener,
        DialogAddDevicePosition.DevicePositionInterface, DialogGotoPair.OnLearnClickListener {

    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTitleRight;
    @ViewInject(com.gardarel.community.R.id.light_panel_lv)
    private ZQListView mLightPanelLv;
    @ViewInject(com.gardarel.community.R.id.device_name_et)
    private EditText mDeviceNameEt;
    @ViewInject(com.gardarel.community.R.id.device_position_tv)
    private TextView mDevicePosTv;
    /**
     * One slot per panel channel, as shown by the adapter; index i lines up with index i of
     * mDeviceAddBeanList, and bind or unbind results replace entries in place.
     */
    private List<AddDeviceBean> mDeviceBeanList = new ArrayList<>();
    private AddDeviceLightLinkageAdapter mAdapter;
    /**
     * Channel beans received in the intent; each one's getDevChNum supplies its slot's panel
     * channel and the source channel of bind commands.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();//在面板选择设备之后

    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    private DialogAddDevicePosition mPosDialog;
    /**
     * Index of the slot being paired or unpaired, -1 until a slot is touched; it is read again
     * when the picker result or TCP reply arrives, so it must not change in between.
     */
    private int clickPosition = -1;
    private UserInfoBean mUserInfoBean = null;

    /**
     * Panel number from the intent; it is parsed with Integer.parseInt for every TCP command, so
     * it must hold a decimal number.
     */
    private String deviceNo = "";
    private String panelType;
    /**
     * Floor and zone fields stay null until positionSelect fills them, and every record saved uses
     * them.
     */
    private String mCurrentFloorId;
    private String mCurrentZoneId;
    private String panelZoneName;
    private String panelFloorName;
    /**
     * Device last returned by the pair picker; on SET_BIND success this same object is stored into
     * the slot.
     */
    private AddDeviceBean bean = new AddDeviceBean();
    /**
     * Per-slot name maps, rebuilt on each save attempt in the same order as the beans handed to
     * initDeviceItemBean.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();

    private DialogGotoPair mUploadDialog;


    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_add_device_light_linkage_detail;
    }

    @Override
    protected void initParams() {
        initData();
        initDeviceDatas();
    }


    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.light_linkage_panel);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.edit_save);
        // This activity is the dialog's listener, so its buttons land in onSureClick and
        // onCancleClick.
        mUploadDialog = new DialogGotoPair(mContext, this);

    }

    private void initData() {
        // getFloorDataFromDataBase reads the gateway house id from this bean, so stored user info
        // is a precondition of setup.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();

    }

    private void getFloorDataFromDataBase() {
        // Floors and zones come from separate databases through the inherited db handle, so each
        // one is closed before the next is opened.
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();

        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // The dialog's room list starts on the first floor; with no floors it gets no rooms, and
        // tapping the position field shows an error toast instead.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }

    }


    private void initDeviceDatas() {
        // The extras must exist and hold a serializable list under DEVICE_TYPES.
        mDeviceAddBeanList = (List<AddDeviceBean>) getIntent().getExtras().getSerializable
                (KeyConfig.DEVICE_TYPES);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);

        Log.e("initBindInfo1", mDeviceAddBeanList.toString());
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            // Example: three channel beans give slots keyed "001", "002" and "003", all unpaired,
            // each with its channel copied as a string from the matching getDevChNum.
            AddDeviceBean mBean = new AddDeviceBean("00" + (i + 1));
            mBean.setPair(false);
            mBean.setDeviceChannel("" + mDeviceAddBeanList.get(i).getDevChNum());
            mDeviceBeanList.add(mBean);
        }

        Log.e("initAddBindInfo2", mDeviceBeanList.toString());
        initAdapter();

    }

    private void initAdapter() {
        mAdapter = new AddDeviceLightLinkageAdapter(mContext, mDeviceBeanList, this);
        mLightPanelLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right,
            com.gardarel.community.R.id.device_position_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.gardarel.community.R.id.action_back:
                // The toolbar back button opens the same confirmation as the hardware back key.
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    mUploadDialog.setTitle(getString(R.string.notice), "你还未完确定退出吗？");
                }
                break;
            case com.gardarel.community.R.id.action_right:
                addDeviceToServer();
                break;
            case com.gardarel.community.R.id.device_position_tv:
                // The position dialog opens only when floors were loaded, and it is reset with
                // setValue(0, 0, 0) each time.
                if (mFloorBeans.size() > 0) {
                    mPosDialog.show();
                    mPosDialog.setValue(0, 0, 0);
                } else {
                    showToast(getString(R.string.floor_is_null_error));
                }
                break;
        }
    }

    /**
     * Both success and error post message 4, so the screen finishes whatever the gateway answers
     * to the delete.
     */
    private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {
        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            mHandler.sendEmptyMessage(4);

        }
    };


    /**
     * Sends a delete for panel number deviceNo; the reply reaches tcpDelDeviceListener, which
     * closes the screen.
     */
    private void addDevback() {
        /*****取消添加 删除设备*/
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener)
                .delDev(Integer.parseInt(deviceNo));
    }

    /**
     * Checks run in order: every slot must be paired, stopping with one toast at the first
     * unpaired one, then the name, then the position. Only then is anything saved.
     */
    private void addDeviceToServer() {
        List<AddDeviceBean> mTempAddBeans = new ArrayList<>();
        mNameData.clear();
        for (int i = 0; i < mDeviceBeanList.size(); i++) {
            if (!mDeviceBeanList.get(i).isPair()) {
                showToast(getString(R.string.panel_pair_error));
                return;
            }
            AddDeviceBean mTempBean = new AddDeviceBean();
            mTempBean.setDeviceChannel(mDeviceBeanList.get(i).getDeviceChannel() + "");
            mTempBean.setDeviceId(mDeviceBeanList.get(i).getDeviceId());
            mTempBean.setBindType(mDeviceBeanList.get(i).getBindType());
            mTempBean.setDeviceType(mDeviceBeanList.get(i).getDeviceType());
            // The device type string is read as hexadecimal, so "0A" gives devType 10.
            mTempBean.setDevType(Integer.parseInt(mDeviceBeanList.get(i).getDeviceType(), 16));
            // Every child record gets the panel's floor, zone and names chosen in the position
            // dialog.
            mTempBean.setZoneId(mCurrentZoneId);
            mTempBean.setFloorId(mCurrentFloorId);
            mTempBean.setFloorName(panelFloorName);
            mTempBean.setZoneName(panelZoneName);
            mTempBean.setDeviceNum(mDeviceBeanList.get(i).getDeviceNum());
            // The linkage id is the slot's device id.
            mTempBean.setLinkageId(mDeviceBeanList.get(i).getDeviceId());
            mTempAddBeans.add(mTempBean);

            Map<String, Object> m = new HashMap<>();
            m.put(KeyConfig.DEVICE_NAME, mDeviceBeanList.get(i).getDeviceName());
            mNameData.add(m);
        }
        if (mDeviceNameEt.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.device_name_error));

        } else if (mDevicePosTv.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.device_position_error));

        } else {
            updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal(mDeviceNameEt.getText().toString().trim(), mTempAddBeans);
        }
    }

    private void saveDeviceToLocal(String panelName, List<AddDeviceBean> mTempAddBeans) {
        openDeviceDatabase();
        /**获取最大的deviceid为添加子设备建立偏移量**/
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, "" + mUserInfoBean.getGatewayInfo().getHouseId());
        // With no rows in the table the offset stays 0. Example: a max of 12 gives the parent call
        // 12 and the children a starting id of 13.
        int maxDeviceId = 0;
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, panelName, panelType, panelFloorName, panelZoneName,
                mCurrentZoneId, mCurrentFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBean(mTempAddBeans, mNameData,
                deviceNo, false, 0, maxDeviceId + 1, true, mCurrentZoneId, mCurrentFloorId);
        Log.e("=============", mLocalBeans.toString());
        // The parent is appended after its children, so the batch holds the children first and the
        // panel last.
        mLocalBeans.add(mBean);
        // On success message 3 shows a toast and finishes; on failure a duplicate-name toast shows
        // and the user stays on the screen. The database is closed in both cases.
        if (SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId())) {
            mHandler.sendEmptyMessage(3);
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
        closeDeviceDatabase();

    }

    /**
     * Builds the linkage payload from the typed name, panel number, floor, zone and panel type,
     * then posts it over HTTP with a loading dialog shown until addListener answers.
     */
    private void saveDeviceToServer(List<AddDeviceBean> mTempAddBeans,
                                    int version) {
        AddDeviceBean mAddDeviceBean = CommonToolUtils.getAddDeviceLinkageBeans(mUserInfoBean, mTempAddBeans,
                mDeviceNameEt.getText().toString().trim(), deviceNo, mCurrentFloorId, mCurrentZoneId, panelType);
        Log.e("添加联控设备-----》", mAddDeviceBean.toString());
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext, addListener).addLinkageDevice(mAddDeviceBean);
    }

    /**
     * Every callback dismisses the loading dialog; only onError shows the message.
     */
    private CommonResultListener addListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    /**
     * On success the room list is replaced from the "zoneList" field and the dialog is
     * re-initialised on the first floor, which assumes mFloorBeans is not empty.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {
        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            super.onObjectData(object, root);
            String roomListStr = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, ZoneItemBean.class);
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());

        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is handled, and data must then carry the chosen device under
        // DEVICE_TYPE_ITEM.
        if (resultCode == KeyConfig.RESULT_CODE_2000) {
            bean = (AddDeviceBean) data.getExtras().getSerializable(KeyConfig.DEVICE_TYPE_ITEM);
            /****获取绑定路数的面板设备*******/
            if (requestCode == KeyConfig.REQUEST_CODE_205) {
                bean.setPair(true);
                // The returned device takes the bind type the user set on the slot through
                // itemBindType.
                bean.setBindType(mDeviceBeanList.get(clickPosition).getBindType());
                setBind(bean, Action.SET_BIND);
            }

        }
    }

    /**
     * 绑定设备
     *
     * @param bean
     * @param action
     */
    private void setBind(AddDeviceBean bean, String action) {
        // Sends one bind or unbind command built from the action, the slot's bind type, 0x0104,
        // the panel number and the slot's source channel, then the target's type read as hex and
        // its number and channel read as decimal. Example: type "0A", number "3" and channel "2"
        // are sent as 10, 3 and 2.
        ShowLoaingViewDialog();
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(),
                mUserInfoBean.getGatewayInfo().getIotDeviceName(), mBindListener).setBind
                (action, mDeviceBeanList.get(clickPosition).getBindType(), 0x0104,
                        Integer.parseInt(deviceNo), mDeviceAddBeanList.get(clickPosition).getDevChNum(),
                        Integer.parseInt(bean.getDeviceType(), 16),
                        Integer.parseInt(bean.getDeviceNum()),
                        Integer.parseInt(bean.getDeviceChannel()));

        Log.e("ubindDone:" + action, "type:" + bean.getDeviceType() + "num:" +
                bean.getDeviceNum() + "cha:" + bean.getDeviceChannel());

    }

    /**
     * Each command's result is applied to the slot at clickPosition. The list refresh then goes
     * through message 1, so it runs on the thread that created mHandler.
     */
    private OnTcpResultListener mBindListener = new OnTcpResultListener() {
        @Override
        public void onSuccessWithAction(String action, String result) {
            super.onSuccessWithAction(action, result);
            disLoadingViewDialog();
            if (Action.SET_BIND.equals(action)) {
                mDeviceBeanList.set(clickPosition, bean);
            } else if (Action.SET_UNBIND.equals(action)) {
                // An unbound slot is reset to a new bean with its original key, panel channel and
                // bind type.
                AddDeviceBean mUnbound = new AddDeviceBean("00" + (clickPosition + 1));
                mUnbound.setDeviceChannel("" + mDeviceAddBeanList.get(clickPosition).getDevChNum());
                mUnbound.setBindType(mDeviceBeanList.get(clickPosition).getBindType());
                mDeviceBeanList.set(clickPosition, mUnbound);
            }
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            disLoadingViewDialog();
            // A failure posts message 2 with the error code, which is only logged.
            senMessage(2, errorCode);
        }
    };


    @Override
    public void devControlTimeOut() {

    }

    @Override
    public void itemPair(int position) {
        // The index is saved before the picker starts, because onActivityResult needs it to know
        // which slot to bind.
        clickPosition = position;
        startActivityWithCode(AddDeviceLightPairActivity.class, KeyConfig.REQUEST_CODE_205);
    }

    @Override
    public void itemUnPair(int position) {
        // An empty device type means nothing is bound to the slot, so no unbind command is sent.
        if (TextUtils.isEmpty(mDeviceBeanList.get(position).getDeviceType())) {
            showToast(getString(R.string.device_unpair_error));
        } else {
            clickPosition = position;
            ShowLoaingViewDialog();
            setBind(mDeviceBeanList.get(position), Action.SET_UNBIND);
        }

    }

    @Override
    public void itemSwitch(int position) {
        // A toast shows only the slot index.
        showToast("" + position);
    }

    @Override
    public void itemBindType(int position, int bindType) {
        // The whole list is handed back to the adapter so the new bind type is shown.
        mDeviceBeanList.get(position).setBindType(bindType);
        mAdapter.refreshDate(mDeviceBeanList);
    }

    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId,
                               String floorName, String zoneName) {
        // The floor and zone saved here are applied to the panel and to all of its children on
        // save.
        mDevicePosTv.setText(position);
        mCurrentFloorId = floorId;
        mCurrentZoneId = zoneId;
        panelZoneName = zoneName;
        panelFloorName = floorName;
    }

    /**
     * Packs the error code into the message Bundle under ERROR_CODE for case 2 of mHandler.
     */
    private void senMessage(int msgWhat, int errorCode) {
        Message msg = Message.obtain();
        Bundle b = new Bundle();
        b.putInt(KeyConfig.ERROR_CODE, errorCode);
        msg.setData(b);
        msg.what = msgWhat;
        mHandler.sendMessage(msg);
    }

    /**
     * Message codes: 1 refreshes the list, 2 logs an error code, 3 shows a success toast and
     * finishes, and 4 only finishes. Returning false lets the Handler's own handleMessage run as
     * well.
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
                    Log.e("errorno:", "" + errorCode);

                    break;
                case 3:
                    showToast(getString(R.string.add_success));
                    finish();
                    break;

                case 4:
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onSureClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }

        addDevback();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly; it only opens the
        // confirmation.
        if (mUploadDialog != null) {
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(R.string.notice), "你还未完确定退出吗？");
        }
    }

    @Override
    public void onCancleClick() {
        // Cancelling just hides the dialog and keeps the panel and its slot bindings as they are.
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }
}
