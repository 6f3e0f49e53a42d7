/*
 * Lets the user pick one device as the target of a linkage task and hands the edited task back to
 * the caller. initParams first reads the task from the launching intent and seeds selectId from
 * its relation id. It then loads the stored user info and requests the device list, and
 * deviceListener parses the response and builds the adapter. Each row tap comes back through
 * itemChecked, which toggles that row, clears the others and writes the device's name and id into
 * the shared task bean with the delay reset to "0". Saving returns that same bean under
 * RESULT_CODE_2000.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.LinkageDevicesAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.AddDeviceBean;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动编辑设备
 */
public class LinkageTaskDevicesActivity extends BaseActivity implements LinkageDevicesAdapter.OnEditDeviceCheckedListener {

    @ViewInject(R.id.task_device_listview)
    private ListView mDevicesLv;
    private LinkageDevicesAdapter mAdapter;
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightText;
    /**
     * Parsed from shared preferences in initData and left null when no user info is stored;
     * initAdapter reads its device icon map.
     */
    private UserInfoBean mUserInfoBean = null;
    /**
     * Replaced wholesale by the parsed server response, so the adapter can only be built after
     * that response; the adapter and the toggle logic share this list.
     */
    private List<AddDeviceBean> mDeviceList = new ArrayList<>();
    /**
     * Relation id in string form, built by concatenation; it starts from the incoming task and is
     * overwritten by every row tap.
     */
    private String selectId;
    /**
     * Task received from the caller, mutated in place by updateDeviceList and serialized back
     * unchanged in identity on save.
     */
    private LinkageItemBean.LinkageTaskList mLinkageTaskBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_task_device;
    }

    @Override
    protected void initParams() {
        // The task is read before the request goes out, so selectId and the bean are in place
        // before any response or tap arrives.
        initLinkageDetail();
        initData();
    }

    private void initData(){
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // The reply arrives through deviceListener; until then the list is empty and no adapter
        // exists.
        new DeviceManagerHttp(mContext, deviceListener, "").getDeviceList(mUserInfoBean, "");
    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.device);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);
    }

    @Override
    protected void isWifiConnect(boolean connect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                // Saving needs a row that is checked right now; a second tap on the same row
                // clears it, so this can fail even though selectId is set.
                if (isHasCheckedItem()) {
                    saveDeviceEdit();
                }else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_device_null));
                }
                break;
            default:
                break;
        }
    }

    private void initLinkageDetail(){
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {
                mLinkageTaskBean = (LinkageItemBean.LinkageTaskList) mBundle.getSerializable(KeyConfig.LINKAGE_TASK_ITEM);
                selectId = "" + mLinkageTaskBean.getRelationId();
                Log.e("selectId--->", selectId + " 00");
            }
        }
    }

    private void initAdapter() {
        // The icon map comes from the stored user info, so this depends on mUserInfoBean having
        // been parsed.
        mAdapter = new LinkageDevicesAdapter(mContext, mDeviceList,mUserInfoBean.getDeviceIconMap(), this);
        mDevicesLv.setAdapter(mAdapter);
    }

    @Override
    public void itemChecked(int position) {
        updateDeviceList(position);
    }

    /**
     * Radio-style toggle: the tapped row flips and every other row is cleared, so at most one row
     * stays checked. Example: row 2 checked, tap row 2 gives no checked row; then tap row 0 gives
     * only row 0. The task bean takes the tapped device even when the tap unchecked it.
     */
    private void updateDeviceList(int position) {
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (i == position) {
                mDeviceList.get(i).setCk(!mDeviceList.get(i).isCk());
            } else {
                mDeviceList.get(i).setCk(false);
            }
        }
        selectId = "" + mDeviceList.get(position).getId();
        mLinkageTaskBean.setDeviceName(mDeviceList.get(position).getDeviceName());
        mLinkageTaskBean.setRelationId(mDeviceList.get(position).getId());
        // Picking a new device resets the delay to "0".
        mLinkageTaskBean.setDelayTime("0");
        // Passes the same list back so the adapter redraws the new check states.
        mAdapter.refreshDate(mDeviceList);
    }

    private void saveDeviceEdit() {
        // Shows the same toast as an empty selection when no id string is held.
        if (TextUtils.isEmpty(selectId)) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_device_null));
        } else {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();
            // The edited task goes back under the same key it arrived under.
            mBundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, mLinkageTaskBean);
            mIntent.putExtras(mBundle);
            setResult(KeyConfig.RESULT_CODE_2000, mIntent);
            Log.e("更新后条件", mLinkageTaskBean.toString());
            finish();
        }
    }

    /**
     * Stops at the first checked row; returns false for an empty list, as before the device list
     * has loaded.
     */
    private boolean isHasCheckedItem() {
        boolean isHasCheck = false;
        for (AddDeviceBean mBean : mDeviceList) {
            if (mBean.isCk()) {
                isHasCheck = true;
                break;
            }
        }
        return isHasCheck;
    }

    /**
     * Every result path except onSuccess hides the loading dialog; onSuccess does nothing.
     */
    private CommonResultListener deviceListener = new CommonResultListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onObjectData(JSONObject jo, JSONObject data) {
            disLoadingViewDialog();
            Log.e("设备列表", jo.toString());
            // Expects the device array under "deviceList"; fastjson turns it into AddDeviceBean
            // objects that replace mDeviceList.
            String sceneListStr = jo.getString("deviceList");
            mDeviceList = JSON.parseArray(sceneListStr, AddDeviceBean.class);
            initAdapter();
        }

        @Override
        public void onError(String msg, String code) {
            super.onError(msg, code);
            disLoadingViewDialog();
        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }
    };
}
