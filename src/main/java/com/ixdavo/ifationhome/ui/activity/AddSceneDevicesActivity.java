/*
 * Lets the user pick the devices a linkage or scene task will run, floor by floor, and hands the
 * checked ones back as LinkageItemBean.LinkageTaskList entries. Floors come from the local
 * database. Picking a floor in the horizontal list loads its devices from the database once and
 * keeps that list per floor, so check marks survive switching floors. Choosing a room in the popup
 * instead fetches that room's devices through DeviceManagerHttp into deviceListener, which
 * replaces the shown list without keeping it per floor. The save action gathers checked devices
 * from every kept list plus the shown one, sets the result and, for "conditionType", also posts
 * the list on EventBus.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.adapter.LinkageDevicesAdapter;
import com.ixdavo.ifationhome.adapter.SpinerAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.DialogRoomSelect;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.RoomSpinerPopWindow;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 编辑设备
 */
public class AddSceneDevicesActivity extends BaseActivity implements LinkageDevicesAdapter.OnEditDeviceCheckedListener,
        DialogRoomSelect.OnRoomSelectClickListener, RoomSpinerPopWindow.OnSpinnerPopRoomListener {

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.task_device_listview)
    private ListView mDevicesLv;
    @ViewInject(R.id.action_title_arrow)
    private ImageView mTitleArrow;
    @ViewInject(R.id.title_view)
    private RelativeLayout mLvLin;
    @ViewInject(R.id.action_right)
    private TextView mRightText;
    @ViewInject(R.id.scene_devices_horizontal_lv)
    private HorizontalListView mFloorLv;

    /**
     * Parsed in initData from the USER_INFO shared value; the database queries and adapters
     * dereference it, so they rely on that value being present.
     */
    private UserInfoBean mUserInfoBean = null;
    private List<AddDeviceBean> mDeviceList = new ArrayList<>();
    private LinkageDevicesAdapter mAdapter;
    private LinkageItemBean.LinkageTaskList mLinkageTaskBean;
    private String bundleType;
    /**
     * Starts as the passed task's relationId as text and then holds the id of the device last
     * toggled, either way; saveDeviceEdit only tests it for emptiness.
     */
    private String selectId;
    private FloorItemBean mCurrentFloorBean;
    private List<FloorItemBean> mFloorBeans = new ArrayList<>();
    private List<RoomBean> mRoomBeans = new ArrayList<>();
    private SpinerAdapter mSpinnerAdapter;
    private List<String> mSpinnerList = new ArrayList<>();
    private RoomSpinerPopWindow mSpinerPopWindow;
    private HouseCheckAdpter houseCheckAdpterscene;
    /**
     * Index of the floor picked in the horizontal list, reapplied to each new floor adapter so the
     * highlight stays on that floor.
     */
    private int currentPosition;

    /*
     *<避免来回切换  导致已选择设备的状态情况丢失>
     */
    private ArrayList<String> mCurrentTaskDeviceIds = null;
    /*
     * Each floor's device list once loaded, by floor id, so a floor shown again keeps its check
     * marks and saving takes the devices checked on every floor.
     */
    private Map<String, List<AddDeviceBean>> mFloorDeviceLists = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_task_device;
    }

    @Override
    protected void initParams() {
        // Order matters: initLinkageDetail must fill mCurrentTaskDeviceIds before initData's first
        // floor load runs initDeviceSelect, and initData must replace mFloorBeans before
        // initDialog hands that list to the popup.
        initLinkageDetail();
        initData();
        initDialog();
    }

    /**
     * Reads the user, loads the floors and shows the first floor's devices; with no floors the
     * loading dialog is dismissed here since no device load follows.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo))
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        getFloorDataFromDataBase();
        if (mFloorBeans.size() > 0) {
            getDeviceFromLocal(mFloorBeans.get(0).getFloorId());
        } else {
            disLoadingViewDialog();
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                bundleType = mBundle.getString(KeyConfig.CONDITION_TYPE);
            }
        }
    }

    /**
     * 离线 联动场景添加执行设备，本地查询
     */
    private void getDeviceFromLocal(String floorId) {
        // A floor already loaded shows its kept list, with the check marks made on it.
        if (mFloorDeviceLists.containsKey(floorId)) {
            // Reused without initDeviceSelect, so marks the user cleared are not set again from
            // the passed names.
            mDeviceList = mFloorDeviceLists.get(floorId);
            initAdapter();
            return;
        }
        openDeviceDatabase();
        // Queries by house id and floor id; despite the method name this path never touches the
        // network.
        List<DeviceItemBean> mLocalDeviceBeans = SqliteDatabaseMethod.getSceneExcuteDevicesWithoutLock(db, mUserInfoBean.getGatewayInfo().getHouseId(), floorId);
        closeDeviceDatabase();
        // The floor's list is shown and kept; the lists of floors shown before keep their check
        // marks.
        mDeviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);
        mFloorDeviceLists.put(floorId, mDeviceList);
        // Preset marks are applied only on a floor's first load, before the list is bound to the
        // adapter.
        initDeviceSelect();
        initAdapter();
    }

    private void getFloorDataFromDataBase() {
        openDatabase();
        // Assigns a new list object to mFloorBeans, so anything holding the old list (such as the
        // popup) must be built after this call.
        mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
    }

    private void initDialog() {
        mSpinnerList = CommonToolUtils.getSpinnerList();
        mSpinnerAdapter = new SpinerAdapter(this, mSpinnerList);
        mSpinnerAdapter.refreshData(mSpinnerList, 0);
        // The popup gets the floor list and reports room picks back through onRoomSelect.
        mSpinerPopWindow = new RoomSpinerPopWindow(mContext, mFloorBeans, this);
    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.device);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        mTitleArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void isWifiConnect(boolean wifiConnect, String gatewayId) {

    }

    /**
     * Back leaves without a result; the right action saves, after checking that a device is
     * checked somewhere.
     */
    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // Save needs at least one checked device, on any floor.
                if (isHasCheckedItem().size() > 0) {
                    saveDeviceEdit();
                } else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_device_null));
                }
                break;
        }
    }

    /**
     * Records the floor index for highlighting, then shows that floor's kept list or loads it the
     * first time.
     */
    @OnItemClick(R.id.scene_devices_horizontal_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        currentPosition = postion;
        houseCheckAdpterscene.notifyDataSetChanged();
        mCurrentFloorBean = mFloorBeans.get(postion);
        String floorId = mCurrentFloorBean.getFloorId();
        mUserInfoBean.getGatewayInfo().getHouseId();
        getDeviceFromLocal(floorId);
    }

    /**
     * Toggles the room popup, sizing it to the title bar's width and dropping it below the bar.
     */
    private void showSpinWindow() {
        if (!mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.setWidth(mLvLin.getWidth());
            mSpinerPopWindow.showAsDropDown(mLvLin);
        } else {
            mSpinerPopWindow.dismiss();
        }
    }

    /**
     * Reads the task being edited and the list of names used to preset check marks; selectId
     * starts from that task's relationId.
     */
    private void initLinkageDetail() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mLinkageTaskBean = (LinkageItemBean.LinkageTaskList) mBundle.getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                mCurrentTaskDeviceIds = mBundle.getStringArrayList(KeyConfig.TASK_IDS);
                selectId = mLinkageTaskBean.getRelationId() + "";
                Log.e("mCurrentTask--->", mCurrentTaskDeviceIds + " 00");
            }
        }
    }

    /**
     * Builds fresh adapters for both lists on each call, so the floor highlight must be reset from
     * currentPosition each time.
     */
    private void initAdapter() {
        mAdapter = new LinkageDevicesAdapter(mContext, mDeviceList, mUserInfoBean.getDeviceIconMap(), this);
        mDevicesLv.setAdapter(mAdapter);
        houseCheckAdpterscene = new HouseCheckAdpter(mContext, mFloorBeans);
        mFloorLv.setAdapter(houseCheckAdpterscene);
        houseCheckAdpterscene.setIndex(currentPosition);
    }

    @Override
    public void itemChecked(int position) {
        updateDeviceList(position);
    }

    /**
     * Toggles one device's mark and records its id in selectId whether the mark was set or
     * cleared.
     */
    private void updateDeviceList(int position) {
        mDeviceList.get(position).setCk(!mDeviceList.get(position).isCk());
        selectId = mDeviceList.get(position).getId() + "";
        mAdapter.refreshDate(mDeviceList);
    }

    /**
     * The result is built from the check marks, not from selectId; selectId only gates the save.
     */
    private void saveDeviceEdit() {
        if (TextUtils.isEmpty(selectId)) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_device_null));
        } else {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            // The result carries the devices checked on every floor shown, floor by floor.
            mBundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, isHasCheckedItem());
            mIntent.putExtras(mBundle);
            setResult(KeyConfig.RESULT_CODE_2000, mIntent);
            // isHasCheckedItem runs again here, so the event carries a separately built list with
            // the same content as the result.
            if ("conditionType".equals(bundleType)) {
                EventBus.getDefault().post(isHasCheckedItem());
            }
            finish();
        }
    }

    /**
     * Walks the kept floor lists in the order floors were first loaded, then the shown list if it
     * is a server list not kept per floor. For example floor A with one of three devices checked
     * and floor B with both of two checked yields three tasks, A's first.
     */
    private ArrayList<LinkageItemBean.LinkageTaskList> isHasCheckedItem() {
        ArrayList<LinkageItemBean.LinkageTaskList> mTaskBeanList = new ArrayList<>();
        List<AddDeviceBean> mCheckList = new ArrayList<>();
        for (List<AddDeviceBean> mFloorList : mFloorDeviceLists.values()) {
            mCheckList.addAll(mFloorList);
        }
        // containsValue compares lists by equals, so a server list equal to a kept one is skipped
        // too.
        if (!mFloorDeviceLists.containsValue(mDeviceList)) {
            mCheckList.addAll(mDeviceList);
        }
        // Each checked device becomes a task with delay "0" and type 2; Integer.parseInt throws
        // NumberFormatException if deviceId, deviceNum or deviceChannel is not a decimal integer.
        for (AddDeviceBean mBean : mCheckList) {
            if (mBean.isCk()) {
                LinkageItemBean.LinkageTaskList mTasKBean = new LinkageItemBean.LinkageTaskList();
                mTasKBean.setDeviceName(mBean.getDeviceName());
                mTasKBean.setRelationId(Integer.parseInt(mBean.getDeviceId()));
                mTasKBean.setDelayTime("0");
                mTasKBean.setTaskType(2);
                // The icon is looked up by device type in the user's icon map and is null for a
                // type missing from it.
                mTasKBean.setDeviceIcon(mUserInfoBean.getDeviceIconMap().get(mBean.getDeviceType()));
                mTasKBean.setZoneName(mBean.getZoneName());
                mTasKBean.setDeviceType(mBean.getDeviceType());
                mTasKBean.setDeviceNum(Integer.parseInt(mBean.getDeviceNum()));
                mTasKBean.setDeviceChannel(Integer.parseInt(mBean.getDeviceChannel()));
                mTasKBean.setDeviceId(mBean.getDeviceId());
                mTasKBean.setExtraAttributes(mBean.getExtraAttributes());
                mTaskBeanList.add(mTasKBean);
            }
        }
        return mTaskBeanList;
    }

    /**
     * Marks checked each device whose name appears in mCurrentTaskDeviceIds, but only when both
     * CommonToolUtils.isEmpty calls return true.
     */
    private void initDeviceSelect() {
        if (CommonToolUtils.isEmpty(mDeviceList)) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (CommonToolUtils.isEmpty(mCurrentTaskDeviceIds)) {
                    String devName = mDeviceList.get(i).getDeviceName();
                    // Device names, not device ids, are matched against the passed list.
                    boolean contains = mCurrentTaskDeviceIds.contains(devName);
                    if (contains) {
                        mDeviceList.get(i).setCk(true);
                    }
                }
            }
        }
    }

    /**
     * Handles a room's device list from the server; the loading dialog is dismissed on success,
     * error or network failure.
     */
    private CommonResultListener deviceListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onObjectData(JSONObject jsonObject, JSONObject jsonObject1) {
            disLoadingViewDialog();
            Log.e("设备列表", jsonObject.toString());
            // The server list under "deviceList" replaces the list shown outright, with only the
            // marks initDeviceSelect sets; the kept floor lists keep theirs.
            String sceneListStr = jsonObject.getString("deviceList");
            mDeviceList = JSON.parseArray(sceneListStr, AddDeviceBean.class);
            // The same name matching as the database path presets marks on the server list before
            // it is shown.
            initDeviceSelect();
            initAdapter();
        }

        @Override
        public void onError(String s, String s1) {
            super.onError(s, s1);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
    /**
     * On the room list, requests the devices of the first floor's first room and gives the rooms
     * to the popup; with no floor or no room no device request is made and the loading dialog is
     * closed here.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {
        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject data) {
            super.onObjectData(object, data);
            String roomListStr = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, RoomBean.class);
            Log.e("所有房间列表", mRoomBeans.toString());
            if (mFloorBeans.size() > 0 && mRoomBeans.size() > 0) {
                DeviceManagerHttp http = new DeviceManagerHttp(mContext, deviceListener);
                http.getDeviceListByRoomId(mUserInfoBean, mFloorBeans.get(0).getFloorId(), mRoomBeans.get(0).getZoneId());
            } else {
                disLoadingViewDialog();
            }
            // Without a floor the popup gets no rooms, since the call needs the first floor's id.
            if (mFloorBeans.size() > 0)
                //获取所有房间成功后，将房间列表赋值给spinner adapter，用户选择房间时展示
                mSpinerPopWindow.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @Override
    public void onRoomClick() {

    }

    /**
     * Fetches the chosen room's devices on the chosen floor; the answer arrives in deviceListener
     * and replaces the shown list.
     */
    @Override
    public void onRoomSelect(FloorItemBean floorBean, RoomBean roomBean) {
        DeviceManagerHttp managerHttp = new DeviceManagerHttp(mContext, deviceListener);
        managerHttp.getDeviceListByRoomId(mUserInfoBean, floorBean.getFloorId(), roomBean.getZoneId());
        mSpinerPopWindow.dismiss();
    }

    @Override
    public void devControlTimeOut() {

    }

}
