/*
 * Adds a gateway device with one or more channels. It reads the channel list, device number and
 * type from the launching intent, lets the user name the panel and each channel, and has them pick
 * floor and zone positions from a dialog fed by local SQLite data. Channels can be tried over TCP
 * before saving. Saving checks the form, then writes the channels and, when a panel type is given,
 * the panel row to the local device table; success goes through mHandler, which shows a toast and
 * closes the screen. Backing out asks for confirmation, sends a delete for the device number over
 * TCP and closes on either reply.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceLightPanelAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.service.protocol.constants.Cmd;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.ixdavo.lib_sdk.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the position dialog, the channel list adapter and the exit
 * confirmation dialog, so all three report back into the fields of this activity.
 */
public class AddDeviceCommonDetailActivity extends BaseActivity implements DialogAddDevicePosition.DevicePositionInterface, AddDeviceLightPanelAdapter.OnLightPanelListener, DialogGotoPair.OnLearnClickListener {
    @ViewInject(com.gardarel.community.R.id.action_back)
    private ImageView mBack;
    @ViewInject(com.gardarel.community.R.id.action_title)
    private TextView mTitle;
    @ViewInject(com.gardarel.community.R.id.action_right)
    private TextView mTitleRight;
    @ViewInject(com.gardarel.community.R.id.light_panel_icon)
    private ImageView mPanelIcon;
    @ViewInject(com.gardarel.community.R.id.device_panel_lv)
    private ListView mPanelLv;
    @ViewInject(com.gardarel.community.R.id.panel_name_et)
    private EditText mPanelEt;
    @ViewInject(com.gardarel.community.R.id.panel_position_tv)
    private TextView mPanelPosTv;
    @ViewInject(com.gardarel.community.R.id.device_desc)
    private TextView mDeviceDesc;

    /**
     * Replaced by the intent's list in initDeviceDatas; row i here lines up with entry i of
     * mAdapter.getDeviceNames(), and both save paths rely on that pairing.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    private UserInfoBean mUserInfoBean = null;
    private AddDeviceLightPanelAdapter mAdapter;
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    /**
     * Copied into each row's type when its position is picked, and decides which TCP call
     * itemSwitch makes.
     */
    private String deviceType = "";
    private String panelType;
    /**
     * Set only by positionSelect with index -1, in the same step that fills mPanelPosTv, so they
     * are null until the panel position has been chosen.
     */
    private String panelFloorId, panelZoneId, panelZoneName, panelFloorName;
    private DialogAddDevicePosition mPosDialog;
    private boolean isSensor = false;
    /**
     * Parsed with Integer.parseInt before every TCP call, so it must be a decimal integer string.
     */
    private String deviceNo = "";
    private DialogGotoPair mUploadDialog;

    @Override
    protected int getLayoutId() {
        return com.gardarel.community.R.layout.activity_add_device_common_detail;
    }

