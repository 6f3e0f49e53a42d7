/*
 * Registers a multi-channel custom scene panel. The launching intent supplies the channel list,
 * panel number and panel type, and the screen shows one placeholder scene row per channel. The
 * user picks a floor and zone taken from the local databases, and saving writes the panel and its
 * channels to the local device database. Tapping a row opens LinkageTaskSceneActivity for a
 * result; the returned scene renames that row and is pushed to the gateway through editScene.
 * Leaving asks for confirmation and then sends delDev. Both TCP listeners report back through
 * mHandler.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceFixSceneAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.FloorBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.ZoneItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.service.protocol.pInterface.DeviceManagerTcp;
import com.ixdavo.ifationhome.service.protocol.pInterface.OnTcpResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogAddDevicePosition;
import com.ixdavo.ifationhome.view.DialogGotoPair;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback target for three components: the scene adapter (itemSwitch), the position
 * dialog (positionSelect) and the confirm dialog (onSureClick/onCancleClick).
 */
public class AddDeviceDefineSceneActivity extends BaseActivity implements AddDeviceFixSceneAdapter.OnFixSceneSwitchListener, DialogAddDevicePosition.DevicePositionInterface, DialogGotoPair.OnLearnClickListener {

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_right)
    private TextView mTitleRight;

    @ViewInject(R.id.fix_scene_lv)
    private ListView mFixSceneLv;

    @ViewInject(R.id.device_position_tv)
    private TextView mDevicePosTv;

    @ViewInject(R.id.device_name_et)
    private EditText mDeviceNameEt;


    /**
     * Parallel to mDeviceAddBeanList, with entry i as the row for channel i; onActivityResult
     * indexes both lists with the same i.
     */
    private List<SceneBean> mSceneBeanList = new ArrayList<>();

    /**
     * Replaced in initDeviceDatas by the list carried in the intent, so it holds one entry per
     * panel channel.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();

    private AddDeviceFixSceneAdapter mAdapter;

    private List<FloorBean> mFloorBeans = new ArrayList<>();
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();

    private DialogAddDevicePosition mPosDialog;
    /**
     * Panel number from the intent; it is embedded in generated channel names and parsed with
     * Integer.parseInt before delDev, so deletion needs a numeric value.
     */
    private String deviceNo = "";

    private UserInfoBean mUserInfoBean = null;

    /**
     * Filled by addDeviceToLocal with one DEVICE_NAME map per channel and handed to
     * CommonToolUtils.initDeviceItemBean.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();
    /**
     * Stays null until positionSelect runs; it is passed to both the parent and the channel
     * records when saving.
     */
    private String mCurrentFloorId;
    private String mCurrentZoneId;
    /**
     * Row index of the last tapped scene, read when the picker result comes back.
     */
    private int clickPosition = 0;
    private DialogGotoPair mUploadDialog;
    /**
     * Compared against "4400" to choose which name prefixes are used for the rows, the default
     * panel name and the stored channel names.
     */
    private String panelType;

    private String panelFloorName;
    private String panelZoneName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_fix_scene_detail;
    }

    @Override
    protected void initParams() {
        // initData must run first because getFloorDataFromDataBase builds mPosDialog, and the user
        // info it loads supplies the house id for those queries.
        initData();
        initDeviceDatas();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.scene_linkage_panel);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        // This activity receives the dialog's sure and cancel clicks, and confirming leads to
        // addDevback.
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void initData() {
        // A stored user-info JSON is a precondition, because the later database queries
        // dereference mUserInfoBean for the house id.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();
    }

    private void getFloorDataFromDataBase() {
        // Floors and zones come from separate databases that share the inherited db field, so each
        // is opened and closed around its own query.
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // Seeds the dialog with the zones of the first floor; with no floors this is skipped, and
        // onClick shows an error instead of opening the dialog.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    }

    private void initDeviceDatas() {
        // The intent's extras must carry DEVICE_TYPES as a serializable list of AddDeviceBean,
        // otherwise this line fails.
        mDeviceAddBeanList = (List<AddDeviceBean>) this.getIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPES);
        deviceNo = this.getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        panelType = this.getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
        this.getIntent().getStringExtra(KeyConfig.DEVICE_NAME);
        SceneBean mBean = null;
        // For example, 3 channels and a type other than "4400" give rows "自定义场景1" to "自定义场景3" and
        // the default panel name "3路自定义场景面板".
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            if ("4400".equals(panelType)) {
                mBean = new SceneBean("星网锐捷固定场景" + (i + 1));
            } else {
                mBean = new SceneBean("自定义场景" + (i + 1));
            }
            mSceneBeanList.add(mBean);
        }
        if ("4400".equals(panelType)) {
            mDeviceNameEt.setText("星网锐捷" + mDeviceAddBeanList.size() + "路自定义场景面板");
        } else {
            mDeviceNameEt.setText(mDeviceAddBeanList.size() + "路自定义场景面板");
        }

        initAdapter();
    }

    private void initAdapter() {
        // The adapter shares mSceneBeanList, and mHandler pushes later edits to it through
        // refreshDate.
        mAdapter = new AddDeviceFixSceneAdapter(mContext, mSceneBeanList, this);
        mFixSceneLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String connectStr) {

    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.device_position_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    // The toolbar back arrow and the system back key show the same confirmation,
                    // and only confirming deletes the panel and closes the screen.
                    mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完确定退出吗？");
                }
                break;
            case R.id.action_right:
                addDeviceToLocal();
                break;
            case R.id.device_position_tv:
                if (mFloorBeans.size() > 0) {
                    mPosDialog.show();
                    mPosDialog.setValue(0, 0, 0);
                } else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.floor_is_null_error));
                }
                break;
        }
    }

    /**
     * 添加设备，包括父设备
     */
    private void addDeviceToLocal() {
        // Name maps are appended on every save press, including presses that then fail validation,
        // and mNameData is not cleared here. For example, deviceNo "12" and channel 3 give
        // "自定义场景_12_3".
        List<AddDeviceBean> mTempAddBeans = new ArrayList<>();
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mTempBean = new AddDeviceBean();
            mTempBean.setDeviceChannel(mDeviceAddBeanList.get(i).getDevChNum() + "");
            mTempBean.setDeviceId(mDeviceAddBeanList.get(i).getDevChNum() + "");
            mTempBean.setBindType(1);
            mTempAddBeans.add(mTempBean);
            Map<String, Object> m = new HashMap<>();

            if ("4400".equals(panelType)) {
                m.put(KeyConfig.DEVICE_NAME, "星网锐捷自定义场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            } else {
                m.put(KeyConfig.DEVICE_NAME, "自定义场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            }
            mNameData.add(m);
        }
        // Checks the name first and then the position label; on either failure nothing is sent or
        // saved.
        if (mDeviceNameEt.getText().toString().trim().length() == 0) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.device_name_error));
        } else if (mDevicePosTv.getText().toString().trim().length() == 0) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.device_position_error));
        } else {
            updateGatewayDeviceVersion(mUserInfoBean);


            saveDeviceToLocal();
        }
    }

    private void saveDeviceToLocal() {
        openDeviceDatabase();
        // Uses 0 when the house has no devices yet. The parent is built with maxDeviceId and the
        // channels with maxDeviceId + 1 as their start value; a max of 40 gives 40 and 41.
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        int maxDeviceId = 0;
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, mDeviceNameEt.getText().toString().trim(), panelType, panelFloorName, panelZoneName, mCurrentZoneId, mCurrentFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBean(mDeviceAddBeanList, mNameData, deviceNo, false, 0, maxDeviceId + 1, false, mCurrentZoneId, mCurrentFloorId);
        // The parent record goes last in the list, and the list is written in one batch call
        // before the database is closed and the screen finishes.
        mLocalBeans.add(mBean);

        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        showToast(getString(com.ixdavo.lib_sdk.R.string.add_success));
        finishActivity();
    }

    @Override
    public void itemSwitch(int position) {
        // Only shows the toggled row's index as a toast.
        showToast(position + "");
    }

    @OnItemClick(R.id.fix_scene_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
        // Sends an empty task item to the picker. Its answer arrives in onActivityResult under
        // REQUEST_CODE_202, after clickPosition has been recorded.
        LinkageItemBean.LinkageTaskList linkageTaskList = new LinkageItemBean.LinkageTaskList();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, linkageTaskList);
        startActivityWithCode(LinkageTaskSceneActivity.class, bundle, KeyConfig.REQUEST_CODE_202);
        clickPosition = postion;
    }

    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        // The label text is what addDeviceToLocal checks for emptiness. The ids and names are
        // stored for saveDeviceToLocal.
        mDevicePosTv.setText(position);
        mCurrentFloorId = floorId;
        mCurrentZoneId = zoneId;
        panelFloorName = floorName;
        panelZoneName = zoneName;
    }

    // 数据请求返回监听
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject jsonData) {
            super.onObjectData(jsonObject, jsonData);
            String roomListStr = jsonObject.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, ZoneItemBean.class);//解析房间列表
            Log.e("所有房间列表", mRoomBeans.toString());
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    };

    private void finishActivity() {
        finish();
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    public void onBackPressed() {
        // The super call is not made, so the system back key never closes the screen directly;
        // closing happens through finishActivity.
        if (mUploadDialog != null) {
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完确定退出吗？");
        }
    }

    /**
     * Success and error both post message 2, so the screen closes whether or not the gateway
     * accepted the deletion.
     */
    private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {

        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(2);
        }

        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            mHandler.sendEmptyMessage(2);
        }
    };

    private void addDevback() {
        // A non-numeric deviceNo throws NumberFormatException here before any TCP request is made.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener).delDev(Integer.parseInt(deviceNo));
    }

    @Override
    public void onSureClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        addDevback();
    }

    @Override
    public void onCancleClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }

    /**
     * 选择功能动作返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The result is handled only when both the result code and the request code match. Any
            // exception, such as null data, is printed and swallowed, so the row stays unchanged.
            if (resultCode == KeyConfig.RESULT_CODE_2000 && requestCode == KeyConfig.REQUEST_CODE_202) {
                // Only the first element of the returned task list is used.
                LinkageItemBean.LinkageTaskList mTaskBean = ((ArrayList<LinkageItemBean.LinkageTaskList>) data.getExtras().getSerializable(KeyConfig.LINKAGE_TASK_ITEM)).get(0);
                /**
                 * 更新本地数据
                 */
                for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
                    SceneBean bean = mSceneBeanList.get(i);
                    AddDeviceBean mTempBean = mDeviceAddBeanList.get(i);
                    if (i == clickPosition) {
                        bean.setSceneName(mTaskBean.getSceneName());
                        mTempBean.setDeviceName(mTaskBean.getDeviceName());
                        mTempBean.setBindType(1);
                        mDeviceAddBeanList.set(i, mTempBean);
                        mSceneBeanList.set(i, bean);
                    }
                }
                // The loading dialog stays up until editSceneListener posts message 1 to mHandler.
                ShowLoaingViewDialog();
                // The returned device type and scene number are strings parsed to ints, so
                // non-numeric values end in the catch block with the loading dialog still showing.
                new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), editSceneListener).editScene(mTaskBean.getDeviceChannel(), mTaskBean.getDeviceNum(), Integer.parseInt(mTaskBean.getDeviceType()), Integer.parseInt(mTaskBean.getSceneNum()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑场景
     */
    private OnTcpResultListener editSceneListener = new OnTcpResultListener() {

        public void onSuccess(String action) {
            super.onSuccess(action);
            // Both outcomes post message 1, so the list redraws with the locally renamed row even
            // when the gateway reports an error.
            mHandler.sendEmptyMessage(1);
        }

        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so listener
     * callbacks reach the UI through it. Every message hides the loading dialog and redraws the
     * scene list; message 2 also closes the screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disLoadingViewDialog();
            mAdapter.refreshDate(mSceneBeanList);
            if (msg.what == 2) {
                finishActivity();
            }
        }
    };
}
