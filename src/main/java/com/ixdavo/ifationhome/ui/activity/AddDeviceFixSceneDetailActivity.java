/*
 * Finishes adding a fixed-scene panel. It reads the panel's channel list, device number and panel
 * type from the launching Intent, builds one scene row per channel, and lets the user pick a floor
 * and room from local database data through a position dialog. Saving checks the name and
 * position, then writes one parent device plus one child device per channel to the local device
 * table and closes the screen. Leaving through the title back button or the back key first asks
 * for confirmation. Confirming sends a TCP delete for the device number, and the screen closes
 * once that call reports back through mHandler.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：添加面板-固定场景-详情页
 */

public class AddDeviceFixSceneDetailActivity extends BaseActivity implements AddDeviceFixSceneAdapter.OnFixSceneSwitchListener, DialogAddDevicePosition.DevicePositionInterface, DialogGotoPair.OnLearnClickListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;//返回键

    @ViewInject(R.id.action_title)
    private TextView mTitle;//titile

    @ViewInject(R.id.action_right)
    private TextView mTitleRight;//保存

    @ViewInject(R.id.fix_scene_lv)
    private ListView mFixSceneLv;//固定场景列表

    @ViewInject(R.id.device_position_tv)
    private TextView mDevicePosTv;//设备位置

    @ViewInject(R.id.device_name_et)
    private EditText mDeviceNameEt;//设备名称

    /**
     * One SceneBean per entry of mDeviceAddBeanList, filled in initDeviceDatas and shown by
     * mAdapter.
     */
    private List<SceneBean> mSceneBeanList = new ArrayList<>();//场景列表

    /**
     * Channel list taken from the Intent in initDeviceDatas; its size sets the row count and the
     * default panel name.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();//添加的面板列表

    private List<FloorBean> mFloorBeans = new ArrayList<>();//楼层列表

    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();//房间列表

    private AddDeviceFixSceneAdapter mAdapter;

    private String deviceNo = "";//设备编号

    private DialogAddDevicePosition mPosDialog;

    /**
     * Null until positionSelect runs; passed as the zone and floor ids of every saved device.
     */
    private String  mCurrentFloorId,mCurrentZoneId;

    private UserInfoBean mUserInfoBean = null;//用户信息

    /**
     * Name maps built by addDeviceToLocal, one per channel, in the same order as
     * mDeviceAddBeanList.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();//名称

    private String panelType;//面板类型
    private String panelFloorName;
    private String panelZoneName;
    private DialogGotoPair mUploadDialog;

    /**
     * On success this replaces mRoomBeans with the parsed "zoneList" array and reloads the
     * dialog's rooms for the first floor, so mFloorBeans must not be empty by then.
     */
    private CommonResultListener roomsListener = new CommonResultListener(){

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject jsonObject) {
            super.onObjectData(object,jsonObject);
            String roomListStr = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr,ZoneItemBean.class);
            Log.e("所有房间列表",mRoomBeans.toString());
            mPosDialog.initRoomBeans(mRoomBeans,mFloorBeans.get(0).getFloorId());
        }
    };

    /**
     * Both outcomes of the TCP delete post message 1, so the screen closes whether or not the
     * delete succeeded.
     */
    private OnTcpResultListener tcpDelDeviceListener = new OnTcpResultListener() {

        @Override
        public void onSuccess(String action) {
            super.onSuccess(action);
            mHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(String action, int errorCode) {
            super.onError(action, errorCode);
            mHandler.sendEmptyMessage(1);
        }

    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_fix_scene_detail;
    }


    @Override
    protected void initParams() {
        initData();
        initDeviceDatas();
    }


    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.scene_fix_linkage_panel);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.edit_save);
        mUploadDialog = new DialogGotoPair(mContext,this);
    }


    /**
     * The user info is stored in shared preferences as JSON; getFloorDataFromDataBase dereferences
     * mUserInfoBean, so it needs that value to be present.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();
    }

    /**
     * Loads every floor and zone of the current house from the local database, each inside its own
     * open/close pair.
     */
    private void getFloorDataFromDataBase() {
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db,mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();

        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db,mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        // The dialog is built even with no floors; onClick checks the floor count before showing
        // it, and rooms are only preloaded for the first floor.
        mPosDialog = new DialogAddDevicePosition(mContext,mFloorBeans,this);
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans,mFloorBeans.get(0).getFloorId());
        }
    }


    /**
     * The Intent must carry a DEVICE_TYPES list. Each entry becomes a scene named by its 1-based
     * index, so with 3 channels the rows are "固定场景1" to "固定场景3" and the default name is
     * "3路固定场景面板". Panel type "4400" adds a prefix to both.
     */
    private void initDeviceDatas() {
        mDeviceAddBeanList = (List<AddDeviceBean>) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPES);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
        getIntent().getStringExtra(KeyConfig.DEVICE_NAME);
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            SceneBean mBean;
            if("4400".equals(panelType)){
                mBean = new SceneBean("星网锐捷固定场景" + (i + 1));
            }else{
                mBean = new SceneBean("固定场景" + (i + 1));
            }
            mSceneBeanList.add(mBean);
        }
        if("4400".equals(panelType)){
            mDeviceNameEt.setText("星网锐捷" + (mDeviceAddBeanList.size() ) + "路固定场景面板");
        }else{
            mDeviceNameEt.setText((mDeviceAddBeanList.size() ) + "路固定场景面板");
        }
        initAdapter();
    }


    private void initAdapter() {
        mAdapter = new AddDeviceFixSceneAdapter(mContext, mSceneBeanList,this);
        mFixSceneLv.setAdapter(mAdapter);
    }


    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }


    @OnClick({R.id.action_back, R.id.action_right,R.id.device_position_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                // The back button only opens the confirmation dialog; leaving happens through
                // onSureClick.
                if(mUploadDialog != null){
                    mUploadDialog.show();
                    mUploadDialog.setTitle(getString(R.string.notice),"你还未完确定退出吗？");
                }
                break;
            case R.id.action_right:
                addDeviceToLocal();//添加到本地
                break;
            case R.id.device_position_tv://设备位置
                if(mFloorBeans.size() > 0) {
                    mPosDialog.show();
                    mPosDialog.setValue(0, 0, 0);
                }else {
                    showToast(getString(R.string.floor_is_null_error));
                }
                break;
        }
    }

    /**
     * For each channel this builds a name map of the form "固定场景_<deviceNo>_<channel>"; with
     * deviceNo "12" and channel 2 the name is "固定场景_12_2". Name building runs before the checks,
     * so it happens even when saving is refused.
     */
    private void addDeviceToLocal() {
        List<AddDeviceBean> mTempAddBeans = new ArrayList<>();
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mTempBean = new AddDeviceBean();
            mTempBean.setDeviceChannel(mDeviceAddBeanList.get(i).getDevChNum()+"");
            mTempBean.setDeviceId(mDeviceAddBeanList.get(i).getDevChNum()+"");
            mTempBean.setBindType(0);
            mTempAddBeans.add(mTempBean);
            Map<String, Object> m = new HashMap<>();
            if("4400".equals(panelType)){
                m.put(KeyConfig.DEVICE_NAME, "星网锐捷固定场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            }else{
                m.put(KeyConfig.DEVICE_NAME, "固定场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            }
            mNameData.add(m);
        }
        // An empty name or an empty position text stops the save with a toast and keeps the screen
        // open.
        if (mDeviceNameEt.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.device_name_error));
        } else if (mDevicePosTv.getText().toString().trim().length() == 0) {
            showToast(getString(R.string.device_position_error));
        } else {
            updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal();
        }
    }

    /**
     * Reads the house's largest device id, 0 if the query returns nothing. The parent device is
     * built with that value and the child list with that value plus one, so a maximum of 40 gives
     * 40 and 41. The parent is appended after the children and all rows are batch inserted or
     * updated for the house. The database is closed before the toast and finish.
     */
    private void saveDeviceToLocal() {
        openDeviceDatabase();
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        int maxDeviceId = 0;
        if(deviceList != null && deviceList.size() > 0 ) {
            maxDeviceId =  deviceList.get(0);
        }
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo,mDeviceNameEt.getText().toString().trim(),panelType,panelFloorName,panelZoneName,mCurrentZoneId,mCurrentFloorId,maxDeviceId,0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBean(mDeviceAddBeanList, mNameData, deviceNo, false, 0, maxDeviceId+1, false,mCurrentZoneId,mCurrentFloorId);
        mLocalBeans.add(mBean);
        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans,mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        showToast(getString(R.string.add_success));
        finishActivity();
    }


    /**
     * Switching a scene row only shows its position as a toast.
     */
    @Override
    public void itemSwitch(int position) {
        showToast(position + "");
    }

    @Override
    public void devControlTimeOut() {
    }

    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        mDevicePosTv.setText(position);
        mCurrentFloorId = floorId;
        mCurrentZoneId = zoneId;
        panelFloorName = floorName;
        panelZoneName = zoneName;
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Ignores the message content; any message closes the screen.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * Does not call super, so the back key only opens the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        if(mUploadDialog != null){
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(R.string.notice),"你还未完确定退出吗？");
        }
    }

    /**
     * deviceNo must parse as an integer, or Integer.parseInt throws before any request is sent.
     */
    private void addDevback() {
        DeviceManagerTcp mTcp = new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener);
        mTcp.delDev(Integer.parseInt(deviceNo));
    }

    /**
     * Dismisses the dialog and starts the delete; the screen finishes later, when
     * tcpDelDeviceListener posts to mHandler.
     */
    @Override
    public void onSureClick() {
        if(mUploadDialog != null){
            mUploadDialog.dismiss();
        }
        addDevback();
    }

    @Override
    public void onCancleClick() {
        // Cancelling only dismisses the dialog and keeps the user on this screen.
        if(mUploadDialog != null){
            mUploadDialog.dismiss();
        }
    }
}
