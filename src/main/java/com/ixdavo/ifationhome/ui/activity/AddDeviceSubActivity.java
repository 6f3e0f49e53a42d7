/*
 * Lists the device subtypes passed in through the Intent. Tapping a row sets that bean's
 * description text and icon path by subtype, then opens AddDeviceSearchActivity with the bean. The
 * "485ScenesPanel" subtype instead opens AddDevice485SceneSubActivity with its nested sub list.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdavo.ifationhome.adapter.AddDeviceTypeAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.DeviceTypeSubBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class AddDeviceSubActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.add_device_divider)
    private LinearLayout mDividerLin;
    @ViewInject(R.id.add_device_list)
    private ListView mAddlv;
    private AddDeviceTypeAdapter mAdapter;
    /**
     * Starts as an empty list and is replaced by the Intent's list when one is present.
     */
    private List<DeviceTypeSubBean> mTypeSubBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initParams() {
        // If the Intent or its extras are missing, the adapter receives this empty list.
        mTypeSubBeans = new ArrayList<>();
        initData();
        initAdapter();
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // This is an unchecked cast of the serialized extra; if the key is absent, the
                // field becomes null.
                mTypeSubBeans = (List<DeviceTypeSubBean>) mBundle.getSerializable(KeyConfig.DEVICE_TYPE_ADD);
            }
        }
    }

    private void initAdapter() {
        mAdapter = new AddDeviceTypeAdapter(mContext, mTypeSubBeans);
        mAddlv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_add_device_title);
        mDividerLin.setVisibility(View.GONE);
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    @OnClick(R.id.action_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }

    @OnItemClick(R.id.add_device_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is changed in place, so the adapter's own item also carries the new description
        // and icon.
        DeviceTypeSubBean mDeviceTypeBean = mTypeSubBeans.get(position);
        // This is a switch on a String, so a null subtype throws NullPointerException here.
        switch (mDeviceTypeBean.getDeviceSubType()) {
            // Both light panel subtypes share one description and one icon.
            case "lightPanel":
            case "lightLinkagePanel":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_panel_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/device_add_search_light.png");
                break;
            case "fixScenePanel":
            case "variableScenePanel":
            case "tempScenePanel":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_panel_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/device_add_search_scene.png");
                break;
            // Every sensor case uses the same sensor description and differs only in its icon
            // path.
            case "redCodeSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_red_sensor.png");
                break;
            case "doorSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_door_sensor.png");
                break;
            case "waterSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_water_sensor.png");
                break;
            case "smokeSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_smoke_sensor.png");
                break;
            case "gasSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_gas_sensor.png");
                break;
            case "tempDeleSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_temp_sensor.png");
                break;
            case "noiseSensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_noise_sensor.png");
                break;
            case "emergencySensor":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_emergcy_sensor.png");
                break;
            case "irSen":
                mDeviceTypeBean.setDeviceAddDesc(getString(com.ixdavo.lib_sdk.R.string.add_device_sensor_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_irsen_sensor.png");
                break;
            // The appliance cases take their text from the app's R.string rather than lib_sdk's;
            // electricMusic uses the add_device_elec_air_desc key, while the others use
            // add_device_elec_other_desc.
            case "electricRilAir":
            case "electricSumAir":
                mDeviceTypeBean.setDeviceAddDesc(getString(R.string.add_device_elec_other_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_elec_air.png");
                break;
            case "electricXiMengHeat":
            case "electricYiLinHeat":
                mDeviceTypeBean.setDeviceAddDesc(getString(R.string.add_device_elec_other_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_elec_heat.png");
                break;
            case "electricMusic":
                mDeviceTypeBean.setDeviceAddDesc(getString(R.string.add_device_elec_air_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_elec_music.png");
                break;
            case "electricXinFeng":
                mDeviceTypeBean.setDeviceAddDesc(getString(R.string.add_device_elec_other_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/add_device_search_elec_xinfeng.png");
                break;
        }
        // "485ScenesPanel" has no case above, so its bean reaches this branch unchanged. Any other
        // unlisted subtype also keeps whatever description and icon it already had.
        if ("485ScenesPanel".equals(mDeviceTypeBean.getDeviceSubType())) {
            goto485ScenesPanel(mDeviceTypeBean);
        } else {
            Bundle bundle = new Bundle();
            // The whole bean, with its updated description and icon, goes to the search screen
            // under DEVICE_TYPE_ITEM.
            bundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mDeviceTypeBean);
            Intent mIntent = new Intent();
            mIntent.putExtras(bundle);
            mIntent.setClass(mContext, AddDeviceSearchActivity.class);
            startActivityWithIntent(mIntent);
        }
    }

    /**
     * 跳转到485场景
     */
    private void goto485ScenesPanel(DeviceTypeSubBean mDeviceTypeBean) {
        Bundle bundle = new Bundle();
        // The nested sub list is passed under DEVICE_TYPE_ADD, the same key this screen reads its
        // own list from.
        bundle.putSerializable(KeyConfig.DEVICE_TYPE_ADD, mDeviceTypeBean.getDeviceSubList());
        Intent mIntent = new Intent();
        mIntent.putExtras(bundle);
        mIntent.setClass(mContext, AddDevice485SceneSubActivity.class);
        startActivityWithIntent(mIntent);
    }

}
