/*
 * Shows a list of device types loaded from a bundled JSON asset and sends the user's choice on to
 * the next add-device screen. initParams parses the list, binds it to the adapter and reads the
 * stored user info from shared preferences. Tapping a row opens a sub-type screen when that type
 * has sub-entries. Otherwise it builds a search item with a description and an icon for
 * AddDeviceSearchActivity. The "camera" type instead requests third-party tokens over HTTP, and
 * the listener stores them and opens the video scan screen.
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
import com.ixdavo.ifationhome.adapter.AddDeviceTypeAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.DeviceTypeBean;
import com.ixdavo.ifationhome.bean.http.DeviceTypeSubBean;
import com.ixdavo.ifationhome.bean.http.ThirdPartyBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.UserManagerHttp;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.ui.video.AddVideoScanActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;
import com.gardarel.community.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.add_device_type_desc)
    private TextView mTypeDesc;
    @ViewInject(R.id.add_device_list)
    private ListView mAddlv;
    /**
     * The adapter and onItemClick share this one list, so a clicked row position indexes the same
     * entry the row displays.
     */
    private List<DeviceTypeSubBean> mTypeBeans;
    private AddDeviceTypeAdapter mAdapter;
    /**
     * Stays null when no user info is stored; only the camera branch of initDeviceSearchType reads
     * it.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * Handles the reply to queryEZtokenInfo and decides whether the camera flow can continue.
     */
    private CommonResultListener mGetEZtokenlListener = new CommonResultListener() {
        @Override
        public void onObjectData(JSONObject objecData, JSONObject jsonObject) {
            super.onObjectData(objecData, jsonObject);
            ThirdPartyBean thirdPartyBean = JSON.parseObject(objecData.toJSONString(), ThirdPartyBean.class);
            String accessToken = thirdPartyBean.getAccessToken();
            String accountId = thirdPartyBean.getSubAccountId();
            String childAccessToken = thirdPartyBean.getSubAccessToken();
            // Only the main access token gates the flow; the account id and child token are saved
            // as they come, even if empty.
            if (!TextUtils.isEmpty(accessToken)) {
                setStringShareValue(KeyConfig.YS_ACCESSTOKEN, accessToken);
                setStringShareValue(KeyConfig.YS_ACCOUNTID, accountId);
                setStringShareValue(KeyConfig.YS_CHILD_ACCESSTOKEN, childAccessToken);
                // The token is handed to the application-wide SDK before the scan screen starts,
                // so that screen already has it.
                BaseApplication.getOpenSDK().setAccessToken(accessToken);
                startActivity(AddVideoScanActivity.class);
            } else {
                showToast("暂无权限！");
            }
        }

        @Override
        public void onError(String error, String state) {
            super.onError(error, state);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initParams() {
        initData();
    }

    private void initData() {
        mTypeBeans = new ArrayList<DeviceTypeSubBean>();
        String dataJson = SourceFomeAssets.getAssetJson(mContext,
                "json/deviceTypeData.txt");
        Log.e("json---", dataJson);
        // Replaces the empty list created above with the parsed array; the asset must hold a JSON
        // array whose objects map onto DeviceTypeSubBean.
        mTypeBeans = JSON.parseArray(dataJson, DeviceTypeSubBean.class);

        // The adapter is built only after parsing, so it wraps the parsed list rather than the
        // empty one.
        initAdapter();
        initUserInfoBean();
    }

    private void initUserInfoBean() {
        // The user info is stored as a JSON string; a missing or empty value leaves mUserInfoBean
        // null.
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Log.e("用户信息", String.valueOf(mUserInfoBean));
    }

    private void initAdapter() {
        mAdapter = new AddDeviceTypeAdapter(mContext, mTypeBeans);
        mAddlv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_add_device_title);
    }

    /**
     * Wi-Fi state changes need no handling on this screen.
     */
    @Override
    protected void isWifiConnect(boolean isConnect, String ssid) {
    }

    @OnClick({R.id.action_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;

            default:
                break;
        }
    }

    @OnItemClick(R.id.add_device_list)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The assignment compiles only because a DeviceTypeSubBean is assignable to
        // DeviceTypeBean; position is used directly as an index into the shared list.
        DeviceTypeBean mDeviceTypeBean = mTypeBeans.get(position);
        ArrayList<DeviceTypeSubBean> mDeviceTypeSubBeanList = mDeviceTypeBean
                .getDeviceSubList();
        Log.e("mDeviceTypeSubBeanList", mDeviceTypeSubBeanList.toString());
        // With an empty sub-list the type goes straight to the search step; for example a "lock"
        // entry with [] opens AddDeviceSearchActivity with the lock description. A non-empty
        // sub-list is passed whole, as a serializable, to AddDeviceSubActivity so the user can
        // pick a sub-type there.
        if (mDeviceTypeSubBeanList.size() == 0) {
            initDeviceSearchType(mDeviceTypeBean.getDeviceType(), mDeviceTypeBean.getDeviceName());
        } else {// 有可选子项目的
            Bundle bundle = new Bundle();
            bundle.putSerializable(KeyConfig.DEVICE_TYPE_ADD, mDeviceTypeSubBeanList);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            mIntent.setClass(mContext, AddDeviceSubActivity.class);
            startActivityWithIntent(mIntent);
        }
    }

    //根据设备类型
    private void initDeviceSearchType(String deviceType, String deviceName) {
        DeviceTypeSubBean mBean = new DeviceTypeSubBean(deviceType, deviceName);
        // Each known type sets a description string and an asset icon path on the bean; an unknown
        // type falls to default and is sent on with only its type and name set.
        switch (deviceType) {
            case "groupPanel":
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_panel_desc));
                mBean.setDeviceIcon("image/device/device_add_search_light.png");
                break;
            case "red":
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mBean.setDeviceIcon("image/device/device_add_search_red.png");
                break;
            // Curtains reuse the panel description, with their own icon.
            case "curtain"://窗帘
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_panel_desc));
                mBean.setDeviceIcon("image/device/device_add_search_curtain.png");
                break;
            case "airBox"://空气盒子
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mBean.setDeviceIcon("image/device/add_device_search_air_box.png");
                break;
            case "lock"://门锁
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_lock_desc));
                mBean.setDeviceIcon("image/device/add_device_search_lock.png");
                break;
            // Wi-Fi devices get an empty description and only an icon.
            case "wifi":
                mBean.setDeviceAddDesc("");
                mBean.setDeviceIcon("image/device/add_device_search_wifi.png");
                break;
            case "plug":
                mBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mBean.setDeviceIcon("image/device/add_device_search_plug.png");
                break;
            // Camera returns early and skips the search screen below; navigation then goes on only
            // from mGetEZtokenlListener once a non-empty token comes back.
            case "camera"://摄像头
                new UserManagerHttp(mContext, mGetEZtokenlListener).queryEZtokenInfo(mUserInfoBean, mUserInfoBean
                        .getGatewayInfo().getHouseId());
                return;
            default:
                break;
        }
        // The prepared bean travels to the search screen serialized under DEVICE_TYPE_ITEM.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mBean);
        mIntent.putExtras(mBundle);
        mIntent.setClass(mContext, AddDeviceSearchActivity.class);
        startActivityWithIntent(mIntent);
    }

    /**
     * Device control timeouts need no handling on this screen.
     */
    @Override
    public void devControlTimeOut() {

    }
}
