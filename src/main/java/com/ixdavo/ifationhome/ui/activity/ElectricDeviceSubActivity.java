/*
 * Lists the device subtypes handed over by the caller and opens the matching device list for the
 * chosen type. initParams reads the title and the serialized DeviceTypeSubBean list from the
 * intent, then binds them to an AddDeviceTypeAdapter inside the add-device layout, whose divider
 * is hidden. A tap maps the numeric devType to a four-character hex type code and a title. It then
 * launches DeviceListActivity, or DeviceXinFengListActivity for type 16896.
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

public class ElectricDeviceSubActivity extends BaseActivity {
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.add_device_divider)
    private LinearLayout mDividerLin;
    @ViewInject(R.id.add_device_list)
    private ListView mAddlv;
    private AddDeviceTypeAdapter mAdapter;
    private List<DeviceTypeSubBean> mTypeSubBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void initParams() {
        // Starts as an empty list so that the adapter still gets a list when no bundle is passed.
        // A present bundle replaces it with the DEVICE_TYPE_ADD extra.
        mTypeSubBeans = new ArrayList<DeviceTypeSubBean>();
        initData();
        initAdapter();
    }

    /**
     * 获取传递值
     */
    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            // The caller puts the screen title under "deviceTitle", the same key gotoDeviceDetail
            // uses for the next screen.
            String deviceTitle = mIntent.getStringExtra("deviceTitle");
            mTitle.setText(deviceTitle);
            if (mBundle != null) {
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
            default:
                break;
        }
    }


    /**
     * 跳转到所选类型的设备列表
     */
    @OnItemClick(R.id.add_device_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceTypeSubBean mDeviceTypeBean = mTypeSubBeans.get(position);
        // Each code string is the hex form of the matched int. For example, 1282 = 0x0502 gives
        // "0502" and 17153 = 0x4301 gives "4301". Types that are not listed do nothing on tap.
        switch (mDeviceTypeBean.getDevType()) {
            case 1282:
                gotoDeviceDetail(DeviceListActivity.class, "0502", getString(com.ixdavo.lib_sdk.R.string.activity_tv_title));
                break;
            case 16640:
                gotoDeviceDetail(DeviceListActivity.class, "4100", getString(R.string.device_name_air));
                break;
            case 17153:
                gotoDeviceDetail(DeviceListActivity.class, "4301", getString(R.string.device_name_heat));
                break;
            case 16896:
                gotoDeviceDetail(DeviceXinFengListActivity.class, "4200", getString(R.string.device_name_xinfeng));
                break;
            default:
                break;
        }
    }

    /**
     * Passes the type code and title as the "deviceType" and "deviceTitle" extras, so the target
     * screen can filter its list and set its own title.
     */
    private void gotoDeviceDetail(Class cls, String deviceType, String title) {
        Intent mIntent = new Intent();
        mIntent.putExtra("deviceType", deviceType);
        mIntent.putExtra("deviceTitle", title);
        startActivityWithIntent(cls, mIntent);
    }

    @Override
    public void devControlTimeOut() {

    }


}
