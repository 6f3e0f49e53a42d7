/*
 * Lets the user pick one scene as a linkage condition and returns the updated condition bean as
 * the activity result. initParams first reads the condition and its relationId, then requests the
 * scene list. sceneListener parses the reply, and initAdapter marks the scene whose id equals
 * selectId. Each tap goes through itemChecked, which keeps at most one scene checked and writes
 * the tapped scene's id, name and description into the condition bean. Saving needs a checked
 * scene and returns RESULT_CODE_2000.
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
import com.ixdavo.ifationhome.adapter.LinkageContionSceneAdapter;
import com.ixdavo.ifationhome.base.BaseActivity;
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.SceneBean;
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
 * Description: 智能条件，场景
 */

public class LinkageConditionSceneActivity extends BaseActivity implements LinkageContionSceneAdapter.OnEditItemCheckedListener {
    @ViewInject(R.id.action_back)
    private ImageView mBackImg;

    @ViewInject(R.id.action_title)
    private TextView mTitle;
    @ViewInject(R.id.action_right)
    private TextView mRightText;

    @ViewInject(R.id.condition_scene_listview)
    private ListView mSceneLv;
    private UserInfoBean mUserInfoBean = null;

    /**
     * Starts empty so the save check works before the reply arrives; it is replaced by the parsed
     * list.
     */
    private List<SceneBean> mSceneList = new ArrayList<>();
    private LinkageContionSceneAdapter mAdapter;
    private LinkageItemBean.LinkageConditionList mLinkageConditionmBean;
    /**
     * Scene id as a string; it starts as the condition's relationId and becomes the id of the last
     * tapped scene.
     */
    private String selectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_condition_scene;
    }

    @Override
    protected void initParams() {

        initLinkageDetail();

        initData();

    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        // The reply comes back through sceneListener, which builds the adapter.
        new DeviceManagerHttp(mContext, sceneListener, "").getSceneList(mUserInfoBean);

    }

    @Override
    protected void initView() {
        mTitle.setText(com.ixdavo.lib_sdk.R.string.scene);
        mBackImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(com.ixdavo.lib_sdk.R.string.edit_save);

    }

    @Override
    public void devControlTimeOut() {

    }

    @OnClick({R.id.action_back, R.id.action_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.action_right:
                if (isHasCheckedItem()) {
                    saveSceneEdit();
                } else {
                    showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_scene_null));
                }
                break;
        }
    }


    /**
     * 获取详情
     */
    private void initLinkageDetail() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle mBundle = mIntent.getExtras();
            if (mBundle != null) {

                mLinkageConditionmBean = (LinkageItemBean.LinkageConditionList) mBundle.getSerializable(KeyConfig.LINKAGE_CONDITION_ITEM);

                // The relationId of the passed condition is the id of its current scene.
                selectId = mLinkageConditionmBean.getRelationId();

                Log.e("selectId--->", selectId + " 00");
            }


        }
    }

    private void initAdapter() {

        // A null selectId becomes the text "null", which matches no scene id, so nothing starts
        // checked.
        initChecked("" + selectId);

        mAdapter = new LinkageContionSceneAdapter(mContext, mSceneList, selectId, this);
        mSceneLv.setAdapter(mAdapter);
    }


    /**
     * 网络连接回调
     */
    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    @Override
    public void itemChecked(int pos) {

        updateSceneList(pos);
    }

    private void updateSceneList(int pos) {
        for (int i = 0; i < mSceneList.size(); i++) {
            if (i == pos) {
                // Tapping a checked scene unchecks it, and every other scene is cleared, so at
                // most one stays checked.
                mSceneList.get(i).setCk(!mSceneList.get(i).isCk());
            } else {
                mSceneList.get(i).setCk(false);
            }

        }

        // selectId is set even when the tap unchecked the scene, which is why the save button also
        // checks isHasCheckedItem.
        selectId = mSceneList.get(pos).getId() + "";
        //场景Id 、场景名称和描述，记录到联动条件中
        mAdapter.refreshDate(mSceneList);

        // The bean is changed in place, and it is what saveSceneEdit returns.
        mLinkageConditionmBean.setRelationId(selectId);
        mLinkageConditionmBean.setSceneName(mSceneList.get(pos).getSceneName());
        mLinkageConditionmBean.setDescription(mSceneList.get(pos).getDescription());


    }


    private void saveSceneEdit() {
        if (TextUtils.isEmpty(selectId)) {
            showToast(getString(com.ixdavo.lib_sdk.R.string.activity_linkage_scene_null));
        } else {

            Intent mIntent = new Intent();

            Bundle mBundle0 = new Bundle();
            mBundle0.putSerializable(KeyConfig.LINKAGE_CONDITION_ITEM, mLinkageConditionmBean);

            mIntent.putExtras(mBundle0);
            // The caller receives the edited bean under LINKAGE_CONDITION_ITEM with
            // RESULT_CODE_2000.
            setResult(KeyConfig.RESULT_CODE_2000, mIntent);

            Log.e("更新后条件", mLinkageConditionmBean.toString());

            finish();
        }


    }

    private CommonResultListener sceneListener = new CommonResultListener() {
        @Override
        public void onError(String message, String code) {
            // Errors only close the loading dialog; the list stays as it was and no adapter is
            // set.
            super.onError(message, code);
            disLoadingViewDialog();

        }

        @Override
        public void onNetworkError() {
            super.onNetworkError();
            disLoadingViewDialog();
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onObjectData(JSONObject objData, JSONObject json_Data) {


            disLoadingViewDialog();
            String sceneListStr = objData.getString("sceneList");
            // parseArray gives null when sceneList is missing, so an empty list is used instead
            // and the later loops still have a list.
            mSceneList = JSON.parseArray(sceneListStr, SceneBean.class);
            if (mSceneList == null) {
                mSceneList = new ArrayList<>();
            }
            initAdapter();
        }
    };

    private void initChecked(String selectId) {

        for (int i = 0; i < mSceneList.size(); i++) {

            String device_id = mSceneList.get(i).getId()+"";

            // Ids are compared as strings: scene id 5 becomes "5" and matches a selectId of "5".
            if (device_id.equals(selectId)) {
                mSceneList.get(i).setCk(true);
            } else {
                mSceneList.get(i).setCk(false);
            }

        }

    }

    /**
     * 判断是否有选中的场景
     */
    private boolean isHasCheckedItem() {
        // Becomes true as soon as one checked scene is found.
        boolean hasCheck = false;

        for (SceneBean mBean : mSceneList) {
            if (mBean.isCk()) {
                hasCheck = true;
                break;
            }
        }
        return hasCheck;
    }


}
