/*
 * Shows one device's icon, name, room and floor from an AddDeviceBean in the launch extras, and
 * opens the edit screen for that device. initData loads stored user info and the bean, then
 * updateView fills the row, sets the title to the zone name and hides the row's switch. The edit
 * button sends the same bean to DeviceEditActivity with request code REQUEST_CODE_212.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.CommonToolUtils;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.view.SwitchButton;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

public class DeviceDetailsActivity extends BaseActivity {

    @ViewInject(R.id.curtain_lin)
    private RelativeLayout mDeviceCurtainRel;

    @ViewInject(R.id.item_device_iv2)
    private ImageView mDeviceIv;
    @ViewInject(R.id.item_device_name)
    private TextView mDeviceName;
    @ViewInject(R.id.item_device_room)
    private TextView mDeviceRoom;
    @ViewInject(R.id.item_device_type)
    private TextView mDeviceFloor;

    @ViewInject(R.id.curtain_open_value)
    private TextView mCurtainValue;

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_right)
    private TextView mRight;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.item_switch)
    private SwitchButton mSw;

    /**
     * Parsed from stored user info; stays null when none is stored.
     */
    private UserInfoBean mUserInfoBean;


    /**
     * Stays null when the intent has no extras, and the edit button then sends null.
     */
    private AddDeviceBean mDeviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_details;
    }

    @Override
    protected void initParams() {
        initData();
    }

    private void initData(){
        //获取本地用户数据
        String mLoginInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(mLoginInfo)) {
            mUserInfoBean = JSON.parseObject(mLoginInfo,UserInfoBean.class);
        }
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        if(mBundle!=null){
            // Read here as a Parcelable, while the edit button stores the same bean with
            // putSerializable.
            mDeviceBean = (AddDeviceBean) mBundle.getParcelable(KeyConfig.DEVICE_BEAN);
            updateView(mDeviceBean);
        }
    }

    private void updateView(AddDeviceBean deviceBean){
        // The image type becomes a string key, e.g. 12 becomes "12", which is looked up in the
        // icon map; a key not in the map passes null as the asset name.
        String mImgCode = "" + deviceBean.getImgType();
        mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext,CommonToolUtils.setImageIconMap().get(mImgCode)));
        mDeviceName.setText(deviceBean.getDeviceName());
        mDeviceRoom.setText(deviceBean.getZoneName());
        mDeviceFloor.setText(deviceBean.getFloorName());
        mTitle.setText(deviceBean.getZoneName());
        // Hides the switch that the shared device row layout contains.
        mSw.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mRight.setVisibility(View.VISIBLE);
        mRight.setText(com.ixdavo.lib_sdk.R.string.edit);
        // Fixed title meaning "room"; updateView also writes the title, using the zone name.
        mTitle.setText("房间");

    }

    @Override
    protected void isWifiConnect(boolean iswificonect, String name) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick(value = {R.id.action_back,R.id.curtain_lin,R.id.action_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.action_back:
                defaultFinish();
                break;
            case R.id.action_right:
                Bundle mBundle = new Bundle();
                // The bean goes into the bundle under DEVICE_BEAN, the same key it was read from.
                mBundle.putSerializable(KeyConfig.DEVICE_BEAN,mDeviceBean);
                startActivityWithCode(DeviceEditActivity.class,mBundle,KeyConfig.REQUEST_CODE_212);
                break;
        }
    }
}
