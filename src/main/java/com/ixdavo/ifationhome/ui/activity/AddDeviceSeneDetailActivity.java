/*
 * Builds the screen for adding a scene panel to the house. The panel's channels come from the
 * launching Intent, and each channel gets one scene row in the list. Tapping a row opens
 * LinkageTaskSceneActivity, which fills that row's scene. The position dialog sets the floor and
 * room. Saving writes the panel and its channels into the local device database. Floors and rooms
 * are read from SQLite for the stored user's house before the dialog is built. Leaving asks for
 * confirmation first. On confirm, a TCP delete is sent for the device number, and the page closes
 * once the TCP reply arrives, whether it succeeds or fails.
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
 * 固定场景面板详情页面
 */
public class AddDeviceSeneDetailActivity extends BaseActivity implements AddDeviceFixSceneAdapter.OnFixSceneSwitchListener,
        DialogAddDevicePosition.DevicePositionInterface, DialogGotoPair.OnLearnClickListener {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mTitleRight;
    //场景页面
    @ViewInject(R.id.fix_scene_lv)
    private ListView mFixSceneLv;
    /**
     * mSceneBeanList and mDeviceAddBeanList are kept index-aligned: entry i in each describes the
     * same panel channel, which onActivityResult relies on when it updates one row.
     */
    private List<SceneBean> mSceneBeanList = new ArrayList<>();
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();
    //适配器
    private AddDeviceFixSceneAdapter mAdapter;
    //楼层
    private List<FloorBean> mFloorBeans = new ArrayList<>();
    //房间
    private List<ZoneItemBean> mRoomBeans = new ArrayList<>();
    /**
     * Built once floors are loaded; the user's choice comes back through positionSelect.
     */
    private DialogAddDevicePosition mPosDialog;
    //删除对话框
    private DialogGotoPair mUploadDialog;
    //物理地址
    private String deviceNo = "";
    //当前用户信息
    private UserInfoBean mUserInfoBean = null;
    /**
     * Read from the Intent; the value "4400" switches the scene row labels, the default panel name
     * and the per-channel names to a different prefix.
     */
    private String panelType;
    /**
     * One map per channel, holding its name under KeyConfig.DEVICE_NAME; it is built in
     * addDeviceToLocal and passed next to mDeviceAddBeanList to
     * CommonToolUtils.initDeviceItemBean.
     */
    private List<Map<String, Object>> mNameData = new ArrayList<>();
    //点击位置
    private int clickPosition = 0;
    //面板位置信息
    private String panelFloorName;
    private String panelZoneName;
    private String mCurrentFloorId;
    private String mCurrentZoneId;
    @ViewInject(R.id.device_position_tv)
    private TextView mDevicePosTv;
    @ViewInject(R.id.device_name_et)
    private EditText mDeviceNameEt;

    //房间列表回调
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
            Log.e("所有房间列表", mRoomBeans.toString());
            // Rooms are filtered for the first floor, so this path needs at least one entry in
            // mFloorBeans.
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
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
        mTitle.setText(com.ixdavo.lib_sdk.R.string.scene_linkage_panel);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        //删除提示语
        mUploadDialog = new DialogGotoPair(mContext, this);
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            // getFloorDataFromDataBase dereferences mUserInfoBean for the house id, so it relies
            // on stored user info being present.
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();
    }

    //-----------------------------------------------获取楼层数据-------------------------------------------------------------------------------

    /**
     * 从本地数据库中获取楼层数据
     */
    private void getFloorDataFromDataBase() {
        // The floor and zone tables are each opened and closed around their single query, and db
        // refers to whichever one is open at that moment.
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorData(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();

        openZoneDatabase();
        mRoomBeans = SqliteDatabaseMethod.getAllZoneData(db, mUserInfoBean.getGatewayInfo().getHouseId().toString());
        closeZoneDatabase();
        mPosDialog = new DialogAddDevicePosition(mContext, mFloorBeans, this);
        // The dialog starts with the rooms of the first floor; the size check keeps get(0) from
        // running when there are no floors.
        if (mFloorBeans.size() > 0) {
            mPosDialog.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }
    }

    private void initDeviceDatas() {
        // One AddDeviceBean per channel; its count drives the rows and the default name, e.g. 4
        // beans give rows numbered 1 to 4 and the name "4路自定义场景面板".
        mDeviceAddBeanList = (List<AddDeviceBean>) getIntent().getExtras().getSerializable(KeyConfig.DEVICE_TYPES);
        deviceNo = getIntent().getStringExtra(KeyConfig.DEVICE_NO);
        panelType = getIntent().getStringExtra(KeyConfig.PANEL_TYPE);
        getIntent().getStringExtra(KeyConfig.DEVICE_NAME);
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            SceneBean mBean;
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
        mAdapter = new AddDeviceFixSceneAdapter(mContext, mSceneBeanList, this);
        mFixSceneLv.setAdapter(mAdapter);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    @OnClick({R.id.action_back, R.id.action_right, R.id.device_position_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // The title back button and the system back key show the same confirmation; nothing
            // closes until the user confirms.
            case R.id.action_back:
                if (mUploadDialog != null) {
                    mUploadDialog.show();
                    mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完确定退出吗？");
                }
                break;
            case R.id.action_right:
                addDeviceToLocal();
                break;
            case R.id.device_position_tv:
                // A position can only be chosen once at least one floor exists; otherwise only a
                // toast is shown.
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
     * 添加设备后存入本地数据库
     */
    private void addDeviceToLocal() {
        List<AddDeviceBean> mTempAddBeans = new ArrayList<>();
        for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
            AddDeviceBean mTempBean = new AddDeviceBean();
            mTempBean.setDeviceChannel(mDeviceAddBeanList.get(i).getDevChNum() + "");
            mTempBean.setDeviceId(mDeviceAddBeanList.get(i).getDevChNum() + "");
            mTempBean.setBindType(1);
            mTempAddBeans.add(mTempBean);
            Map<String, Object> deviceNameMap = new HashMap<>();
            if ("4400".equals(panelType)) {
                // Each channel name is a prefix, then "_", deviceNo, "_" and the channel number,
                // e.g. deviceNo "12" and channel 3 give "自定义场景_12_3".
                deviceNameMap.put(KeyConfig.DEVICE_NAME, "星网锐捷自定义场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            } else {
                deviceNameMap.put(KeyConfig.DEVICE_NAME, "自定义场景_" + deviceNo + "_" + mDeviceAddBeanList.get(i).getDevChNum());
            }
            mNameData.add(deviceNameMap);
        }
        // The name is checked first, then the position; on the first empty one a toast is shown
        // and nothing is saved.
        if (mDeviceNameEt.getText().toString().trim().length() == 0) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.device_name_error));
        } else if (mDevicePosTv.getText().toString().trim().length() == 0) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.device_position_error));
        } else {
            // The gateway version update runs before the local save, and the save then finishes
            // the activity.
            updateGatewayDeviceVersion(mUserInfoBean);
            saveDeviceToLocal();
        }
    }

    /**
     * 保存设备到本地数据库中
     */
    private void saveDeviceToLocal() {
        //查询最大位置
        openDeviceDatabase();
        List<Integer> deviceList = SqliteDatabaseMethod.getMaxDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "");
        int maxDeviceId = 0;
        // Only the first element of the returned list is used as the current highest id; an empty
        // or null result starts from 0.
        if (deviceList != null && deviceList.size() > 0) {
            maxDeviceId = deviceList.get(0);
        }
        //面板默认0路
        DeviceItemBean mBean = CommonToolUtils.initParentDevice(deviceNo, mDeviceNameEt.getText().toString().trim(), panelType, panelFloorName, panelZoneName, mCurrentZoneId, mCurrentFloorId, maxDeviceId, 0);
        List<DeviceItemBean> mLocalBeans = CommonToolUtils.initDeviceItemBean(mDeviceAddBeanList, mNameData, deviceNo, false, 0, ++maxDeviceId, false, mCurrentZoneId, mCurrentFloorId);
        // The panel row goes after its channels, and all rows are written in a single batch call.
        mLocalBeans.add(mBean);
        SqliteDatabaseMethod.inertOrUpdateDateBatchDeviceLocal(db, mLocalBeans, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDeviceDatabase();
        showToast(getString(com.ixdavo.lib_sdk.R.string.add_success));
        finishActivity();
    }

    @Override
    public void itemSwitch(int position) {
        showToast(position + "");
    }

    @OnItemClick(R.id.fix_scene_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        // An empty task list is sent, so the scene picker starts blank; its answer returns under
        // REQUEST_CODE_202 through onActivityResult.
        LinkageItemBean.LinkageTaskList linkageTaskList = new LinkageItemBean.LinkageTaskList();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, linkageTaskList);
        startActivityWithCode(LinkageTaskSceneActivity.class, bundle, KeyConfig.REQUEST_CODE_202);
        clickPosition = postion;
    }

    @Override
    public void devControlTimeOut() {

    }

    @Override
    public void positionSelect(String position, int deviceType, String floorId, String zoneId, String floorName, String zoneName) {
        // The shown text is what addDeviceToLocal checks to treat the position as chosen; the ids
        // and names are used by saveDeviceToLocal.
        mDevicePosTv.setText(position);
        mCurrentFloorId = floorId;
        mCurrentZoneId = zoneId;
        panelFloorName = floorName;
        panelZoneName = zoneName;
    }

    private void finishActivity() {
        finish();
    }


    //-----------------------------------------------下面是删除操作-------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key never closes the page by itself; only the
        // dialog's confirm path does.
        if (mUploadDialog != null) {
            mUploadDialog.show();
            mUploadDialog.setTitle(getString(com.ixdavo.lib_sdk.R.string.notice), "你还未完确定退出吗？");
        }
    }

    /**
     * Success and error both send the same message, so the page closes whatever the gateway
     * replies.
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

    //tcp 返回后关闭页面
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    private void addDevback() {
        // deviceNo must be numeric text; otherwise Integer.parseInt throws NumberFormatException
        // before any request is made.
        new DeviceManagerTcp(mContext, mUserInfoBean.getIotDeviceName(), mUserInfoBean.getGatewayInfo().getIotDeviceName(), tcpDelDeviceListener).delDev(Integer.parseInt(deviceNo));
    }

    @Override
    public void onSureClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        // The dialog is dismissed first; the activity stays open until the TCP listener reports
        // back.
        addDevback();
    }

    @Override
    public void onCancleClick() {
        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
    }


    //-----------------------------------------------获取选择结果-------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //返回主页面返回码
            if (resultCode == KeyConfig.RESULT_CODE_2000 && requestCode == KeyConfig.REQUEST_CODE_202) {
                LinkageItemBean.LinkageTaskList mTaskBean = (LinkageItemBean.LinkageTaskList) data.getExtras().getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                SceneBean bean = null;
                AddDeviceBean mTempBean = null;
                // The loop walks both aligned lists but changes only the clickPosition entry. That
                // entry gets its scene name and its channel, id and number from the returned task,
                // with bindType 1.
                for (int i = 0; i < mDeviceAddBeanList.size(); i++) {
                    bean = mSceneBeanList.get(i);
                    mTempBean = mDeviceAddBeanList.get(i);
                    if (i == clickPosition) {
                        bean.setSceneName(mTaskBean.getSceneName());
                        mTempBean.setDeviceChannel(mTaskBean.getDeviceChannel() + "");
                        mTempBean.setDeviceId(mTaskBean.getDeviceId() + "");
                        mTempBean.setDeviceNum(mTaskBean.getDeviceNum() + "");
                        mTempBean.setBindType(1);
                        mDeviceAddBeanList.set(i, mTempBean);
                        mSceneBeanList.set(i, bean);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
