/*
 * Lets the user choose the kind of condition a linkage starts from and opens the editor for that
 * choice. initParams runs initData, which reads the logged-in user from shared preferences and the
 * device ids already chosen from the launching intent. onClick then opens the device picker, the
 * lock condition screen or the time condition screen. The device and time paths start the next
 * screen with a request code, finish this one and play a left slide transition.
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
import com.ixdavo.ifationhome.bean.http.LinkageItemBean;
import com.ixdavo.ifationhome.bean.http.UserInfoBean;
import com.ixdavo.ifationhome.constant.KeyConfig;
import com.ixdavo.yunduijiang.utils.BtnClickUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gardarel.community.R;

/**
 * Description: 添加智能条件页面
 */

public class LinkageConditionListActivity extends BaseActivity {

    @ViewInject(R.id.action_back)
    private ImageView mBack;
    @ViewInject(R.id.action_title)
    private TextView mTitle;

    /**
     * Parsed from the USER_INFO preference in initData; stays null when that preference is empty.
     */
    private UserInfoBean mUserInfoBean = null;

    /**
     * Device ids handed in by the caller and passed on unchanged to the device picker under
     * TASK_IDS.
     */
    private String selectDeviceIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_condition;
    }

    @Override
    protected void initParams() {
        initData();

    }

    @Override
    protected void initView() {
        mTitle.setText(R.string.linkage_condition_title);
        mBack.setVisibility(View.VISIBLE);

        if (mUserInfoBean != null) {


        }

    }

    @Override
    public void devControlTimeOut() {

    }

    /**
     * 网络连接回调
     */
    @Override
    protected void isWifiConnect(boolean isConnect, String type) {
    }

    private void initData() {
        String loginUserInfo = getStringShareValue(KeyConfig.USER_INFO);
        if (!TextUtils.isEmpty(loginUserInfo)) {
            mUserInfoBean = JSON.parseObject(loginUserInfo, UserInfoBean.class);
        }

        Intent mIntent = getIntent();
        if (mIntent != null) {
            // getStringExtra returns null when TASK_IDS is absent, so this can replace the empty
            // default with null.
            selectDeviceIds = mIntent.getStringExtra(KeyConfig.TASK_IDS);
        }

    }


    @OnClick({R.id.action_back, R.id.linkage_device_rel, R.id.linkage_lock_rel, R.id.linkage_time_rel, R.id.linkage_camera_rel,
            R.id.linkage_scene_rel, R.id.linkage_call_rel})
    public void onClick(View v) {
        // The switch runs only when BtnClickUtils.isFastDoubleClick() returns true; otherwise the
        // tap is ignored.
        if (BtnClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.action_back:   //返回
                    finish();
                    break;

                case R.id.linkage_device_rel:  //设备
                    // Passes the literal "conditionType" as the jump type and REQUEST_CODE_202 as
                    // the request code.
                    initAddDevice("conditionType", KeyConfig.REQUEST_CODE_202);
                    break;

                case R.id.linkage_lock_rel:   //门锁
                    startActivityAndFinish(LinkageConditionLockActivity.class);
                    break;
                case R.id.linkage_time_rel:  //时间

                    Bundle bundle = new Bundle();
                    // A new condition bean built with 1 is handed to the time editor under
                    // LINKAGE_CONDITION_ITEM.
                    LinkageItemBean.LinkageConditionList mTimeBean = new LinkageItemBean.LinkageConditionList(1);
                    bundle.putSerializable(KeyConfig.LINKAGE_CONDITION_ITEM, mTimeBean);

                    startActivityWithCode(LinkageConditionTimeActivity.class, bundle, KeyConfig.REQUEST_CODE_200);

                    // Because this screen finishes right after the start, Back from the time
                    // editor does not return to this list.
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;

            }
        }
    }

    //添加设备

    private void initAddDevice(String jumpType, int requestCode) {

        Bundle bundle = new Bundle();
        // The picker gets a new task bean built with 3, the current device ids and the jump type,
        // all in one bundle.
        LinkageItemBean.LinkageTaskList mTaskItem = new LinkageItemBean.LinkageTaskList(3);
        bundle.putSerializable(KeyConfig.LINKAGE_TASK_ITEM, mTaskItem);
        bundle.putString(KeyConfig.TASK_IDS, selectDeviceIds);
        bundle.putString(KeyConfig.CONDITION_TYPE, jumpType);

        startActivityWithCode(AddSceneDevicesActivity.class, bundle, requestCode);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