    @Override
    protected void initParams() {
        // Order matters: initDeviceDatas swaps in the intent's list, so the adapter must be built
        // after it or it would show the empty initial list.
        initData();
        initDeviceDatas();
        initEditListener();

        mAdapter = new AddDeviceLightPanelAdapter(mContext, mDeviceAddBeanList, this);
        mPanelLv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.edit_save);

        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void initEditListener() {
        mPanelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initData() {
        // The user info is stored as JSON in shared preferences; its gateway house id scopes every
        // floor, zone and device query below.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", mUserInfoBean.toString());

        getFloorDataFromDataBase();
    }

    private void initDeviceDatas() {
        // The list is cast unchecked, so the intent must carry a List of AddDeviceBean under this
        // key.
        mDeviceAddBeanList = (List<AddDeviceBean>) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPES);
        mTitle.setText("添加" + getIntent().getStringExtra(KeyConfig.DEVICE_TITLE));
        mDeviceDesc.setText(getIntent().getStringExtra(KeyConfig.DEVICE_TITLE));
        deviceType = getIntent().getStringExtra(KeyConfig.DEVICE_TYPE);
        panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
        isSensor = getIntent().getBooleanExtra(KeyConfig.DEVICE_IS_SENSOR, false);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        mPanelIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, getIntent().getStringExtra(KeyConfig.DEVICE_ICON)));
        // Only one of the two views is shown: with no panel type the description is shown and the
        // name field is hidden; with a panel type it is the other way round.
        mDeviceDesc.setVisibility(TextUtils.isEmpty(panelType) ? View.VISIBLE : View.GONE);
        mPanelEt.setVisibility(!TextUtils.isEmpty(panelType) ? View.VISIBLE : View.GONE);
    }

    private void getFloorDataFromDataBase() {
        openDatabase();
        // Floors and zones use separate open/close pairs that share the db handle, so each query
        // must run between its own open and close.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();

        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();

        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // Rooms are seeded for the first floor only when a floor exists; with no floors the dialog
        // keeps no room list, and itemPositionClick refuses to open it.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }

    }

    @Override
    protected void isWifiConnect(boolean isConnect, String reason) {

    }

    @OnClick({com.gardarel.community.R.id.action_back, com.gardarel.community.R.id.action_right, com.gardarel.community.R.id.panel_position_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.gardarel.community.R.id.action_back:
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    // The dialog is shown before its title is set; nothing closes the screen here,
                    // as only onSureClick goes on to leave.
                    mUploadDialog.setTitle(getString(R.string.notice), "你还未完确定退出吗？");
                }
                break;
            case com.gardarel.community.R.id.action_right:
                addNewDevice();
                break;
            case com.gardarel.community.R.id.panel_position_tv:
                mPosDialog.show();
                // An index of -1 makes positionSelect store the choice as the panel position
                // instead of a channel row.
                mPosDialog.setValue(0, 0, -1);
                break;
        }
    }

    /**
     * 添加设备
     */
    private void addNewDevice() {
        String panelName = mPanelEt.getText().toString().trim();
        // A panel name is required only when a panel type exists, which matches when the name
        // field is visible.
        if (!TextUtils.isEmpty(panelType) && TextUtils.isEmpty(panelName)) {
            showToast(getString(R.string.panel_name_error));
            return;
        }
        String panelPosition = mPanelPosTv.getText().toString().toString();
        if (TextUtils.isEmpty(panelPosition)) {
            showToast(getString(R.string.panel_position_error));
            return;
        }

        // Stops at the first channel with an empty name or position, so one toast names only the
        // first problem.
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mBean = mDeviceAddBeanList.get(i);
            String currentDeviceName = mAdapter.getDeviceNames().get(i).get(KeyConfig.DEVICE_NAME).toString();
            if (TextUtils.isEmpty(currentDeviceName)) {
                showToast(getString(R.string.device_name_error));
                return;
            }
            if (TextUtils.isEmpty(mBean.getDevicePosition())) {
                showToast(getString(R.string.device_position_error));
                return;
            }

        }
        // The gateway version update runs before the local save and does not wait for it or block
        // it.
        updateGatewayDeviceVersion(mUserInfoBean);

        saveDeviceToLocal(panelName);

    }

    /**
     * 保存设备到本地
     */
    private void saveDeviceToLocal(String panelName) {
        //插入数据库数据
        openDeviceDatabase();
        // The highest existing device id is read so that new rows follow it; an empty or null
        // result leaves the base at 0.
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        int maxDeviceId = 0;
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        // Example: if the highest id is 7, the panel row is built with 7 and the channel rows
        // start at 8, the value passed as their start id.
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, panelName, panelType, panelFloorName, panelZoneName, panelZoneId, panelFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBean(mDeviceAddBeanList, mAdapter.getDeviceNames(), deviceNo, isSensor, 1, (maxDeviceId + 1), false, panelZoneId, panelFloorId);
        if (!TextUtils.isEmpty(panelType)) {
            mLocalBeans.add(mBean);
        }
        // A false result is reported as a name conflict; the database is closed on both branches,
        // after the handler message or toast.
        boolean result = SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        if (result) {
            mHandler.sendEmptyMessage(3);
        } else {
            showToast(getString(com.gardarel.community.R.string.device_name_exist_error));
        }
        closeDeviceDatabase();
    }

    /**
     * Posts the same form to the server: a single device when there is no panel type, otherwise a
     * batch, with the panel's floor and zone copied onto the request.
     */
    private void saveDeviceToServer(String panelName, int deviceVersion) {
        AddDeviceBean mAddDeviceBean = CommonToolUtils.getAddDeviceBeans(mUserInfoBean, mDeviceAddBeanList, mAdapter.getDeviceNames(), deviceNo, isSensor, panelName, panelType, deviceVersion);
        mAddDeviceBean.setFloorId(panelFloorId);
        mAddDeviceBean.setZoneId(panelZoneId);
        ShowLoaingViewDialog();
        if (TextUtils.isEmpty(panelType)) {
            // With no panel type, only the first channel's name, floor, zone, channel and type are
            // sent.
            AddDeviceBean mWithExtrasBean = CommonToolUtils.getExtrasBean(mUserInfoBean, "", mAddDeviceBean.getDeviceList().get(0).getDeviceName(), mAddDeviceBean.getDeviceList().get(0).getFloorId(), mAddDeviceBean.getDeviceList().get(0).getZoneId(), mAddDeviceBean.getDeviceNum(), mAddDeviceBean.getDeviceList().get(0).getDeviceChannel(), mAddDeviceBean.getDeviceList().get(0).getDeviceType(), mAddDeviceBean.getDeviceList().get(0).getDeviceType(), "1", true);
            new DeviceManagerHttp(mContext, addListener).addDevice(mWithExtrasBean);
        } else if (TextUtils.isEmpty(panelName)) {
            showToast(getString(R.string.panel_name_error));
        } else {
            new DeviceManagerHttp(mContext, addListener).addBatchDevices(mAddDeviceBean);
        }
    }

    /**
     * All three outcomes only close the loading dialog; it stays open only while a request is in
     * flight.
     */
    private CommonResultListener addListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
            disLoadingViewDialog();
        }

        @Override
        public void onError(String str, String errorCode) {
            super.onError(str, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    /**
     * Replaces the room list from a server response and rebuilds the dialog's rooms for the first
     * floor, so it needs at least one floor loaded.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String str, String errorCode) {
            super.onError(str, errorCode);
            disLoadingViewDialog();
            showToast(str);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject jsonAll) {
            super.onObjectData(object, jsonAll);
            // Reads the JSON array text under zoneList and parses it into ZoneItemBean entries.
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

    @Override
    public void positionSelect(String floorPosStr, int clickPos, String floorId, String zoneId, String floorName, String zoneName) {
        // -1 is the value sent from the panel position view; any other value is a row index from
        // itemPositionClick.
        if (clickPos == -1) {
            mPanelPosTv.setText(floorPosStr);
            panelFloorId = floorId;
            panelZoneId = zoneId;
            panelZoneName = zoneName;
            panelFloorName = floorName;
        } else {
            // The chosen position, ids, names and the screen's device type are written onto that
            // row, and the adapter is then refreshed so the list shows them.
            mDeviceAddBeanList.get(clickPos).setDevicePosition(floorPosStr);
            mDeviceAddBeanList.get(clickPos).setFloorId(floorId);
            mDeviceAddBeanList.get(clickPos).setZoneId(zoneId);
            mDeviceAddBeanList.get(clickPos).setDeviceType(deviceType);
            mDeviceAddBeanList.get(clickPos).setFloorName(floorName);
            mDeviceAddBeanList.get(clickPos).setZoneName(zoneName);

            mAdapter.refreshDate(mDeviceAddBeanList);
        }
    }


    @Override
    public void itemPositionClick(int position) {
        // The dialog opens preselected at 0, 0 and tagged with the row index so the choice returns
        // to that row.
        if (mFloorBeans.size() > 0) {
            mPosDialog.show();
            mPosDialog.setValue(0, 0, position);
        } else {
            showToast(getString(R.string.floor_is_null_error));
        }
    }

    @Override
    public void itemSwitch(final int position) {
        final AddDeviceBean mAddbean = mDeviceAddBeanList.get(position);
        final boolean isStatus = mDeviceAddBeanList.get(position).isDeviceStatus();
        // Types containing 0D or 0C, or equal to 0B00, use ctrDef with a listener that shows a
        // toast on success; every other type uses ctrDev with no feedback.
        if (deviceType.contains("0D") || deviceType.contains("0C") || "0B00".equals(deviceType)) {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Example: a row whose status is true sends CMD_OFF and, on success, message
                    // 1; a false status sends CMD_ON and message 2.
                    mHandler.sendEmptyMessage(isStatus ? 1 : 2);
                }
            }).ctrDef(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), isStatus ? Cmd.CMD_OFF : Cmd.CMD_ON);
        } else {
            new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener()).ctrDev(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), isStatus ? Cmd.CMD_OFF : Cmd.CMD_ON);
        }

        // The row's status is flipped right after sending, without waiting for the TCP result.
        mDeviceAddBeanList.get(position).setDeviceStatus(!isStatus);
        mAdapter.setStatus(mDeviceAddBeanList);
        mAdapter.refreshDate(mDeviceAddBeanList);

    }

    @Override
    public void itemCurtain(final int curtainStatus, int position) {
        AddDeviceBean mAddbean = mDeviceAddBeanList.get(position);
        // Maps the adapter's code to a command: 2 sends CMD_STOP, 0 sends CMD_ON, and any other
        // value sends CMD_OFF. The code is then stored on the row.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), new OnTcpResultListener()).ctrDev(mAddbean.getDevType(), Integer.parseInt(deviceNo), mAddbean.getDevChNum(), curtainStatus == 2 ? Cmd.CMD_STOP : (curtainStatus == 0 ? Cmd.CMD_ON : Cmd.CMD_OFF));
        mDeviceAddBeanList.get(position).setCurtainStatus(curtainStatus);
        mAdapter.refreshDate(mDeviceAddBeanList);
    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * activity, and TCP callbacks that post to it have their toasts and finish run on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showToast(getString(R.string.chefang_success));
                    break;
                case 2:
                    showToast(getString(R.string.bufang_success));
                    break;
                // Code 3 marks a successful local save; sensor devices also trigger the
                // security-device refresh before the screen closes.
                case 3:
                    showToast(getString(R.string.add_success));
                    if (isSensor) {
                        subjectImp.updateAnFangDevices();
                    }
                    finishActivity();
                    break;
                case 4:
                    finishActivity();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and the default one does
            // nothing.
            return false;
        }
    });

    private void finishActivity() {
        finish();
    }

   /**
    * Success and error both post message 4, so the screen closes whatever the gateway answers to
    * the delete.
    */
   private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {

       @Override
       public void onSuccess(String action) {
           super.onSuccess(action);
           mHandler.sendEmptyMessage(4);
       }

       @Override
       public void onError(String action, int code) {
           super.onError(action, code);
           mHandler.sendEmptyMessage(4);
       }
   };
    private void addDevback(){
        // Sends a delete for this device number to the gateway; nothing here closes the screen
        // until tcpDelDeviceListener gets a reply.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener)
                .delDev(Integer.parseInt(deviceNo));
    }

    @Override
    public void onSureClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        // Runs after the exit confirmation, so leaving the screen always sends the delete first.
        addDevback();
    }

    @Override
    public void onCancleClick() {
        // Cancel only closes the dialog and leaves the form as it was.
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }
}
