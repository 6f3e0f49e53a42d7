/*
 * Shows one device passed in the launching intent's extras: its name, floor-zone position and
 * icon, and, for type "0500", a list of its child devices read from the local database. initParams
 * reads the saved user info first and then the device bean, since the database query needs the
 * user's gateway house id. getDeviceDataFromDataBase queries, then getAddDeviceList converts the
 * rows and rebuilds the adapter. mDeviceAddBeanList is shared by the adapter and the item-click
 * handler, and each place that replaces it also calls initAdapter so the two stay in step. The
 * edit button opens an edit screen whose result reloads the list and the title.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.ItemRedCodePairAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceIRDetailsActivity extends BaseActivity implements ItemRedCodePairAdapter.OnRedCodeItemPairListener{
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRight;
    @ViewInject(R.id.device_pos)
    private TextView mDevicePos;
    @ViewInject(R.id.device_img)
    private ImageView mDeviceIv;
    @ViewInject(R.id.red_pair_lv)
    private ListView mPairLv;
    private AddDeviceBean mDeviceBean;
    private UserInfoBean mUserInfoBean;
    /**
     * Raw rows from the most recent database query, kept only to be converted by getAddDeviceList.
     */
    private List<DeviceItemBean> mLocalDeviceTempBeans;
    private ItemRedCodePairAdapter mAdapter;
    /**
     * Backs both the list view and onItemClick, so a clicked position always indexes the same list
     * the adapter was built from.
     */
    private List<AddDeviceBean> mDeviceAddBeanList = new ArrayList<>();




    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_ir_details;
    }

    @Override
    protected void initParams() {
        initData();
    }

    private void initData() {
        // When no user info is saved, mUserInfoBean stays unset; getDeviceDataFromDataBase later
        // reads its gateway house id.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)){
            mUserInfoBean = JSON.parseObject(loginUserInfo,UserInfoBean.class);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras no device is loaded and the screen keeps the defaults set in initView.
        if (extras != null) {
            mDeviceBean = (AddDeviceBean) extras.getSerializable(KeyConfig.DEVICE_BEAN);
            mTitle.setText(mDeviceBean.getDeviceName());
            mDevicePos.setText(mDeviceBean.getFloorName()+"-"+mDeviceBean.getZoneName());

            // The image type is mapped to an asset name through CommonToolUtils.setImageIconMap,
            // and that asset is decoded into the header image.
            mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, CommonToolUtils.setImageIconMap().get(mDeviceBean.getImgType())));
            // Only type "0500" devices have children listed; for other types no adapter is set.
            if ("0500".equals(mDeviceBean.getDeviceType())){
                getDeviceDataFromDataBase();
            }
        }
    }

    private void getDeviceDataFromDataBase() {
        // The database is open only around the query; the rows are converted and shown after it is
        // closed.
        openDeviceDatabase();
        // Selects the rows whose parent is this device, within the user's house.
        mLocalDeviceTempBeans = SqliteDatabaseMethod.getDeviceWithParentId(db, mUserInfoBean.getGatewayInfo().getHouseId(),mDeviceBean.getDeviceId(),1);
        closeDeviceDatabase();
        getAddDeviceList();
    }

    private void getAddDeviceList(){
        mDeviceAddBeanList = CommonToolUtils.initAddDeviceBean(mUserInfoBean,mLocalDeviceTempBeans);
        initAdapter();
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);
        mRight.setText(com.ixdavo.lib_sdk.R.string.edit);
        mTitle.setText("房间");
    }

    @Override
    protected void isWifiConnect(boolean wifiConnect, String ssid) {

    }

    @OnClick({R.id.action_back,R.id.action_right,R.id.remove_device})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.action_right:
                // The edit screen receives the current bean, and its result comes back to
                // onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putSerializable(KeyConfig.DEVICE_BEAN, mDeviceBean);
                startActivityWithCode(DeviceEditActivity.class,bundle,KeyConfig.REQUEST_CODE_212);
                break;
        }
    }

    /**
     * Turns the "deviceList" array in a response's data into mDeviceAddBeanList and rebuilds the
     * adapter; the loading dialog is dismissed on data, on error and on network error, but not in
     * onSuccess.
     */
    private CommonResultListener deviceListener = new CommonResultListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject data, JSONObject resultBean) {
            disLoadingViewDialog();
            String sceneListStr = data.getString("deviceList");
            mDeviceAddBeanList = JSON.parseArray(sceneListStr,AddDeviceBean.class);
            Log.e("设备列表",mDeviceAddBeanList.toString());
            initAdapter();
        }

        @Override
        public void onError(String errorMessage, String errorCode) {
            // The base handler runs before the loading dialog is dismissed.
            super.onError(errorMessage, errorCode);
            disLoadingViewDialog();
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

    @OnItemClick(R.id.red_pair_lv)
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // This local bean shadows the field, so the screen's own device is left unchanged.
        AddDeviceBean mDeviceBean = mDeviceAddBeanList.get(postion);
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_BEAN,mDeviceBean);
        mIntent.putExtras(mBundle);

        // The child's type picks the target: "0501" opens AirActivity and "0502" opens
        // TvControlActivity.
        if ("0501".equals(mDeviceBean.getDeviceType())){
            mIntent.setClass(mContext, AirActivity.class);
        } else if ("0502".equals(mDeviceBean.getDeviceType())){
            mIntent.setClass(mContext, TvControlActivity.class);
        }

        startActivityWithIntent(mIntent);
    }

    private void initAdapter(){
        // A new adapter is built on every reload instead of refreshing the old one; this activity
        // is passed as its pair listener, and itemUnPair does nothing.
        mAdapter = new ItemRedCodePairAdapter(mContext,mDeviceAddBeanList,false,this);
        mPairLv.setAdapter(mAdapter);
    }

    @Override
    public void itemUnPair(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. For type "0500" the child list is reloaded, and the
        // title is updated from the DEVICE_NAME extra, which must be present.
        if (resultCode == KeyConfig.RESULT_CODE_2012){
            if ("0500".equals(mDeviceBean.getDeviceType())){
                getDeviceDataFromDataBase();
            }
            // The edited name is stored on the bean too, so a later press of the edit button sends
            // the new name.
            mDeviceBean.setDeviceName(data.getStringExtra(KeyConfig.DEVICE_NAME));
            mTitle.setText(mDeviceBean.getDeviceName());
        }
    }
}
