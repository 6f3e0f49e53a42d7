/*
 * Shows a read-only detail view of a lock device passed in through the intent: its icon, name and
 * room, with the switch hidden. initParams calls initData, which parses user info, reads the
 * device bean and then fills the views through updateView. The only action is the back button.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import java.util.Map;

/**
 * 智能门锁详情
 */
public class LockActivity extends BaseActivity {
    @ViewInject(R.id.item_device_iv2)
    private ImageView mDeviceIv;
    @ViewInject(R.id.item_device_name)
    private TextView mDeviceName;
    @ViewInject(R.id.item_device_room)
    private TextView mDeviceRoom;
    @ViewInject(R.id.item_switch)
    private SwitchButton mSw;
    /**
     * Maps a device image type to an asset name; rebuilt from CommonToolUtils each time updateView
     * runs.
     */
    private Map<String, String> mDeviceIconMap;
    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    private UserInfoBean mUserInfoBean = null;
    private AddDeviceBean mDeviceBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_isj;
    }

    @Override
    protected void initParams() {
        initData();
    }

    private void initData(){
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                // The device comes in under DEVICE_BEAN, and updateView reads it right after.
                mDeviceBean = (AddDeviceBean) mBundle.getSerializable(KeyConfig.DEVICE_BEAN);
            }
        }
        updateView();
    }

    private void updateView(){
        mDeviceIconMap = CommonToolUtils.setImageIconMap();
        // Looks up the asset name by the device's image type, then loads that bitmap from the
        // app's assets.
        mDeviceIv.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mDeviceIconMap.get(mDeviceBean.getImgType())));
        mDeviceName.setText(mDeviceBean.getDeviceName());
        mDeviceRoom.setText(mDeviceBean.getZoneName());
        // INVISIBLE hides the switch but keeps its space in the layout.
        mSw.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        // The title is a fixed literal, not a string resource like the other screens use.
        mTitle.setText("智能门锁");
    }

    @Override
    protected void isWifiConnect(boolean connect, String type) {

    }

    @Override
    public void devControlTimeOut() {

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
}
