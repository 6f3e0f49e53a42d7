/*
 * Lists the device sub-types handed in through the Intent bundle and forwards the tapped one to
 * AddDeviceSearchActivity. The list arrives as a serialized extra under DEVICE_TYPE_ADD and backs
 * the adapter directly. Before forwarding, the monitorStarScenePanel sub-type gets its
 * description, icon path and type "4400" filled in. Other sub-types are passed on as received.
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

public class AddDevice485SceneSubActivity extends BaseActivity {


    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.add_device_divider)
    private LinearLayout mDividerLin;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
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
        // Starts as an empty list, so the adapter has data even when the Intent carries no bundle.
        mTypeSubBeans = new ArrayList<>();
        initData();
        initAdapter();
    }

    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // Unchecked cast: the extra must hold a serializable list of DeviceTypeSubBean. A
                // bundle without this key replaces the empty list with null.
                mTypeSubBeans= (List<DeviceTypeSubBean>) mBundle.getSerializable(KeyConfig.DEVICE_TYPE_ADD);
            }
        }
    }

    private void initAdapter() {
        mAdapter=new AddDeviceTypeAdapter(mContext,mTypeSubBeans);
        mAddlv.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_add_device_title);
        // Reuses the activity_add_device layout and hides its divider row.
        mDividerLin.setVisibility(View.GONE);
    }

    @OnClick({R.id.action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @OnItemClick({R.id.add_device_list})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is changed in place, so the filled fields also stay on the entry in this
        // screen's list.
        DeviceTypeSubBean mDeviceTypeBean=mTypeSubBeans.get(position);
        switch (mDeviceTypeBean.getDeviceSubType()){
            case "monitorStarScenePanel":
                mDeviceTypeBean.setDeviceAddDesc(getString(R.string.add_device_elec_other_desc));
                mDeviceTypeBean.setDeviceIcon("image/device/device_add_search_scene.png");
                mDeviceTypeBean.setDeviceType("4400");
                break;
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM,mDeviceTypeBean);
        Intent mIntent=new Intent();
        mIntent.putExtras(bundle);
        mIntent.setClass(mContext,AddDeviceSearchActivity.class);
        startActivityWithIntent(mIntent);
    }

    @Override
    public void devControlTimeOut() {

    }
}
