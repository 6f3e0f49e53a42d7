/*
 * Lets the user pick one light (device type "0100") and returns it to the caller. Floors come from
 * the local database. The first floor's lights load at start, and tapping a floor in the
 * horizontal list reloads the lights for that floor from the local device table. itemPair keeps a
 * single selection through each bean's select flag (1 selected, 0 not). Save returns the selected
 * bean under DEVICE_TYPE_ITEM with RESULT_CODE_2000. onRoomSelect instead fetches the lights for a
 * floor and room over HTTP, and deviceListener replaces the list and rebuilds the adapters.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceLightPairAdapter;
import com.ixdavo.ifationhome.adapter.HouseCheckAdpter;
import com.ixdavo.ifationhome.adapter.SpinerAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.RoomBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.bean.local.FloorItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.ixdavo.ifationhome.view.RoomSpinerPopWindow;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：添加设备列表
 */

public class AddDeviceLightPairActivity extends
        BaseActivity implements AddDeviceLightPairAdapter.OnLightPairListener, RoomSpinerPopWindow.OnSpinnerPopRoomListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;//返回键

    @ViewInject(R.id.action_title)
    private TextView mTitle;//title

    @ViewInject(R.id.action_right)
    private TextView mTitleRight;//右侧标题

    @ViewInject(R.id.device_pair_lv)
    private ListView mDeviceLv;//设备列表

    @ViewInject(R.id.device_light_match_horizontal_lv)
    private HorizontalListView mFloorLv;//楼层列表

    @ViewInject(R.id.action_title_arrow)
    private ImageView mTitleArrow;//标题箭头

    @ViewInject(R.id.title_view)
    private RelativeLayout mLvLin;//标题布局

    private List<FloorItemBean> houseList = new ArrayList<>();//楼层列表

    private UserInfoBean mUserInfoBean;//用户信息

    private List<AddDeviceBean> mDeviceList = new ArrayList<>();//设备列表

    private List<FloorItemBean> mFloorBeans = new ArrayList<>();//楼层

    private RoomSpinerPopWindow mSpinerPopWindow;//房间弹窗
    private List<RoomBean> mRoomBeans = new ArrayList<>();// 房间

    private SpinerAdapter mSpinnerAdapter;//房间适配器

    private AddDeviceLightPairAdapter mLightPairAdapter;//灯适配器

    private HouseCheckAdpter houseCheckAdpter;//房屋适配器

    private FloorItemBean mCurrentFloorBean;//用户点击的楼层信息

    private List<String> mSpinnerList = new ArrayList<>();//房间列表

    /**
     * Index of the floor last tapped in mFloorLv, starting at 0; initAdapter reapplies it as the
     * highlighted floor each time it rebuilds the floor adapter.
     */
    private int currentPosition;

    /**
     * Replaces mDeviceList with the parsed "deviceList" array and rebuilds both adapters. The
     * loading dialog is dismissed on data, on server error and on network error. onSuccess is left
     * empty and does not call super.
     */
    private CommonResultListener deviceListener = new CommonResultListener() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject object, JSONObject data) {
            disLoadingViewDialog();
            String sceneListStr = object.getString("deviceList");
            mDeviceList = JSON.parseArray(sceneListStr, AddDeviceBean.class);
            initAdapter();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    /**
     * Parses "zoneList". When both floors and rooms exist, it requests the lights of the first
     * floor's first room; otherwise it only hides loading. The room popup is then reloaded for the
     * first floor.
     */
    private CommonResultListener roomsListener = new CommonResultListener() {

        @Override
        public void onError(String errorMessage, String errorCode) {
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
            showToast(errorMessage);
        }

        @Override
        public void onObjectData(JSONObject object, JSONObject jsonObject) {
            super.onObjectData(object, jsonObject);
            String roomListStr = object.getString("zoneList");
            mRoomBeans = JSON.parseArray(roomListStr, RoomBean.class);
            if (mFloorBeans.size() > 0 && mRoomBeans.size() > 0) {
                DeviceManagerHttp mHttp1 = new DeviceManagerHttp(mContext, deviceListener);
                mHttp1.getDeviceListByDeviceType(mUserInfoBean, mFloorBeans.get(0).getFloorId(), mRoomBeans.get(0).getZoneId(), "0100", "1");
            } else {
                disLoadingViewDialog();
            }
            if (mFloorBeans.size() > 0) {
                mSpinerPopWindow.initRoomBeans(mRoomBeans, mFloorBeans.get(0).getFloorId());
            }
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_pair;
    }

    @Override
    protected void initParams() {
        initData();
    }

    /**
     * Loads user info, then floors, then the lights of the first floor. It passes null when there
     * are no floors, and getDeviceList then only hides loading.
     */
    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        getFloorDataFromDataBase();
        getDeviceList(mFloorBeans.size() > 0 ? mFloorBeans.get(0).getFloorId() : null);
    }

    private void getFloorDataFromDataBase() {
        openDatabase();
        mFloorBeans = SqliteDatabaseMethod.getAllFloorDataLocal(db, mUserInfoBean.getGatewayInfo().getHouseId());
        closeDatabase();
    }

    /**
     * Queries the local table by house, floor, type "0100" and flag 1. With no floors it skips the
     * query, so a null floorId never reaches the database.
     */
    protected void getDeviceList(String floorId) {
        if (mFloorBeans.size() > 0) {
            openDeviceDatabase();
            List<DeviceItemBean> mLocalDeviceBeans = SqliteDatabaseMethod.getDeviceWithFloorId(db, mUserInfoBean.getGatewayInfo().getHouseId() + "", floorId, "0100", 1);
            closeDeviceDatabase();
            getAddDeviceList(mLocalDeviceBeans);

        } else {
            disLoadingViewDialog();
        }
    }

    /**
     * Converts the local rows into AddDeviceBean items through CommonToolUtils and then rebuilds
     * the adapters.
     */
    private void getAddDeviceList(List<DeviceItemBean> mLocalDeviceBeans) {

        mDeviceList = CommonToolUtils.initAddDeviceBean(mUserInfoBean, mLocalDeviceBeans);

        initAdapter();

    }

    /**
     * Both adapters are recreated on every load rather than refreshed. The floor highlight
     * survives only through currentPosition.
     */
    private void initAdapter() {

        mLightPairAdapter = new AddDeviceLightPairAdapter(mContext, mDeviceList, this);
        mDeviceLv.setAdapter(mLightPairAdapter);

        houseCheckAdpter = new HouseCheckAdpter(mContext, mFloorBeans);
        mFloorLv.setAdapter(houseCheckAdpter);
        houseCheckAdpter.setIndex(currentPosition);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("灯");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(R.string.edit_save);
        mTitleArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * Single choice: with 3 devices and position 1 the flags become 0, 1, 0, and refreshDate
     * redraws the list.
     */
    @Override
    public void itemPair(int position) {

        for (int i = 0; i < mDeviceList.size(); i++) {
            if (i == position) {
                mDeviceList.get(i).setDeviceSelectPosition(1);
            } else {
                mDeviceList.get(i).setDeviceSelectPosition(0);
            }
        }
        mLightPairAdapter.refreshDate(mDeviceList);
    }


    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_right:
                List<AddDeviceBean> mList = getSelectDevices();
                // Saving needs a selected light; otherwise a toast is shown and the screen stays
                // open.
                if (mList.size() > 0) {
                    saveEdit(mList);
                } else {
                    showToast(getString(R.string.activity_linkage_device_null));
                }

                break;
            case R.id.action_back:
                finish();
                break;

        }
    }

    /**
     * postion indexes mFloorBeans directly, which is the same list and order given to
     * houseCheckAdpter.
     */
    @OnItemClick(R.id.device_light_match_horizontal_lv)
    public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
        currentPosition = postion;
        mCurrentFloorBean = mFloorBeans.get(postion);
        String floorId = mCurrentFloorBean.getFloorId();
        getDeviceList(floorId);

    }

    /**
     * Stops at the first flagged device, so the returned list holds at most one element.
     */
    private List<AddDeviceBean> getSelectDevices() {
        List<AddDeviceBean> mDeviceBeanList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mDeviceList.get(i).getDeviceSelectPosition() == 1) {
                mDeviceBeanList.add(mDeviceList.get(i));
                break;
            }
        }
        return mDeviceBeanList;
    }

    /**
     * Puts the single selected bean into the result Intent as a Serializable under
     * DEVICE_TYPE_ITEM, sets RESULT_CODE_2000 and closes. The caller receives it as an activity
     * result.
     */
    private void saveEdit(List<AddDeviceBean> mList) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mList.get(0));
        mIntent.putExtras(mBundle);
        setResult(KeyConfig.RESULT_CODE_2000, mIntent);
        finish();
    }

    /**
     * Requests the floor's and room's lights of type "0100" with flag "1"; deviceListener handles
     * the reply. The popup is dismissed right away, before the response arrives.
     */
    @Override
    public void onRoomSelect(FloorItemBean mFloorBean, RoomBean mBean) {
        DeviceManagerHttp mHttp = new DeviceManagerHttp(mContext, deviceListener);
        mHttp.getDeviceListByDeviceType(mUserInfoBean, mFloorBean.getFloorId(), mBean.getZoneId(), "0100", "1");
        mSpinerPopWindow.dismiss();
    }

    @Override
    public void devControlTimeOut() {

    }


}
