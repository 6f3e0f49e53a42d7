/*
 * Edits the on/off state of one device action for a scene and returns the edited action to the
 * calling screen. initParams reads the user profile from preferences, then takes the action passed
 * in under SET_ACTION, shows its icon and name, looks up its zone in the local device database and
 * sets the switch from its status. Saving writes the switch state back into the same action object
 * and returns it under GET_ACTION with RESULT_CODE_2000; back finishes without setting a result.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.bean.local.DeviceItemBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.tool.SourceFomeAssets;
import com.ixdavo.ifationhome.tool.database.SqliteDatabaseMethod;
import com.ixdavo.ifationhome.view.SwitchView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.List;

public class SceneSetActionPowerActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;

    @ViewInject(R.id.action_right)
    private TextView mRightTv;

    @ViewInject(R.id.set_action_icon)
    private ImageView mDeviceIcon;
    @ViewInject(R.id.set_action_name)
    private TextView mDeviceName;
    @ViewInject(R.id.set_action_desc)
    private TextView mDeviceZoneName;
    @ViewInject(R.id.set_action_switch)
    private SwitchView mDeviceSwitch;

    private UserInfoBean mUserInfoBean = null;

    /**
     * The action received from the caller; it is changed in place on save and sent back as the
     * result.
     */
    private LinkageItemBean.LinkageTaskList mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_set_action_power;
    }

    @Override
    protected void initParams() {
        // The user profile must be loaded first because initBean queries the device database by
        // the profile's house id.
        initUserData();
        initBean();
    }

    @Override
    protected void initView() {
        mBackImg.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        mTitle.setText(com.ixdavo.lib_sdk.R.string.activity_set_action_title);
    }

    private void initUserData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        // 判断用户信息是否存在
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
    }

    private void initBean() {
        final Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Stays null when the intent has no extras or no value under SET_ACTION, in which case
            // nothing is shown.
            mBean = (LinkageItemBean.LinkageTaskList) mBundle.getSerializable(KeyConfig.SET_ACTION);
        }
        Log.e("mBb-=----", String.valueOf(mBean));
        if (mBean != null) {
            mDeviceIcon.setImageBitmap(SourceFomeAssets.getAssetsImag(mContext, mBean.getDeviceIcon()));
            mDeviceName.setText(mBean.getDeviceName());
            // The lookup runs synchronously on the calling thread; the zone name is taken from the
            // first matching device and left unset when no device matches.
            openDeviceDatabase();
            List<DeviceItemBean> mLocalBeans = SqliteDatabaseMethod.getDeviceWithDeviceId(db, mUserInfoBean.getGatewayInfo().getHouseId(), mBean.getDeviceId());
            closeDeviceDatabase();
            if (mLocalBeans.size() > 0) {
                mDeviceZoneName.setText(mLocalBeans.get(0).getZoneName());
            }
            // A status of 1 turns the switch on; any other value turns it off.
            mDeviceSwitch.setState(mBean.getDeviceStatus() == 1 ? true : false);
        }
    }

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    /**
     * 事件监听
     */
    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // Copies the switch state into the received action before sending it back to the
                // caller.
                mBean.setDeviceStatus(mDeviceSwitch.getState());
                Bundle mBundle = new Bundle();
                Intent mIntent = new Intent();
                mBundle.putSerializable(KeyConfig.GET_ACTION, mBean);
                mIntent.putExtras(mBundle);
                setResult(KeyConfig.RESULT_CODE_2000, mIntent);
                finish();
                break;
        }
    }

    @Override
    public void devControlTimeOut() {

    }
}
