/*
 * Screen that fetches the logged-in user's scenes, lets the user mark exactly one of them, and
 * returns that scene to the launching screen. initParams starts the request; the listener replaces
 * mDeviceList with the parsed scenes and only then builds the adapter. Taps on list rows come back
 * through itemPair, which rewrites every scene's icon flag. The save action reads the flagged
 * scene and hands it back as the activity result.
 */
package com.ixdavo.ifationhome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdavo.ifationhome.adapter.AddDeviceScenePairAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.SceneBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.ifationhome.http.CommonResultListener;
import com.ixdavo.ifationhome.http.DeviceManagerHttp;
import com.ixdavo.ifationhome.view.HorizontalListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceScenePairActivity extends BaseActivity implements AddDeviceScenePairAdapter.OnScenePairListener {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mTitleRight;

    @ViewInject(R.id.floor_horizontal_lv)
    private HorizontalListView mHorizontalLv;
    @ViewInject(R.id.device_pair_lv)
    private ListView mSceneLv;

    private AddDeviceScenePairAdapter mScenePairAdapter;
    private UserInfoBean mUserInfoBean;
    /**
     * Replaced wholesale when the scene list arrives, so any reference taken before the response
     * points at the old, empty list.
     */
    private List<SceneBean> mDeviceList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene_pair;
    }

    @Override
    protected void initParams() {
        initDeviceData();
    }

    /**
     * mUserInfoBean stays null when no user info is stored, and is passed to getSceneList as it
     * is.
     */
    private void initDeviceData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }
        // The loading dialog is dismissed in each of the success, error and network-error
        // callbacks below.
        ShowLoaingViewDialog();
        new DeviceManagerHttp(mContext, sceneListener, "").getSceneList(mUserInfoBean);
    }

    /**
     * Called only after the response arrives, so mScenePairAdapter is null until then.
     */
    private void initAdapter() {
        mScenePairAdapter = new AddDeviceScenePairAdapter(mContext, mDeviceList, this);
        mSceneLv.setAdapter(mScenePairAdapter);
    }

    @Override
    protected void initView() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("场景");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText(com.ixdavo.lib_sdk.R.string.edit_save);
        mHorizontalLv.setVisibility(View.GONE);
    }

    private CommonResultListener sceneListener = new CommonResultListener() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject object, JSONObject root) {
            disLoadingViewDialog();
            String sceneListStr = object.getString("sceneList");
            // parseArray can yield null, for example when "sceneList" is absent; the fallback
            // keeps itemPair and getSelectDevices from looping over null.
            mDeviceList = JSON.parseArray(sceneListStr, SceneBean.class);
            if (mDeviceList == null) {
                mDeviceList = new ArrayList<>();
            }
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

    @Override
    protected void isWifiConnect(boolean isConnect, String type) {

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * Keeps at most one scene flagged: with four scenes and position 2 the flags become 0, 0, 1,
     * 0, and any earlier choice is cleared.
     */
    @Override
    public void itemPair(int position) {
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (i == position) {
                mDeviceList.get(i).setIsSceneIconFlag(1);
            } else {
                mDeviceList.get(i).setIsSceneIconFlag(0);
            }
        }
        mScenePairAdapter.refreshDate(mDeviceList);
    }

    /**
     * Returns either an empty list or a single-element list, because the loop stops at the first
     * scene whose flag is 1.
     */
    private List<SceneBean> getSelectDevices() {
        List<SceneBean> mDeviceBeanList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if(mDeviceList.get(i).getIsSceneIconFlag() == 1){
                mDeviceBeanList.add(mDeviceList.get(i));
                break;
            }
        }
        return mDeviceBeanList;
    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                List<SceneBean> mList = getSelectDevices();
                // An empty selection shows a toast and leaves the screen open instead of returning
                // a result.
                if (mList.size() > 0) {
                    saveEdit(mList);
                } else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_scene_null));
                }
                break;
        }
    }

    /**
     * Only the first element is sent, stored as a Serializable extra under DEVICE_TYPE_ITEM.
     */
    private void saveEdit(List<SceneBean> mList) {
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(KeyConfig.DEVICE_TYPE_ITEM, mList.get(0));
        mIntent.putExtras(mBundle);
        // The result must be set before finish so that the caller receives it together with
        // RESULT_CODE_2000.
        setResult(KeyConfig.RESULT_CODE_2000, mIntent);
        finish();
    }
}
